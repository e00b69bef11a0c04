/*
 * Part of the stand-in for the app's backend server (see StandInServer): the personal centre's
 * calls. Own code, written from the app's callers in ui/zone (settings, account and security,
 * profile, real-name check, suggestion, emergency contact, daily sign-in and states, expense
 * records, coupons) and the beans they read. State is kept per account, in memory; zone.json
 * seeds the daily state types and the demo user's expense records and coupons.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static backend.StandInServer.*;

class ZoneRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int EXPENSE_PAGE = 15, SIGN_CREDITS = 1;
    /** Wrong pay-password tries in a row after which the pay password is locked. */
    static final int PAY_TRIES = 5;
    private final StandInServer s;
    private final JsonObject data;
    private final Map<Account, JsonObject> contacts = new HashMap<>();
    private final Map<Account, JsonObject> approvals = new HashMap<>();
    private final Map<Account, String> phoneChecks = new HashMap<>();
    private final Map<Account, String> payResets = new HashMap<>();
    private final Map<Account, TreeSet<String>> signDates = new HashMap<>();
    /** Per account: shape (2 weight, 4 bust-waist-hips) -> the last saved value. */
    private final Map<Account, Map<Integer, JsonObject>> shapes = new HashMap<>();
    /** Per account: date -> the state infos saved that day. */
    private final Map<Account, Map<String, JsonArray>> states = new HashMap<>();
    private final List<JsonObject> suggestions = new ArrayList<>();
    private int nextId = 1;

    ZoneRoutes(StandInServer s) throws IOException {
        this.s = s;
        data = s.data("zone.json");
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            Account a = s.byPhone(u.get("phone").getAsString());
            for (JsonElement x : u.getAsJsonArray("expenses")) {
                JsonObject bean = copyOf(x.getAsJsonObject());
                String time = LocalDateTime.now().minusDays(bean.remove("daysAgo").getAsLong()).format(TIME);
                bean.addProperty("createtime", time);
                bean.addProperty("updatetime", time);
                a.expenses.add(bean);
            }
            for (JsonElement x : u.getAsJsonArray("coupons")) a.coupons.add(copyOf(x.getAsJsonObject()));
        }

        // The profile: isSign holds for today only.
        s.route("GET v1.0.0/personalCenter/getPersonalInfo", c -> {
            Account a = c.user();
            a.profile.addProperty("isSign", dates(a).contains(LocalDate.now().toString()));
            return copyOf(a.profile);
        });
        s.route("POST v1.0.0/personalCenter/updatePersonalInfo", this::updateProfile);

        // Phone and e-mail: bind, unbind, change.
        s.route("GET v1.0.0/bind-phone/validate-code/{phone}", c -> {
            c.user();
            return s.sendCode("SMS code for ", free(c.need("phone"), false));
        });
        s.route("PUT v1.0.0/user/phone/bind", c -> bind(c, "phone", c.need("phone")));
        s.route("GET v1.0.0/unbind-phone/validate-code", c -> s.sendCode("SMS code for ", bound(c.user(), "phone")));
        s.route("PUT v1.0.0/user/phone/unbind", c -> unbind(c, "phone", "email"));
        s.route("GET v1.0.0/bind-email/validate-code/{email}", c -> {
            c.user();
            return s.sendCode("E-mail code for ", free(c.need("email"), true));
        });
        s.route("PUT v1.0.0/user/email/bind", c -> bind(c, "email", c.need("email")));
        s.route("GET v1.0.0/unbind-email/validate-code", c -> s.sendCode("E-mail code for ", bound(c.user(), "email")));
        s.route("PUT v1.0.0/user/email/unbind", c -> unbind(c, "email", "phone"));
        s.route("POST v1.0.0/modification-phone/check", c -> {
            Account a = c.user();
            if (!a.get("phone").equals(c.need("oldPhone"))) throw new Fail(ERROR, "原手机号不正确");
            password(a, c.need("password"));
            String randomStr = s.newToken();
            phoneChecks.put(a, randomStr);
            Map<String, String> answer = new HashMap<>();
            answer.put("randomStr", randomStr);
            return answer;
        });
        s.route("GET v1.0.0/modification-phone/getSmsCode/{phone}", c -> {
            c.user();
            return s.sendCode("SMS code for ", free(c.need("phone"), false));
        });
        s.route("PUT v1.0.0/modification-phone", c -> {
            Account a = c.user();
            if (!c.need("randomStr").equals(phoneChecks.get(a))) throw new Fail(ERROR, "请先验证原手机号");
            String phone = free(c.need("phone"), false);
            s.useCode(phone, c.need("smsCode"));
            phoneChecks.remove(a);
            a.profile.addProperty("phone", phone);
            return DONE;
        });

        // Passwords.
        s.route("PUT v1.0.0/modification-password", c -> {
            Account a = c.user();
            if (!a.password.equals(c.need("oldPassword"))) throw new Fail(ERROR, "原密码错误");
            a.password = c.need("newPassword");
            return DONE;
        });
        s.route("POST v1.0.0/salesman/modification-password", c -> {
            Account a = c.user();
            if (a.payPassword == null) throw new Fail(ERROR, "尚未设置支付密码");
            if (a.payPasswordErrors >= PAY_TRIES) throw new Fail(5, "密码错误次数超过限制");
            if (!a.payPassword.equals(c.need("oldPassword"))) {
                a.payPasswordErrors++;
                throw new Fail(103, "原密码错误");
            }
            a.payPassword = payPassword(c.need("newPassword"));
            a.payPasswordErrors = 0;
            return DONE;
        });
        s.route("GET v1.0.0/salesman/getSmsCode/forget-password", c -> s.sendCode("SMS code for ", bound(c.user(), "phone")));
        s.route("POST v1.0.0/salesman/forget-password/check", c -> {
            Account a = c.user();
            JsonObject approval = approvals.get(a);
            if (approval == null || !approval.get("certificateNum").getAsString().equalsIgnoreCase(c.need("certificateNum"))) {
                throw new Fail(ERROR, "证件号码不正确");
            }
            password(a, c.need("loginPassword"));
            if (a.payee == null || !a.payee.get("bankNum").getAsString().equals(c.need("bankNum"))) throw new Fail(ERROR, "银行卡号不正确");
            s.useCode(a.get("phone"), c.need("smsCode"));
            String token = s.newToken();
            payResets.put(a, token);
            Map<String, String> answer = new HashMap<>();
            answer.put("token", token);
            return answer;
        });
        s.route("POST v1.0.0/salesman/forget-password/reset", c -> {
            Account a = c.user();
            if (!c.need("secureStr").equals(payResets.get(a))) throw new Fail(ERROR, "请先完成验证");
            a.payPassword = payPassword(c.need("newPassword"));
            a.payPasswordErrors = 0;
            payResets.remove(a);
            return DONE;
        });

        // Real-name check, suggestion, emergency contact.
        s.route("POST v2.0.0/personalCenter/saveRealNameAuthentication", this::approve);
        s.route("POST v1.0.0/suggestion/commitSuggestion", c -> {
            Account a = c.user();
            String content = c.param("content");
            if (content == null || content.trim().isEmpty()) throw new Fail(PARAMETERS_ERROR, "请输入意见内容");
            Object ids = c.body.get("resourceIds");
            List<?> list = ids instanceof List ? (List<?>) ids : new ArrayList<>();
            if (list.size() > 4) throw new Fail(PARAMETERS_ERROR, "最多上传4张图片");
            JsonObject suggestion = new JsonObject();
            suggestion.addProperty("userId", a.get("userId"));
            suggestion.addProperty("content", content);
            JsonArray images = new JsonArray();
            for (Object id : list) {
                Map<String, Object> image = s.resources.get(((Number) id).intValue());
                if (image == null) throw new Fail(PARAMETERS_ERROR, "图片不存在");
                images.add((String) image.get("path"));
            }
            suggestion.add("images", images);
            suggestions.add(suggestion);
            s.log("Suggestion from " + a.get("userId") + ": " + content + " " + images);
            return DONE;
        });
        s.route("GET v1.0.0/personalCenter/getContact", c -> contacts.get(c.user()));
        s.route("POST v1.0.0/personalCenter/saveContact", c -> {
            Account a = c.user();
            Object relation = c.body.get("relationship");
            Object relationId = relation instanceof Map ? ((Map<?, ?>) relation).get("id") : null;
            JsonObject chosen = null;
            for (JsonElement e : s.dictionary("relationship").getAsJsonArray("items")) {
                if (relationId instanceof Number && e.getAsJsonObject().get("id").getAsInt() == ((Number) relationId).intValue()) {
                    chosen = e.getAsJsonObject();
                }
            }
            if (chosen == null) throw new Fail(PARAMETERS_ERROR, "请选择关系");
            JsonObject contact = new JsonObject();
            contact.addProperty("id", contacts.containsKey(a) ? contacts.get(a).get("id").getAsInt() : nextId++);
            contact.add("relationship", chosen);
            contact.addProperty("name", c.need("name"));
            contact.addProperty("phone", c.need("phone"));
            contacts.put(a, contact);
            return DONE;
        });

        // Daily sign-in and states.
        s.route("GET v1.0.0/personalCenter/sign", c -> {
            Account a = c.user();
            if (!dates(a).add(LocalDate.now().toString())) throw new Fail(ERROR, "今天已经签到过了");
            int credits = a.profile.get("totalCredits").getAsInt() + SIGN_CREDITS;
            a.profile.addProperty("totalCredits", credits);
            a.profile.addProperty("isSign", true);
            Map<String, Integer> bean = new HashMap<>();
            bean.put("totalCredits", credits);
            return bean;
        });
        s.route("GET v1.0.0/personalCenter/getSignDates/{months}", c -> {
            String since = LocalDate.now().minusMonths(Long.parseLong(c.need("months"))).toString();
            List<String> out = new ArrayList<>();
            for (String d : dates(c.user())) if (d.compareTo(since) >= 0) out.add(d);
            return out;
        });
        s.route("GET v1.0.0/personalCenter/getStateTypes", c -> {
            c.user();
            return data.get("stateTypes");
        });
        s.route("POST v1.0.0/personalCenter/saveStateInfos", this::saveStates);
        s.route("POST v1.0.0/personalCenter/getStateInfos", c -> {
            Account a = c.user();
            String date = c.param("date");
            Map<Integer, JsonObject> mine = shapes.computeIfAbsent(a, k -> new HashMap<>());
            JsonObject bean = new JsonObject();
            bean.add("weight", mine.get(2));
            bean.add("measurement", mine.get(4));
            bean.add("stateInfo", states.computeIfAbsent(a, k -> new HashMap<>())
                    .get(date == null || date.isEmpty() ? LocalDate.now().toString() : date));
            return bean;
        });

        // Expense records and coupons.
        s.route("POST v1.0.0/personalCenter/getExpenseCalendars", c -> {
            Account a = c.user();
            String range = c.param("range");
            String since = "week".equals(range) ? LocalDate.now().minusDays(6).toString()
                    : "day".equals(range) ? LocalDate.now().toString() : "";
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject e : a.expenses) if (e.get("createtime").getAsString().compareTo(since) >= 0) hits.add(e);
            hits.sort((x, y) -> y.get("createtime").getAsString().compareTo(x.get("createtime").getAsString()));
            int page = Integer.parseInt(c.param("page") == null ? "0" : c.param("page"));
            int from = Math.min(page * EXPENSE_PAGE, hits.size());
            return hits.subList(from, Math.min(from + EXPENSE_PAGE, hits.size()));
        });
        s.route("GET v1.0.0/coupon/{type}", c -> {
            Account a = c.user();
            String type = c.need("type");
            String now = LocalDateTime.now().format(TIME);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject coupon : a.coupons) {
                String status = coupon.get("status").getAsString();
                boolean expired = "2".equals(status)
                        || "0".equals(status) && coupon.get("expirationTime").getAsString().compareTo(now) < 0;
                if ("usable-coupon".equals(type) ? "0".equals(status) && !expired
                        : "disable-coupon-used".equals(type) ? "1".equals(status)
                        : "disable-coupon-expired".equals(type) && expired) {
                    JsonObject shown = copyOf(coupon);
                    if (expired) shown.addProperty("status", "2");
                    out.add(shown);
                }
            }
            return out;
        });
    }

    private TreeSet<String> dates(Account a) {
        return signDates.computeIfAbsent(a, k -> new TreeSet<>());
    }

    private static void password(Account a, String password) throws Fail {
        if (!a.password.equals(password)) throw new Fail(ERROR, "密码错误");
    }

    private static String payPassword(String password) throws Fail {
        if (!password.matches("\\d{6}")) throw new Fail(PARAMETERS_ERROR, "支付密码为6位数字");
        return password;
    }

    /** The phone or e-mail address when no account holds it yet. */
    private String free(String to, boolean email) throws Fail {
        if ((email ? s.byEmail(to) : s.byPhone(to)) != null) {
            throw new Fail(email ? USER_EXIST : PHONE_EXIST, email ? "邮箱已被绑定" : "手机号已被注册");
        }
        return to;
    }

    private static String bound(Account a, String key) throws Fail {
        if (a.get(key).isEmpty()) throw new Fail(ERROR, "phone".equals(key) ? "尚未绑定手机号" : "尚未绑定邮箱");
        return a.get(key);
    }

    private Object bind(StandInServer.Call c, String key, String to) throws Fail {
        Account a = c.user();
        password(a, c.need("password"));
        free(to, "email".equals(key));
        s.useCode(to, c.need("code"));
        a.profile.addProperty(key, to);
        return DONE;
    }

    /** Unbinds phone or e-mail; the other one must stay, or the user could not log in again. */
    private Object unbind(StandInServer.Call c, String key, String other) throws Fail {
        Account a = c.user();
        String to = bound(a, key);
        password(a, c.need("password"));
        if (a.get(other).isEmpty()) throw new Fail(ERROR, "email".equals(other) ? "请先绑定邮箱" : "请先绑定手机号");
        s.useCode(to, c.need("code"));
        a.profile.addProperty(key, "");
        return DONE;
    }

    private Object updateProfile(StandInServer.Call c) throws Fail {
        Account a = c.user();
        for (String key : new String[]{"headhot", "nick", "gender", "birth"}) {
            String value = c.param(key);
            if (value == null || value.trim().isEmpty()) continue;
            // The app sends the birth date as epoch milliseconds; the profile holds it as text.
            if ("birth".equals(key) && value.trim().matches("-?\\d+")) {
                value = LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(Long.parseLong(value.trim())),
                        java.time.ZoneId.systemDefault()).format(TIME);
            }
            // Gender and birth date are set once; later saves may only repeat them.
            if (("gender".equals(key) || "birth".equals(key)) && !a.get(key).isEmpty() && !a.get(key).equals(value)) {
                throw new Fail(ERROR, "gender".equals(key) ? "性别设置后不能修改" : "出生日期设置后不能修改");
            }
            a.profile.addProperty(key, value.trim());
        }
        return DONE;
    }

    private Object approve(StandInServer.Call c) throws Fail {
        Account a = c.user();
        int state = a.profile.get("realName").getAsInt();
        if (state == 1 || state == 2) throw new Fail(ERROR, state == 1 ? "资料审核中" : "已实名认证");
        Object check = c.body.get("checkType");
        String dictId = check instanceof Map ? String.valueOf(((Map<?, ?>) check).get("dictId")) : "";
        boolean known = false;
        for (JsonElement e : s.dictionary("real_name_check_type").getAsJsonArray("items")) {
            known |= e.getAsJsonObject().get("dictId").getAsString().equals(dictId);
        }
        if (!known) throw new Fail(PARAMETERS_ERROR, "请选择证件类型");
        JsonObject approval = new JsonObject();
        approval.addProperty("realName", c.need("realName"));
        approval.addProperty("certificateNum", c.need("certificateNum"));
        approval.addProperty("checkType", dictId);
        approval.addProperty("facePath", c.need("facePath"));
        approval.addProperty("backPath", "real_name_passport".equals(dictId) ? c.param("backPath") : c.need("backPath"));
        approvals.put(a, approval);
        // Submitted: under review until someone at the back office decides.
        a.profile.addProperty("realName", 1);
        return DONE;
    }

    private Object saveStates(StandInServer.Call c) throws Fail {
        Account a = c.user();
        Map<Integer, JsonObject> mine = shapes.computeIfAbsent(a, k -> new HashMap<>());
        JsonObject body = s.gson.toJsonTree(c.body).getAsJsonObject();
        for (JsonElement e : body.getAsJsonArray("userShapes")) {
            JsonObject shape = e.getAsJsonObject();
            int kind = shape.get("shape").getAsInt();
            JsonObject saved = new JsonObject();
            saved.addProperty("id", mine.containsKey(kind) ? mine.get(kind).get("id").getAsInt() : nextId++);
            saved.addProperty("shape", kind);
            if (shape.has("shapeValue")) saved.add("shapeValue", shape.get("shapeValue"));
            mine.put(kind, saved);
        }
        JsonArray infos = new JsonArray();
        for (JsonElement e : body.getAsJsonArray("stateInfos")) {
            JsonObject in = e.getAsJsonObject();
            int typeId = in.getAsJsonObject("stateType").get("id").getAsInt();
            JsonObject type = null;
            for (JsonElement t : data.getAsJsonArray("stateTypes")) {
                if (t.getAsJsonObject().get("id").getAsInt() == typeId) type = t.getAsJsonObject();
            }
            if (type == null) throw new Fail(PARAMETERS_ERROR, "没有这个状态: " + typeId);
            JsonObject info = new JsonObject();
            info.addProperty("id", nextId++);
            info.addProperty("stateTypeId", typeId);
            JsonElement value = in.get("value");
            info.add("value", value);
            if ("1".equals(type.get("edit").getAsString()) && value != null && !value.isJsonNull()) {
                JsonArray degrees = type.getAsJsonArray("degrees");
                int rate = Integer.parseInt(value.getAsString());
                if (rate < 1 || rate > degrees.size()) throw new Fail(PARAMETERS_ERROR, "评分超出范围");
                info.add("degree", degrees.get(rate - 1));
            }
            infos.add(info);
        }
        states.computeIfAbsent(a, k -> new HashMap<>()).put(LocalDate.now().toString(), infos);
        return null;
    }
}
