package backend;

/**
 * Tests only: reads and sets the stand-in's per-user state that no zone screen shows.
 */
public class ZoneState {
    /** As binding a payout account leaves the user: a pay password and a bank card. */
    public static void payAccount(StandInServer s, String phone, String payPassword, String bankNum) {
        s.byPhone(phone).payPassword = payPassword;
        s.byPhone(phone).profile.addProperty("bankNum", bankNum);
    }

    public static String payPassword(StandInServer s, String phone) {
        return s.byPhone(phone).payPassword;
    }

    public static String profile(StandInServer s, String phone, String key) {
        return s.byPhone(phone).get(key);
    }

    public static void profile(StandInServer s, String phone, String key, String value) {
        s.byPhone(phone).profile.addProperty(key, value);
    }
}
