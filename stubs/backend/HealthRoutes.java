/*
 * Part of the stand-in for the app's backend server (StandInServer): the health records of
 * ui/health. Own code, written from the app's callers (BaseApiService, the screens' request keys
 * and the beans they read). Per user it keeps the health profile (gender and birth in the
 * account's profile, the rest here), body measurements, habits, health values, medical records,
 * honors, travels, foods, tags, footprints, education and workplaces; what a call adds, later
 * calls return. Habit types are seeded from health.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HealthRoutes {
    /** What one user keeps in this area. */
    static class Records {
        final JsonObject illness = new JsonObject();
        final Map<String, JsonObject> shapes = new HashMap<>();
        final List<JsonObject> pasts = new ArrayList<>();
        final Map<String, List<JsonObject>> visitPasts = new HashMap<>();
        final List<JsonObject> values = new ArrayList<>();
        final List<JsonObject> records = new ArrayList<>();
        final List<JsonObject> honors = new ArrayList<>();
        final List<JsonObject> travels = new ArrayList<>();
        final List<JsonObject> cates = new ArrayList<>();
        final List<JsonObject> tags = new ArrayList<>();
        final List<JsonObject> footprints = new ArrayList<>();
        final List<JsonObject> education = new ArrayList<>();
        final List<JsonObject> workplace = new ArrayList<>();
    }

    static final int PAGE = 15;
    private final StandInServer s;
    private final JsonObject data;
    private final Map<StandInServer.Account, Records> users = new HashMap<>();
    private int nextId = 1;

    HealthRoutes(StandInServer s) throws IOException {
        this.s = s;
        data = s.data("health.json");
        String life = "v1.0.0/myLife/", health = "v1.0.0/personHealthData/", ill = "v1.0.0/historyIllness/";
        s.route("GET " + health + "getIllnessInfoDetail", c -> illnessDetail(c.user()));
        s.route("POST " + health + "editIllnessInfo", this::editIllness);
        s.route("GET " + health + "getPastLifeType", c -> data.get("pastLifeTypes"));
        s.route("GET " + health + "getSelfUserPast", c -> of(c).pasts);
        s.route("POST " + health + "operUserPast", this::operUserPast);
        s.route("GET v1.0.0/visitInfo/getVisithealthDatas/{id}",
                c -> {
                    Records r = of(c);
                    return r.visitPasts.computeIfAbsent(c.need("id"), k -> copies(r.pasts));
                });
        s.route("GET " + health + "getHealthValue", c -> of(c).values);

        s.route("POST " + life + "getLifes", c -> {
            Records r = of(c);
            JsonObject o = new JsonObject();
            o.add("travels", s.gson.toJsonTree(r.travels));
            o.add("cates", s.gson.toJsonTree(r.cates));
            o.add("tags", s.gson.toJsonTree(r.tags));
            return o;
        });
        s.route("POST " + life + "getSecrets", c -> {
            Records r = of(c);
            JsonObject o = new JsonObject();
            o.add("workplace", s.gson.toJsonTree(r.workplace));
            o.add("education", s.gson.toJsonTree(r.education));
            o.add("footprints", s.gson.toJsonTree(r.footprints));
            return o;
        });
        s.route("POST " + life + "getHonors", c -> of(c).honors);
        s.route("POST " + life + "addHonor", c -> add(c, of(c).honors, entry("name", c.need("name"),
                "honorDesc", c.need("honorDesc"), "createTime", now(), "urls", images(c))));
        // The travel bean carries the place under "name" and the date under "honorDesc".
        s.route("POST " + life + "addTravel", c -> add(c, of(c).travels, entry("name", c.need("travelPlace"),
                "honorDesc", format(c.need("travelDate")))));
        s.route("POST " + life + "addCate", c -> add(c, of(c).cates, entry("restaurant", c.need("restaurant"),
                "food", c.need("food"))));
        s.route("POST " + life + "addFootprints", c -> add(c, of(c).footprints, entry("type", c.need("type"),
                "footprintsDesc", c.need("footprintsDesc"), "createTime", now())));
        s.route("POST " + life + "addEducation", c -> add(c, of(c).education, entry("university", c.need("university"),
                "major", c.need("major"), "educationBackground", c.need("educationBackground"),
                "graduationdate", format(c.need("graduationDate")), "graduationdateTimestamp", c.need("graduationDate"))));
        s.route("POST " + life + "addWorkplace", c -> add(c, of(c).workplace, entry("companyName", c.need("companyName"),
                "duty", c.need("duty"), "employmentPeriod", format(c.need("employmentPeriod")),
                "employmentPeriodTimestamp", c.need("employmentPeriod"))));
        s.route("POST " + life + "editTags", this::editTags);
        s.route("GET " + life + "deleteHonor/{id}", c -> delete(of(c).honors, c));
        s.route("GET " + life + "deleteTravel/{id}", c -> delete(of(c).travels, c));
        s.route("GET " + life + "deleteCate/{id}", c -> delete(of(c).cates, c));
        s.route("GET " + life + "deleteFootprints/{id}", c -> delete(of(c).footprints, c));
        s.route("GET " + life + "deleteEducation/{id}", c -> delete(of(c).education, c));
        s.route("GET " + life + "deleteWorkplace/{id}", c -> delete(of(c).workplace, c));

        s.route("GET " + ill + "getSelfHistorIllnessList", c -> {
            // The user's own records and those of the answered consultations, newest first.
            List<JsonObject> all = new ArrayList<>(of(c).records);
            all.addAll(VisitRoutes.OF.get(s).records(c.user()));
            all.sort(Comparator.comparing(o -> text(o.getAsJsonObject("historyIllness"), "createtime")));
            int page = Integer.parseInt(c.need("page"));
            List<JsonObject> out = new ArrayList<>();
            for (int i = all.size() - 1 - page * PAGE; i >= 0 && out.size() < PAGE; i--) out.add(all.get(i));
            return out;
        });
        s.route("GET " + ill + "getHistoryIllness/{id}", c -> c.need("id").startsWith("visit")
                ? VisitRoutes.OF.get(s).record(c.user(), c.need("id")) : find(of(c).records, c.need("id"), "historyIllness"));
        s.route("POST " + ill + "addHistoryIllness", this::addRecord);
        s.route("GET " + ill + "deleteHistoryIllness/{id}", c -> {
            JsonObject r = find(of(c).records, c.need("id"), "historyIllness");
            of(c).records.remove(r);
            integrity(c.user(), of(c));
            return StandInServer.DONE;
        });
    }

    private Records of(StandInServer.Call c) throws StandInServer.Fail {
        return users.computeIfAbsent(c.user(), a -> new Records());
    }

    private Object illnessDetail(StandInServer.Account a) {
        Records r = users.computeIfAbsent(a, k -> new Records());
        JsonObject info = StandInServer.copyOf(r.illness);
        info.addProperty("gender", a.get("gender"));
        if (!a.get("birth").isEmpty()) {
            info.addProperty("birthShow", a.get("birth"));
            info.addProperty("birth", millis(a.get("birth")));
        }
        JsonObject o = new JsonObject();
        o.addProperty("independentAccount", true);
        o.add("illnessInfo", info);
        o.add("userShapes", s.gson.toJsonTree(r.shapes.values()));
        o.add("userPasts", s.gson.toJsonTree(r.pasts));
        o.add("historyIllnesses", s.gson.toJsonTree(r.records));
        return o;
    }

    /** Saves the profile; name, gender, birth and birthplace are needed, and gender is given once. */
    @SuppressWarnings("unchecked")
    private Object editIllness(StandInServer.Call c) throws StandInServer.Fail {
        StandInServer.Account a = c.user();
        Records r = of(c);
        Object raw = c.body.get("illnessInfo");
        if (!(raw instanceof Map)) throw new StandInServer.Fail(StandInServer.PARAMETERS_ERROR, "参数错误: illnessInfo");
        JsonObject in = s.gson.toJsonTree(raw).getAsJsonObject();
        String name = text(in, "name"), gender = text(in, "gender"), birth = text(in, "birth");
        JsonElement place = in.get("birthplace");
        String placeId = place != null && place.isJsonObject() ? text(place.getAsJsonObject(), "id") : "";
        if (name.isEmpty() || gender.isEmpty() || birth.isEmpty() || placeId.isEmpty()) {
            throw new StandInServer.Fail(StandInServer.PARAMETERS_ERROR, "姓名，性别，出生日期，出生地不能为空");
        }
        if (!a.get("gender").isEmpty() && !a.get("gender").equals(gender)) {
            throw new StandInServer.Fail(StandInServer.ERROR, "性别只能填写一次");
        }
        String seqCn = areaName(s.dictionary("area").getAsJsonArray("items"), placeId);
        if (seqCn == null) throw new StandInServer.Fail(StandInServer.PARAMETERS_ERROR, "出生地不存在");
        for (String key : new String[]{"name", "illness", "illDesc", "hasGenetic", "geneticDisease", "vegetarian"}) {
            if (in.has(key)) r.illness.add(key, in.get(key));
        }
        if (!text(in, "hour").isEmpty()) {
            r.illness.addProperty("hour", text(in, "hour"));
            r.illness.addProperty("hourInputTime", 1);
        }
        JsonObject bp = new JsonObject();
        bp.addProperty("id", placeId);
        bp.addProperty("seqCn", seqCn);
        r.illness.add("birthplace", bp);
        a.profile.addProperty("gender", gender);
        a.profile.addProperty("birth", format(birth));
        Object shapes = c.body.get("userShapes");
        if (shapes instanceof List) {
            for (Object o : (List<Object>) shapes) {
                JsonObject sh = s.gson.toJsonTree(o).getAsJsonObject();
                String kind = text(sh, "shape"), value = text(sh, "shapeValue");
                if (kind.isEmpty() || value.isEmpty()) continue;
                JsonObject old = r.shapes.get(kind);
                if (old != null && value.equals(text(old, "shapeValue"))) continue;
                r.shapes.put(kind, entry("shape", kind, "shapeValue", value, "updatetime", now()));
            }
        }
        a.profile.addProperty("illnessIntegrity", "2");
        healthValue(a, r);
        return StandInServer.DONE;
    }

    @SuppressWarnings("unchecked")
    private Object operUserPast(StandInServer.Call c) throws StandInServer.Fail {
        Records r = of(c);
        Object raw = c.body.get("userPasts");
        if (!(raw instanceof List)) throw new StandInServer.Fail(StandInServer.PARAMETERS_ERROR, "参数错误: userPasts");
        r.pasts.clear();
        for (Object o : (List<Object>) raw) {
            JsonObject p = s.gson.toJsonTree(o).getAsJsonObject();
            p.addProperty("id", String.valueOf(nextId++));
            r.pasts.add(p);
        }
        c.user().profile.addProperty("healthData", "2");
        healthValue(c.user(), r);
        return StandInServer.DONE;
    }

    private Object editTags(StandInServer.Call c) throws StandInServer.Fail {
        Records r = of(c);
        List<JsonObject> chosen = new ArrayList<>();
        String ids = c.param("tagsDictIds");
        if (ids != null && !ids.trim().isEmpty()) {
            for (String id : ids.trim().split("-")) {
                JsonObject tag = null;
                for (JsonElement group : s.dictionary("tags").getAsJsonArray("items")) {
                    for (JsonElement t : group.getAsJsonObject().getAsJsonArray("children")) {
                        if (text(t.getAsJsonObject(), "id").equals(id)) tag = t.getAsJsonObject();
                    }
                }
                if (tag == null) throw new StandInServer.Fail(StandInServer.PARAMETERS_ERROR, "没有这个标签: " + id);
                chosen.add(entry("tagsValue", text(tag, "dictName")));
            }
        }
        r.tags.clear();
        r.tags.addAll(chosen);
        return StandInServer.DONE;
    }

    /** contentType 2 is an in-person visit; the others are simple cases. Both are the user's own ("1"). */
    private Object addRecord(StandInServer.Call c) throws StandInServer.Fail {
        StandInServer.Account a = c.user();
        Records r = of(c);
        String kind = "2".equals(c.param("contentType")) ? "2" : "1";
        JsonObject h = entry("contentType", kind, "visittime", format(c.need("visitTime")), "createtime", now(),
                "illDesc", c.param("illDesc") == null ? "" : c.param("illDesc"));
        if (kind.equals("1")) {
            h.addProperty("illName", c.need("illName"));
        } else {
            for (String key : new String[]{"clinicName", "clinicAddress", "viewDoctorName", "illnessLabel"}) {
                h.addProperty(key, c.param(key));
            }
            h.addProperty("illName", c.need("clinicName"));
            for (String key : new String[]{"useCondition", "curativeEffect", "satisfaction", "negativeValue"}) {
                if (c.param(key) != null) h.addProperty(key, Integer.parseInt(c.param(key)));
            }
            Object area = c.body.get("clinicArea");
            if (area instanceof Map) {
                String id = String.valueOf(((Map<?, ?>) area).get("id")).replaceAll("\\.0$", "");
                JsonObject ca = new JsonObject();
                ca.addProperty("id", id);
                ca.addProperty("seqCn", areaName(s.dictionary("area").getAsJsonArray("items"), id));
                h.add("clinicArea", ca);
            }
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("visitInfo", "1");
        rec.add("historyIllness", h);
        rec.add("urls", s.gson.toJsonTree(images(c)));
        r.records.add(rec);
        healthValue(a, r);
        integrity(a, r);
        return StandInServer.DONE;
    }

    /** The uploaded images named by resourceIds, as shown(). */
    private List<JsonObject> images(StandInServer.Call c) throws StandInServer.Fail {
        List<JsonObject> out = new ArrayList<>();
        Object ids = c.body.get("resourceIds");
        if (ids == null) return out;
        for (String id : ids instanceof List ? toStrings((List<?>) ids) : toStrings(java.util.Arrays.asList(String.valueOf(ids).split(",")))) {
            if (id.isEmpty()) continue;
            Map<String, Object> img = s.resources.get(Integer.valueOf(id));
            if (img == null) throw new StandInServer.Fail(StandInServer.PARAMETERS_ERROR, "图片不存在: " + id);
            out.add(shown(img));
        }
        return out;
    }

    /** An uploaded image as a record shows it; the viewers append "&token=..." to the path, so it carries a query part. */
    static JsonObject shown(Map<String, Object> image) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(image.get("id")));
        o.addProperty("path", image.get("path") + "?id=" + image.get("id"));
        o.addProperty("shotPath", String.valueOf(image.get("zipPath")));
        return o;
    }

    private static List<String> toStrings(List<?> list) {
        List<String> out = new ArrayList<>();
        for (Object o : list) out.add(String.valueOf(o).trim().replaceAll("\\.0$", ""));
        return out;
    }

    /** The health value: 25 for each of profile, habits, records and life entries the user has. */
    private void healthValue(StandInServer.Account a, Records r) {
        int value = ("2".equals(a.get("illnessIntegrity")) ? 25 : 0) + ("2".equals(a.get("healthData")) ? 25 : 0)
                + (r.records.isEmpty() ? 0 : 25) + (r.honors.size() + r.travels.size() + r.cates.size() > 0 ? 25 : 0);
        String day = now().substring(0, 10);
        JsonObject last = r.values.isEmpty() ? null : r.values.get(r.values.size() - 1);
        if (last != null && day.equals(text(last, "cdate"))) r.values.remove(last);
        r.values.add(entry("cdate", day, "value", value));
        a.profile.addProperty("healthValue", String.valueOf(value));
    }

    /** The health tab's states of the records and the secrets: "2" while the user keeps any, else "0". */
    private void integrity(StandInServer.Account a, Records r) {
        a.profile.addProperty("historyIllnessIntegrity", r.records.isEmpty() ? "0" : "2");
        a.profile.addProperty("secretIntegrity", r.footprints.size() + r.education.size() + r.workplace.size() > 0 ? "2" : "0");
    }

    private Object add(StandInServer.Call c, List<JsonObject> list, JsonObject e) throws StandInServer.Fail {
        list.add(e);
        integrity(c.user(), of(c));
        return StandInServer.DONE;
    }

    private Object delete(List<JsonObject> list, StandInServer.Call c) throws StandInServer.Fail {
        list.remove(find(list, c.need("id"), null));
        integrity(c.user(), of(c));
        return StandInServer.DONE;
    }

    private static JsonObject find(List<JsonObject> list, String id, String inner) throws StandInServer.Fail {
        for (JsonObject o : list) {
            JsonObject holder = inner == null ? o : o.getAsJsonObject(inner);
            if (id.equals(text(holder, "id"))) return o;
        }
        throw new StandInServer.Fail(StandInServer.ERROR, "记录不存在");
    }

    /** A new entry with a fresh id and the given key, value pairs. */
    private JsonObject entry(Object... kv) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(nextId++));
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], s.gson.toJsonTree(kv[i + 1]));
        return o;
    }

    private List<JsonObject> copies(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) out.add(StandInServer.copyOf(o));
        return out;
    }

    /** "province-city-district" for a code of the area dictionary, or null. */
    private static String areaName(JsonArray items, String id) {
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (id.equals(text(o, "id"))) return text(o, "dictName");
            if (o.has("children")) {
                String sub = areaName(o.getAsJsonArray("children"), id);
                if (sub != null) return text(o, "dictName") + "-" + sub;
            }
        }
        return null;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return "";
        String v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        return v.matches("-?\\d+\\.0") ? v.substring(0, v.length() - 2) : v;
    }

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static String now() {
        return new SimpleDateFormat(PATTERN).format(new Date());
    }

    /** Epoch milliseconds or "yyyy-MM-dd[ HH:mm:ss]" as "yyyy-MM-dd HH:mm:ss". */
    private static String format(String time) throws StandInServer.Fail {
        if (time.matches("-?[\\d.]+(E\\d+)?")) return new SimpleDateFormat(PATTERN).format(new Date((long) Double.parseDouble(time)));
        try {
            return new SimpleDateFormat(PATTERN).format(new SimpleDateFormat(time.length() > 10 ? PATTERN : "yyyy-MM-dd").parse(time));
        } catch (ParseException e) {
            throw new StandInServer.Fail(StandInServer.PARAMETERS_ERROR, "时间格式错误: " + time);
        }
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat(PATTERN).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
