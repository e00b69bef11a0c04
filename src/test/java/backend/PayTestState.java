/*
 * Test helpers that reach into the server object's accounts and orders by phone number. They set
 * or read a balance, a pay password and its error count, profile fields and coupons, and they add
 * users with an optional inviter. giveMembership grants a membership by storing a zero-priced
 * combo order and running it through PayRoutes.paid. setClock swaps the static PayRoutes.clock, so
 * a fixed time stays in force for later tests until setClock(null) restores the system clock.
 */
package backend;

import com.google.gson.JsonObject;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;

/**
 * Test code only: gives a user what only a test may give (a balance, a paid membership, a coupon,
 * a state field) and sets the stand-in's clock.
 */
public class PayTestState {
    public static StandInServer.Account user(StandInServer s, String phone) {
        return s.byPhone(phone);
    }

    public static void addUser(StandInServer s, String phone, String nick, String invitedByPhone) {
        // Every added user gets the login password abc123; the inviter's phone is looked up before
        // the account is made, so an inviter must be added first.
        StandInServer.Account a = s.newAccount("abc123", invitedByPhone == null ? null : user(s, invitedByPhone));
        a.profile.addProperty("phone", phone);
        a.profile.addProperty("nick", nick);
    }

    public static void giveBalance(StandInServer s, String phone, double amount) {
        user(s, phone).balance = amount;
    }

    public static double balance(StandInServer s, String phone) {
        return user(s, phone).balance;
    }

    public static void setPayPassword(StandInServer s, String phone, String password) {
        user(s, phone).payPassword = password;
    }

    public static String payPassword(StandInServer s, String phone) {
        return user(s, phone).payPassword;
    }

    public static int payPasswordErrors(StandInServer s, String phone) {
        return user(s, phone).payPasswordErrors;
    }

    /**
     * Writes straight into the profile JSON, so any key can be set, known or not; get reads it
     * back through the account.
     */
    public static void set(StandInServer s, String phone, String key, String value) {
        user(s, phone).profile.addProperty(key, value);
    }

    public static String get(StandInServer s, String phone, String key) {
        return user(s, phone).get(key);
    }

    public static void dropCoupons(StandInServer s, String phone) {
        user(s, phone).coupons.clear();
    }

    /**
     * Each coupon starts at status "0", with fixed start and expiration times set far apart, and
     * is named "coupon <id>" in both name and desc.
     */
    public static void giveCoupon(StandInServer s, String phone, int id, String discountType, String discountCode, double rate) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("name", "coupon " + id);
        c.addProperty("discountType", discountType);
        c.addProperty("discountCode", discountCode);
        c.addProperty("discountRate", rate);
        c.addProperty("status", "0");
        c.addProperty("desc", "coupon " + id);
        c.addProperty("limitDesc", "");
        c.addProperty("startTime", "2018-01-01 00:00:00.000");
        c.addProperty("expirationTime", "2099-01-01 00:00:00.000");
        user(s, phone).coupons.add(c);
    }

    /**
     * index is the position in the user's coupon list, not the coupon id.
     */
    public static String couponStatus(StandInServer s, String phone, int index) {
        return user(s, phone).coupons.get(index).get("status").getAsString();
    }

    /** A membership as a paid combo order gives it. */
    public static void giveMembership(StandInServer s, String phone, int comboId) throws Exception {
        JsonObject order = new JsonObject();
        // Copies memberType, visits, duration, memberNumber and the name (as subject) from the
        // pay.json combo with this id; an id that matches no combo leaves these fields out.
        for (com.google.gson.JsonElement e : s.data("pay.json").getAsJsonArray("combos")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id").getAsInt() == comboId) {
                for (String k : new String[]{"memberType", "visits", "duration", "memberNumber"}) order.add(k, c.get(k));
                order.add("subject", c.get("name"));
            }
        }
        // The order is keyed "test" plus comboId, so giving the same combo twice replaces the
        // earlier order in s.orders.
        order.addProperty("orderNum", "test" + comboId);
        order.addProperty("price", 0.0);
        order.addProperty("kind", "combo");
        order.addProperty("comboId", comboId);
        order.addProperty("userId", user(s, phone).get("userId"));
        s.orders.put("test" + comboId, order);
        PayRoutes.paid(s, order, "TEST");
    }

    public static String orderStatus(StandInServer s, String orderNum) {
        return s.orders.get(orderNum).get("status").getAsString();
    }

    public static void setClock(LocalDateTime time) {
        // A fixed clock turns the local time into an instant in the system zone and returns that
        // instant on every read; null switches back to the live system clock.
        PayRoutes.clock = time == null ? Clock.systemDefaultZone()
                : Clock.fixed(time.atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
    }
}
