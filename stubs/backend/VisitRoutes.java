/*
 * Part of the stand-in for the app's backend server (see StandInServer): the consultation flow
 * and the messages. Own code, written from the app's callers (BaseApiService, the request bodies
 * of the consultation screens and the beans they read). Serves the dictionaries of western
 * diagnoses, treatments, dosage forms and drugstores (visit.json; body parts and four-diagnosis
 * symptoms are seed.json's dictionaries), each user's diagnosis and treatment histories, the
 * data check before a visit, visits (each consumes one visit time that PayRoutes keeps in
 * account.profile), the messages of visits and of PayRoutes' invitations with their read state,
 * and the answers to invitations (an accepted one joins the inviter's combo through PayRoutes). A visit stays unfinished until a doctor's reply, which only the seed
 * data holds here; an answered one is also a record of HealthRoutes' medical record library.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

class VisitRoutes {
    static final int PAGE = 15;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final StandInServer s;
    private final JsonObject data;
    /** Each user's western diagnosis and treatment histories, shaped like WesternDiseaseBean. */
    private final Map<StandInServer.Account, List<JsonObject>> diseases = new HashMap<>();
    private final Map<StandInServer.Account, List<JsonObject>> programs = new HashMap<>();
    /** Visits by id, shaped like SeeDrDetailBean plus "userId", "messageId" and "reply". */
    private final Map<Integer, JsonObject> visits = new HashMap<>();
    /** All messages, newest last, shaped like MessageDetailBean plus "userId" and "deleted". */
    final List<JsonObject> messages = new ArrayList<>();
    /** PayRoutes' invitations to a shared combo by id, with their "operaStatus" ("0" open). */
    final Map<Integer, JsonObject> invitations = new HashMap<>();
    /** Each server's instance, for PayRoutes to send its invitations as messages. */
    static final Map<StandInServer, VisitRoutes> OF = new WeakHashMap<>();
    private int nextId = 100;

    VisitRoutes(StandInServer server) {
        s = server;
        OF.put(s, this);
        try {
            data = s.data("visit.json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try {
            for (JsonElement e : data.getAsJsonArray("visits")) seedVisit(e.getAsJsonObject());
        } catch (StandInServer.Fail f) {
            throw new IllegalStateException("visit.json: " + f.getMessage());
        }

        s.route("GET v1.0.0/personHealthData/westernMedicineDisease", c -> data.get("diseases"));
        s.route("GET v1.0.0/personHealthData/westernMedicineProgram", c -> data.get("programs"));
        s.route("GET v1.0.0/personHealthData/westernMedicineDiseaseHistory", c -> history(diseases, c.user()));
        s.route("GET v1.0.0/personHealthData/westernMedicineProgramHistory", c -> history(programs, c.user()));
        s.route("POST v1.0.0/personHealthData/saveWesternMedicineDiseaseHistory",
                c -> saveHistory(c, diseases, "diseases", "OTHER_DISEASE"));
        s.route("POST v1.0.0/personHealthData/saveWesternMedicineProgramHistory",
                c -> saveHistory(c, programs, "programs", "OTHER_PROGRAM"));
        s.route("GET v1.0.0/visitInfo/medicine-process", c -> data.get("processes"));
        s.route("GET v1.0.0/visitInfo/drugstores", c -> data.get("drugstores"));
        s.route("GET v1.0.0/visitInfo/visitBeforeJudge", c -> {
            StandInServer.Account a = c.user();
            JsonObject judge = new JsonObject();
            // "0" means filled: the habits (healthData) and the personal profile (illnessIntegrity)
            // count as filled when the health records mark them complete ("2").
            judge.addProperty("healthData", "2".equals(a.get("healthData")) ? "0" : "1");
            judge.addProperty("visitData", "2".equals(a.get("illnessIntegrity")) ? "0" : "1");
            return judge;
        });
        s.route("POST v3.0.0/visitInfo/saveVisitInfo", this::saveVisit);
        s.route("GET v1.0.0/visitInfo/getVisitInfoDetail/{id}", c -> {
            JsonObject v = visits.get(Integer.valueOf(c.need("id")));
            if (v == null || !v.get("userId").getAsString().equals(c.user().get("userId"))) {
                throw new StandInServer.Fail(StandInServer.ERROR, "问道记录不存在");
            }
            return v;
        });
        s.route("POST v1.0.0/message/getMessages", c -> {
            String type = c.need("type");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject m : inbox(c.user())) {
                boolean visit = "1".equals(m.get("messageType").getAsString());
                if ("all".equals(type) || ("1".equals(type)) == visit) mine.add(m);
            }
            return page(mine, c.param("page"));
        });
        s.route("POST v1.0.0/message/deleteMessage", c -> {
            String userId = c.user().get("userId");
            Object ids = c.body.get("ids");
            if (!(ids instanceof List)) throw new StandInServer.Fail(StandInServer.PARAMETERS_ERROR, "参数错误: ids");
            for (Object id : (List<?>) ids) {
                JsonObject m = message(((Number) id).intValue(), userId);
                if (m != null) m.addProperty("deleted", true);
            }
            return StandInServer.DONE;
        });
        s.route("GET v1.0.0/message/unReadCount", c -> {
            int n = 0;
            for (JsonObject m : inbox(c.user())) if ("1".equals(m.get("hasRead").getAsString())) n++;
            return String.valueOf(n);
        });
        s.route("GET v1.0.0/message/getUnFinishVisitMessages", c -> visitMessages(c.user(), false));
        s.route("GET v1.0.0/message/getFinishVisitMessages", c -> page(visitMessages(c.user(), true), c.param("page")));
        s.route("GET v2.0.0/message/getMessageDetail/{id}", this::messageDetail);
        s.route("POST v1.0.0/shareCombo/operaInvitations", this::answerInvitation);
    }

    private Object history(Map<StandInServer.Account, List<JsonObject>> all, StandInServer.Account a) {
        List<JsonObject> list = all.get(a);
        return list == null ? new ArrayList<JsonObject>() : list;
    }

    /** Adds a diagnosis or treatment: a dictionary entry (NATIVE) or a name of the user's own. */
    private Object saveHistory(StandInServer.Call c, Map<StandInServer.Account, List<JsonObject>> all,
                               String dictionary, String other) throws StandInServer.Fail {
        StandInServer.Account a = c.user();
        String type = c.need("type");
        JsonObject entry = new JsonObject();
        entry.addProperty("id", nextId++);
        entry.addProperty("type", type);
        if ("NATIVE".equals(type)) {
            Object part = c.body.get("illnessPart");
            entry.add("illnessPart", need(data.getAsJsonArray(dictionary), part instanceof Map ? ((Map<?, ?>) part).get("id") : null, "illnessPart"));
        } else if (other.equals(type)) {
            entry.addProperty("diseaseName", c.need("diseaseName"));
        } else {
            throw new StandInServer.Fail(StandInServer.PARAMETERS_ERROR, "参数错误: type");
        }
        entry.addProperty("degree", Integer.parseInt(c.need("degree")));
        long when = Long.parseLong(c.need("confirmedTime"));
        entry.addProperty("confirmedtime", TIME.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(when), ZoneId.systemDefault())));
        all.computeIfAbsent(a, k -> new ArrayList<>()).add(entry);
        return StandInServer.DONE;
    }

    private static int count(StandInServer.Account a, String key) {
        String v = a.get(key);
        return v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    /**
     * Takes one visit time (PayRoutes' keys; a shared combo's member spends the owner's), the
     * combo's own before the extra ones bought.
     */
    private void consumeVisit(StandInServer.Account user) throws StandInServer.Fail {
        PayRoutes.expire(user);
        StandInServer.Account a = PayRoutes.pool(s, user);
        String key = count(a, "comboResidue") > 0 ? "comboResidue"
                : count(a, "extraResidue") > 0 ? "extraResidue" : null;
        if (key == null) throw new StandInServer.Fail(StandInServer.ERROR, "问道次数不足,请购买");
        a.profile.addProperty(key, count(a, key) - 1);
        a.profile.addProperty("usedVisits", count(a, "usedVisits") + 1);
    }

    private Object saveVisit(StandInServer.Call c) throws StandInServer.Fail {
        StandInServer.Account a = c.user();
        Map<?, ?> info = map(c.body.get("visitInfo"), "visitInfo");
        Map<?, ?> process = map(info.get("medicineProcess"), "medicineProcess");
        JsonObject v = new JsonObject();
        v.add("medicineProcess", need(data.getAsJsonArray("processes"), process.get("id"), "medicineProcess"));
        JsonArray parts = new JsonArray(), symptoms = new JsonArray();
        Object chosen = info.get("visitIllnessParts");
        for (Object o : chosen instanceof List ? (List<?>) chosen : new ArrayList<>()) {
            Map<?, ?> p = (Map<?, ?>) o;
            Object id = map(p.get("illnessPart"), "illnessPart").get("id");
            JsonObject part = dictEntry("illnessParts", id), symptom = dictEntry("fourDiagnostic", id);
            if (part == null && symptom == null) throw new StandInServer.Fail(StandInServer.PARAMETERS_ERROR, "参数错误: illnessPart");
            JsonObject e = part != null ? part : symptom;
            e.addProperty("degree", ((Number) p.get("degree")).intValue());
            e.addProperty("duration", ((Number) p.get("duration")).intValue());
            (part != null ? parts : symptoms).add(e);
        }
        if (parts.size() == 0) throw new StandInServer.Fail(StandInServer.PARAMETERS_ERROR, "请选择不适部位");
        v.add("illnessParts", parts);
        v.add("fourDiagnostic", symptoms);
        v.addProperty("visitDesc", info.get("visitDesc") == null ? "" : info.get("visitDesc").toString());
        v.addProperty("pregnancy", String.valueOf(info.get("pregnancy")));
        v.addProperty("lactation", String.valueOf(info.get("lactation")));
        JsonArray images = new JsonArray();
        Object ids = info.get("resourceIds");
        for (Object id : ids instanceof List ? (List<?>) ids : new ArrayList<>()) {
            Map<String, Object> image = s.resources.get(((Number) id).intValue());
            if (image == null) throw new StandInServer.Fail(StandInServer.PARAMETERS_ERROR, "参数错误: resourceIds");
            images.add(s.gson.toJsonTree(image));
        }
        v.add("visitInfoUrls", images);
        if (info.get("drugstore") != null) {
            JsonObject store = need(data.getAsJsonArray("drugstores"), map(info.get("drugstore"), "drugstore").get("id"), "drugstore");
            if (!"0".equals(store.get("available").getAsString())) throw new StandInServer.Fail(StandInServer.ERROR, "订单量已满,请选择其他医馆");
            v.add("drugstore", store);
        }
        String now = TIME.format(LocalDateTime.now());
        JsonArray shapes = new JsonArray();
        Object given = c.body.get("userShapes");
        for (Object o : given instanceof List ? (List<?>) given : new ArrayList<>()) {
            JsonObject shape = s.gson.toJsonTree(o).getAsJsonObject();
            shape.addProperty("updatetime", now);
            shapes.add(shape);
        }
        v.add("userShapes", shapes);
        consumeVisit(a);
        v.addProperty("createTime", now);
        return addVisit(a.get("userId"), v, null, 0, now);
    }

    /** Stores a visit with the user's histories as they stand, and its message; the message id. */
    int addVisit(String userId, JsonObject v, String reply, int prescriptionId, String replyTime) {
        int id = v.has("id") ? v.get("id").getAsInt() : nextId++;
        v.addProperty("id", id);
        v.addProperty("userId", userId);
        StandInServer.Account a = account(userId);
        v.add("westernMedicineDiseaseHistory", s.gson.toJsonTree(history(diseases, a)));
        v.add("westernMedicineProgramHistory", s.gson.toJsonTree(history(programs, a)));
        visits.put(id, v);
        JsonObject m = newMessage(userId, "1", reply, v.get("createTime").getAsString());
        m.addProperty("refid", id);
        m.addProperty("useid", prescriptionId);
        if (reply != null) m.addProperty("updatetime", replyTime);
        return m.get("id").getAsInt();
    }

    private void seedVisit(JsonObject e) throws StandInServer.Fail {
        JsonObject v = new JsonObject();
        v.addProperty("id", e.get("id").getAsInt());
        v.addProperty("createTime", e.get("createTime").getAsString());
        v.add("medicineProcess", find(data.getAsJsonArray("processes"), e.get("process").getAsString()));
        v.add("drugstore", find(data.getAsJsonArray("drugstores"), e.get("drugstore").getAsString()));
        for (String[] kind : new String[][] {{"parts", "illnessParts", "illnessParts"}, {"symptoms", "fourDiagnostic", "fourDiagnostic"}}) {
            JsonArray list = new JsonArray();
            for (JsonElement p : e.getAsJsonArray(kind[0])) {
                JsonObject entry = dictEntry(kind[1], p.getAsJsonObject().get("id").getAsString());
                entry.add("degree", p.getAsJsonObject().get("degree"));
                entry.add("duration", p.getAsJsonObject().get("duration"));
                list.add(entry);
            }
            v.add(kind[2], list);
        }
        for (String key : new String[] {"visitDesc", "pregnancy", "lactation"}) v.add(key, e.get(key));
        v.add("visitInfoUrls", new JsonArray());
        JsonArray shapes = new JsonArray();
        for (String[] shape : new String[][] {{"1", "height"}, {"2", "weight"}}) {
            JsonObject o = new JsonObject();
            o.addProperty("shape", shape[0]);
            o.add("shapeValue", e.get(shape[1]));
            o.add("updatetime", e.get("createTime"));
            shapes.add(o);
        }
        v.add("userShapes", shapes);
        addVisit(e.get("userId").getAsString(), v, e.get("reply").getAsString(), e.get("prescriptionId").getAsInt(),
                e.get("replyTime").getAsString());
    }

    /** A new unread message of the user; messageType "1" a visit, "2" an invitation. */
    JsonObject newMessage(String userId, String messageType, String content, String time) {
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId++);
        m.addProperty("userId", userId);
        m.addProperty("messageType", messageType);
        m.addProperty("content", content);
        m.addProperty("hasRead", "1");
        m.addProperty("createtime", time);
        m.addProperty("updatetime", time);
        messages.add(m);
        return m;
    }

    /** Sends PayRoutes' invitation to a shared combo as a message to the invited user. */
    void invite(StandInServer.Account from, StandInServer.Account to, JsonObject i) {
        int id = i.get("id").getAsInt();
        invitations.put(id, i);
        String name = from.get("nick").isEmpty() ? from.get("phone") : from.get("nick");
        newMessage(to.get("userId"), "2", name + "邀请您加入共享套餐", TIME.format(LocalDateTime.now())).addProperty("useid", id);
    }

    private Object answerInvitation(StandInServer.Call c) throws StandInServer.Fail {
        StandInServer.Account a = c.user();
        JsonObject i = invitations.get(Integer.valueOf(c.need("inviteId")));
        if (i == null || !i.get("toUserId").getAsString().equals(a.get("userId"))) {
            throw new StandInServer.Fail(StandInServer.ERROR, "邀请不存在");
        }
        if (!"0".equals(i.get("operaStatus").getAsString())) throw new StandInServer.Fail(StandInServer.ERROR, "邀请已处理");
        // The app sends 0 to accept and 1 to decline; the invitation keeps "1" accepted, "2" declined.
        boolean accept = "0".equals(c.need("operaStatus"));
        if (accept) PayRoutes.join(account(i.get("fromUserId").getAsString()), a, i);
        i.addProperty("operaStatus", accept ? "1" : "2");
        newMessage(i.get("fromUserId").getAsString(), "0", (a.get("nick").isEmpty() ? a.get("phone") : a.get("nick"))
                + (accept ? "接受了" : "拒绝了") + "您的共享套餐邀请", TIME.format(LocalDateTime.now()));
        return StandInServer.DONE;
    }

    private Object messageDetail(StandInServer.Call c) throws StandInServer.Fail {
        JsonObject m = message(Integer.parseInt(c.need("id")), c.user().get("userId"));
        if (m == null) throw new StandInServer.Fail(StandInServer.ERROR, "消息不存在");
        m.addProperty("hasRead", "0");
        JsonObject bean = new JsonObject();
        JsonArray thread = new JsonArray();
        thread.add(m);
        bean.add("message", thread);
        String type = m.get("messageType").getAsString();
        int useid = m.has("useid") ? m.get("useid").getAsInt() : 0;
        bean.addProperty("operaStatus", "2".equals(type) && invitations.containsKey(useid)
                ? invitations.get(useid).get("operaStatus").getAsString() : "");
        // A finished visit's prescription: whether it was bought in the app, and "1" while it has no feedback.
        OrderRoutes orders = OrderRoutes.OF.get(s);
        JsonObject p = "1".equals(type) && useid != 0 ? orders.prescriptions.get(String.valueOf(useid)) : null;
        bean.addProperty("beOrder", p != null && orders.boughtHere(p));
        bean.addProperty("hasFeedback", p != null && !p.has("feedback") ? "1" : "0");
        return bean;
    }

    /**
     * The user's answered consultations as records of the medical record library (HistoryIllnesses),
     * made by the system (visitInfo "0"), under the id "visit" and the visit's id.
     */
    List<JsonObject> records(StandInServer.Account a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : visits.values()) {
            JsonObject m = answer(v);
            if (m == null || !v.get("userId").getAsString().equals(a.get("userId"))) continue;
            JsonObject h = new JsonObject();
            h.addProperty("id", "visit" + v.get("id").getAsInt());
            h.addProperty("contentType", "PRESCRIPTION_CHAT");
            List<String> names = new ArrayList<>();
            for (JsonElement p : v.getAsJsonArray("illnessParts")) names.add(name(p));
            h.addProperty("illName", String.join("、", names));
            h.add("illDesc", v.get("visitDesc"));
            h.add("visittime", v.get("createTime"));
            h.add("createtime", m.get("updatetime"));
            JsonArray urls = new JsonArray();
            for (JsonElement e : v.getAsJsonArray("visitInfoUrls")) {
                urls.add(HealthRoutes.shown(s.resources.get(e.getAsJsonObject().get("id").getAsInt())));
            }
            JsonObject r = new JsonObject();
            r.addProperty("visitInfo", "0");
            r.add("historyIllness", h);
            r.add("urls", urls);
            out.add(r);
        }
        return out;
    }

    /** A consultation's record in the shape of MedicalHistoryBean: what the visit held, the doctor's advice and prescription. */
    JsonObject record(StandInServer.Account a, String id) throws StandInServer.Fail {
        JsonObject v = id.matches("visit\\d+") ? visits.get(Integer.valueOf(id.substring(5))) : null;
        JsonObject m = v == null || !v.get("userId").getAsString().equals(a.get("userId")) ? null : answer(v);
        if (m == null) throw new StandInServer.Fail(StandInServer.ERROR, "记录不存在");
        JsonObject bean = new JsonObject();
        bean.addProperty("visitInfo", "0");
        for (String key : new String[] {"illnessParts", "fourDiagnostic", "westernMedicineDiseaseHistory",
                "westernMedicineProgramHistory", "userShapes"}) {
            bean.add(key, v.get(key));
        }
        // The reply's parts, as the message thread shows them.
        JsonArray advice = new JsonArray();
        for (String part : m.get("content").getAsString().split("#")) advice.add(part.replace("*", "\n"));
        bean.add("lifeAdvice", advice);
        // The prescription that answered it, its medicines on one line as the order detail writes them,
        // and its feedback (MedicalHistoryBean.Feedback) once saved.
        JsonObject p = OrderRoutes.OF.get(s).prescriptions.get(m.get("useid").getAsString());
        if (p != null) {
            List<String> doses = new ArrayList<>();
            for (JsonElement e : p.getAsJsonArray("medicines")) {
                doses.add(e.getAsJsonObject().get("medicine").getAsString() + e.getAsJsonObject().get("dosage").getAsString() + "克");
            }
            bean.addProperty("prescriptionStr", String.join("，", doses));
            bean.add("feedback", p.get("feedback"));
        }
        return bean;
    }

    /** The visit's message once a doctor has answered it, else null. */
    private JsonObject answer(JsonObject v) {
        for (JsonObject m : messages) {
            if ("1".equals(m.get("messageType").getAsString()) && m.get("refid").getAsInt() == v.get("id").getAsInt()
                    && !m.get("content").isJsonNull()) return m;
        }
        return null;
    }

    private List<JsonObject> inbox(StandInServer.Account a) {
        List<JsonObject> mine = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            JsonObject m = messages.get(i);
            if (m.get("userId").getAsString().equals(a.get("userId")) && !m.has("deleted")) mine.add(m);
        }
        return mine;
    }

    private List<JsonObject> visitMessages(StandInServer.Account a, boolean finished) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : inbox(a)) {
            if ("1".equals(m.get("messageType").getAsString()) && (m.get("content") != null && !m.get("content").isJsonNull()) == finished) {
                list.add(m);
            }
        }
        return list;
    }

    private JsonObject message(int id, String userId) {
        for (JsonObject m : messages) {
            if (m.get("id").getAsInt() == id && m.get("userId").getAsString().equals(userId) && !m.has("deleted")) return m;
        }
        return null;
    }

    private static List<JsonObject> page(List<JsonObject> all, String page) {
        int from = (page == null ? 0 : Integer.parseInt(page)) * PAGE;
        return from >= all.size() ? new ArrayList<JsonObject>() : all.subList(from, Math.min(all.size(), from + PAGE));
    }

    private StandInServer.Account account(String userId) {
        for (StandInServer.Account a : s.accounts) if (a.get("userId").equals(userId)) return a;
        return null;
    }

    /** A third-level entry of a seed dictionary as IllnessPartsBean: dictseq is its path of names. */
    private JsonObject dictEntry(String type, Object id) throws StandInServer.Fail {
        for (JsonElement first : s.dictionary(type).getAsJsonArray("items")) {
            for (JsonElement second : children(first)) {
                for (JsonElement third : children(second)) {
                    JsonObject t = third.getAsJsonObject();
                    if (t.get("id").getAsString().equals(id.toString())) {
                        JsonObject e = new JsonObject();
                        e.addProperty("id", t.get("id").getAsInt());
                        e.add("dictName", t.get("dictName"));
                        e.addProperty("dictseq", name(first) + "-" + name(second) + "-" + name(third));
                        return e;
                    }
                }
            }
        }
        return null;
    }

    private static JsonArray children(JsonElement e) {
        JsonArray c = e.getAsJsonObject().getAsJsonArray("children");
        return c == null ? new JsonArray() : c;
    }

    private static String name(JsonElement e) {
        return e.getAsJsonObject().get("dictName").getAsString();
    }

    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement e : list) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject need(JsonArray list, Object id, String key) throws StandInServer.Fail {
        JsonObject o = id == null ? null : find(list, id instanceof Double ? String.valueOf(((Double) id).intValue()) : id.toString());
        if (o == null) throw new StandInServer.Fail(StandInServer.PARAMETERS_ERROR, "参数错误: " + key);
        return o;
    }

    private static Map<?, ?> map(Object o, String key) throws StandInServer.Fail {
        if (!(o instanceof Map)) throw new StandInServer.Fail(StandInServer.PARAMETERS_ERROR, "参数错误: " + key);
        return (Map<?, ?>) o;
    }
}
