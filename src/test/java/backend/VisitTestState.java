package backend;

import com.google.gson.JsonObject;

/**
 * Test code only: visits of a user, answered by a doctor (only the seed holds such replies) or
 * not, so that lists reach more than one page.
 */
public class VisitTestState {
    public static void visits(StandInServer s, String phone, int n, boolean answered) {
        for (int i = 0; i < n; i++) {
            JsonObject v = new JsonObject();
            v.addProperty("createTime", "2024-01-01 08:00:00");
            VisitRoutes.OF.get(s).addVisit(s.byPhone(phone).get("userId"), v, answered ? "答复" + i : null, 0, "2024-01-02 08:00:00");
        }
    }
}
