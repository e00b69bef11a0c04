/*
 * Part of the stand-in for the app's backend server (see StandInServer): membership, combos,
 * extra visit times, coupons at checkout, orders and their payment, the pay password, the
 * salesman state, share score and withdrawals, and shared-combo invitations. Own code, written
 * from the app's callers (BaseApiService, the beans under model/net/bean, the keys the screens
 * send). Seeded from pay.json. WeChat and Alipay can't be had: commitOrder hands out a pre-pay
 * order for them and nothing here marks it paid; only balance pay (a balance the stand-in never
 * credits) and a coupon that covers the whole price reach paid().
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.StandInServer.Account;
import backend.StandInServer.Call;
import backend.StandInServer.Fail;

import static backend.StandInServer.DONE;
import static backend.StandInServer.ERROR;
import static backend.StandInServer.PARAMETERS_ERROR;

class PayRoutes {
    /** Codes the pay screens tell apart: a wrong pay password, too many wrong tries, no real name. */
    static final int WRONG_PAY_PASSWORD = 103, PAY_LOCKED = 5, NOT_VERIFIED = 107, NO_CREDITS = 119;
    /** Wrong pay-password tries before the lock, and how long the lock lasts (the app's texts). */
    static final int MAX_PAY_TRIES = 5;
    static final long LOCK_MILLIS = 60 * 60 * 1000L;
    static final int SHARE_PAGE = 20;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The stand-in's clock (the withdrawal day, validity, the lock); tests may set it. */
    static Clock clock = Clock.systemDefaultZone();

    private final StandInServer s;
    private final JsonObject data;
    private final Map<Account, Long> lastWrongTry = new HashMap<>();
    private final List<JsonObject> withdrawals = new ArrayList<>();
    private final List<JsonObject> invitations = new ArrayList<>();
    private int nextOrder = 1;

    PayRoutes(StandInServer server) throws IOException {
        s = server;
        data = s.data("pay.json");
        s.route("GET v2.1.0/getCombos", c -> combos());
        s.route("GET v1.0.0/getComboSell", c -> myCombo(c.user()));
        s.route("GET v1.0.0/queryUserComboVisitTimes", c -> visitTimes(c.user()));
        s.route("GET v1.0.0/memberDeal", c -> data.get("memberDeals"));
        s.route("GET v1.0.0/extraVisitTimes/templates", c -> data.get("extraVisitTimes"));
        s.route("GET v1.0.0/extraVisitTimes", c -> {
            JsonObject o = new JsonObject();
            o.add("timeBuyKnow", data.get("timeBuyKnow"));
            o.add("timeUseRange", data.get("timeUseRange"));
            o.add("extraVisitTimeTemplates", data.get("extraVisitTimes"));
            return o;
        });
        s.route("POST v1.0.0/buyVisitTimes", this::buyVisitTimes);
        s.route("GET v1.0.0/combo-coupon/{baseType}/{comboId}", this::comboCoupons);
        s.route("POST v1.0.0/buyCombo", this::buyCombo);
        s.route("POST v1.0.0/buyCombo/coupon", this::buyComboByCoupon);
        s.route("POST v1.0.0/commitOrder", this::commitOrder);
        s.route("POST v1.0.0/commitOrder/balance", this::balancePay);
        s.route("GET v1.0.0/salesman/pay-password-error-times", c -> payError(c.user()));
        s.route("GET v1.0.0/salesman/status", c -> shareInfo(c.user()));
        s.route("GET v1.0.0/salesman/sharedValuesBaseInfo", c -> shareInfo(c.user()));
        s.route("GET v1.0.0/salesman/sharedValuesInvitedUserList", this::sharedUsers);
        s.route("POST v1.0.0/salesman/withdraw-deposit", this::withdraw);
        s.route("POST v1.0.0/salesman/apply", this::salesmanApply);
        s.route("GET v1.0.0/shareCombo/searchBeInviteUserInfo/{path}", this::searchUser);
        s.route("GET v1.0.0/shareCombo/sendInvitations/{id}", this::invite);
        s.route("GET v1.0.0/shareCombo/invitation-list", c -> invitationList(c.user()));
    }

    // ---- membership ----

    private Object combos() {
        JsonObject o = new JsonObject();
        o.add("comboList", data.get("combos"));
        for (String k : new String[]{"shareComboName", "shareComboDesc", "shareProtocolDesc"}) o.add(k, data.get(k));
        return o;
    }

    private JsonObject combo(String id) throws Fail {
        for (JsonElement e : data.getAsJsonArray("combos")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new Fail(PARAMETERS_ERROR, "套餐不存在");
    }

    /** Ends a membership whose validity is over. */
    static void expire(Account a) {
        if (!"0".equals(a.get("memberType")) && !a.get("comboEndTime").isEmpty()
                && LocalDateTime.parse(a.get("comboEndTime"), TIME).isBefore(LocalDateTime.now(clock))) {
            a.profile.addProperty("memberType", "0");
            a.profile.addProperty("comboResidue", 0);
            a.profile.addProperty("extraResidue", 0);
        }
    }

    private static int count(Account a, String key) {
        return a.get(key).isEmpty() ? 0 : a.profile.get(key).getAsInt();
    }

    private Object myCombo(Account a) {
        expire(a);
        if ("0".equals(a.get("memberType"))) return null;
        JsonObject sell = new JsonObject();
        sell.add("comboInfoEntity", data.getAsJsonArray("combos").get(0).getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("combos")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(a.get("comboId"))) sell.add("comboInfoEntity", e);
        }
        sell.addProperty("id", count(a, "comboSellId"));
        sell.addProperty("maxMemberCount", count(a, "comboMaxMember"));
        sell.addProperty("memberCount", count(a, "comboMemberCount"));
        sell.addProperty("starttime", a.get("comboStartTime"));
        sell.addProperty("endtime", a.get("comboEndTime"));
        JsonObject o = new JsonObject();
        o.addProperty("master", a.get("comboMaster"));
        o.add("comboSell", sell);
        return o;
    }

    /** Whose visit times the user spends: a shared combo's members use the owner's. */
    static Account pool(StandInServer s, Account a) {
        for (Account x : s.accounts) {
            if ("1".equals(a.get("comboMaster")) && x.get("userId").equals(a.get("comboOwner"))) return x;
        }
        return a;
    }

    private Object visitTimes(Account user) {
        expire(user);
        Account a = pool(s, user);
        int residue = count(a, "comboResidue"), extra = count(a, "extraResidue");
        JsonObject o = new JsonObject();
        o.addProperty("allVisitTime", residue + extra);
        o.addProperty("inquiryVisitTime", residue + extra);
        o.addProperty("maxVisitTime", count(a, "comboVisits"));
        o.addProperty("residueVisitTime", residue);
        o.addProperty("extraResidueVisitTime", extra);
        o.addProperty("usedVisitTime", count(a, "usedVisits"));
        boolean member = !"0".equals(user.get("memberType"));
        for (String k : new String[]{"comboStartTime", "inquiryStartTime"}) o.addProperty(k, member ? a.get("comboStartTime") : "");
        for (String k : new String[]{"comboEndTime", "inquiryEndTime"}) o.addProperty(k, member ? a.get("comboEndTime") : "");
        return o;
    }

    // ---- orders ----

    private JsonObject newOrder(Account a, String kind, String subject, double price) {
        JsonObject o = new JsonObject();
        o.addProperty("orderNum", String.valueOf(System.currentTimeMillis() * 1000 + nextOrder++ % 1000));
        o.addProperty("subject", subject);
        o.addProperty("price", Math.round(price * 100) / 100.0);
        o.addProperty("userId", a.get("userId"));
        o.addProperty("status", "unpaid");
        o.addProperty("kind", kind);
        o.addProperty("createtime", LocalDateTime.now(clock).format(TIME));
        s.orders.put(o.get("orderNum").getAsString(), o);
        return o;
    }

    private Object buyVisitTimes(Call c) throws Fail {
        Account a = c.user();
        expire(a);
        if ("0".equals(a.get("memberType"))) throw new Fail(ERROR, "请先开通会员");
        String id = c.need("extraVisitTimeId");
        for (JsonElement e : data.getAsJsonArray("extraVisitTimes")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("id").getAsString().equals(id)) {
                JsonObject order = newOrder(a, "times", t.get("name").getAsString(), t.get("price").getAsDouble());
                order.add("buyTime", t.get("buyTime"));
                return order;
            }
        }
        throw new Fail(PARAMETERS_ERROR, "次数套餐不存在");
    }

    /** Whether the user's coupon applies to the combo: rate coupons to any combo, free ones by term. */
    private static boolean fits(JsonObject coupon, JsonObject combo) {
        if (!"0".equals(coupon.get("status").getAsString())) return false;
        String code = coupon.get("discountCode").getAsString();
        if ("1".equals(coupon.get("discountType").getAsString())) return "combo".equals(combo.get("baseType").getAsString());
        return ("half_year".equals(code) && "6".equals(combo.get("duration").getAsString()))
                || ("whole_year".equals(code) && "12".equals(combo.get("duration").getAsString()));
    }

    private JsonObject coupon(Account a, String id, JsonObject combo) throws Fail {
        for (JsonObject coupon : a.coupons) {
            if (coupon.get("id").getAsString().equals(id) && fits(coupon, combo)) return coupon;
        }
        throw new Fail(ERROR, "优惠券不可用");
    }

    private Object comboCoupons(Call c) throws Fail {
        Account a = c.user();
        JsonObject combo = combo(c.need("comboId"));
        JsonArray list = new JsonArray();
        for (JsonObject coupon : a.coupons) if (fits(coupon, combo)) list.add(coupon);
        return list;
    }

    private JsonObject comboOrder(Account a, JsonObject combo, double price) {
        JsonObject order = newOrder(a, "combo", combo.get("name").getAsString(), price);
        for (String k : new String[]{"memberType", "visits", "duration", "memberNumber"}) order.add(k, combo.get(k));
        order.add("comboId", combo.get("id"));
        return order;
    }

    private Object buyCombo(Call c) throws Fail {
        Account a = c.user();
        JsonObject combo = combo(c.need("comboid"));
        double price = "USABLE".equals(combo.get("inActivity").getAsString())
                ? combo.get("activityPrice").getAsDouble() : combo.get("price").getAsDouble();
        String couponId = c.param("couponid");
        JsonObject coupon = couponId == null || "0".equals(couponId) ? null : coupon(a, couponId, combo);
        if (coupon != null && !"1".equals(coupon.get("discountType").getAsString())) {
            throw new Fail(ERROR, "该优惠券请直接兑换");
        }
        // A rate coupon is applied to the full price, as the checkout screen shows it.
        JsonObject order = comboOrder(a, combo, coupon == null ? price
                : combo.get("price").getAsDouble() * coupon.get("discountRate").getAsDouble());
        if (coupon != null) order.add("couponId", coupon.get("id"));
        return order;
    }

    /** A coupon that is worth the whole combo: the order costs nothing and is paid by the coupon. */
    private Object buyComboByCoupon(Call c) throws Fail {
        Account a = c.user();
        JsonObject combo = combo(c.need("comboid"));
        JsonObject coupon = coupon(a, c.need("couponid"), combo);
        if ("1".equals(coupon.get("discountType").getAsString())) throw new Fail(ERROR, "该优惠券需支付余款");
        JsonObject order = comboOrder(a, combo, 0);
        order.add("couponId", coupon.get("id"));
        paid(s, order, "COUPON");
        return DONE;
    }

    private JsonObject payable(Account a, String orderNum) throws Fail {
        JsonObject order = s.orders.get(orderNum);
        if (order == null || !a.get("userId").equals(order.get("userId").getAsString())) {
            throw new Fail(ERROR, "订单不存在");
        }
        if ("paid".equals(order.get("status").getAsString())) throw new Fail(ERROR, "订单已支付");
        return order;
    }

    /** The pre-pay order that the billing SDKs are handed; they answer unpaid here. */
    private Object commitOrder(Call c) throws Fail {
        Account a = c.user();
        JsonObject order = payable(a, c.need("orderNum"));
        String num = order.get("orderNum").getAsString();
        String payType = c.need("payType");
        if ("WEIXIN_PAY".equals(payType)) {
            JsonObject pre = new JsonObject();
            pre.add("appid", data.get("wechatAppId"));
            pre.add("partnerid", data.get("wechatPartnerId"));
            pre.addProperty("prepayid", "wx" + num);
            pre.addProperty("package", "Sign=WXPay");
            pre.addProperty("noncestr", s.newToken());
            pre.addProperty("timestamp", String.valueOf(clock.millis() / 1000));
            // This sign is an MD5 of the order number and nonce only, unlike WeChat Pay, whose app
            // payment checks a signature made over the request fields (appid, partnerid, prepayid,
            // package, noncestr, timestamp) with the merchant's key.
            pre.addProperty("sign", StandInServer.md5((num + pre.get("noncestr").getAsString()).getBytes()));
            return pre;
        }
        if ("ALI_PAY".equals(payType)) {
            String info = "out_trade_no=" + num + "&total_amount=" + order.get("price").getAsString()
                    + "&subject=" + order.get("subject").getAsString();
            // The order string is signed with an MD5 of its own text, unlike Alipay's app payment,
            // which expects a signature made with the merchant's RSA key.
            return info + "&sign=" + StandInServer.md5(info.getBytes());
        }
        throw new Fail(PARAMETERS_ERROR, "不支持的支付方式");
    }

    private Object balancePay(Call c) throws Fail {
        Account a = c.user();
        JsonObject order = payable(a, c.need("orderNum"));
        checkPayPassword(a, c.need("payPassword"));
        double price = order.get("price").getAsDouble();
        if (a.balance < price) throw new Fail(ERROR, "余额不足");
        a.balance = Math.round((a.balance - price) * 100) / 100.0;
        paid(s, order, "BALANCE_PAY");
        return DONE;
    }

    /**
     * The one paid transition, for every kind of order (combo, visit times, and the prescription
     * orders of other route files): status "paid", an expense record, credits for a verified
     * user, and what the order buys.
     */
    static void paid(StandInServer s, JsonObject order, String payType) {
        Account a = null;
        for (Account x : s.accounts) if (x.get("userId").equals(order.get("userId").getAsString())) a = x;
        String now = LocalDateTime.now(clock).format(TIME);
        order.addProperty("status", "paid");
        order.addProperty("payType", payType);
        order.addProperty("payTime", now);
        double price = order.get("price").getAsDouble();
        JsonObject expense = new JsonObject();
        expense.addProperty("id", a.expenses.size() + 1);
        expense.add("orderNum", order.get("orderNum"));
        expense.addProperty("source", order.has("kind") ? order.get("kind").getAsString().toUpperCase() : "ORDER");
        expense.add("sourceStr", order.get("subject"));
        expense.addProperty("expensePrice", price);
        expense.addProperty("createtime", now);
        expense.addProperty("updatetime", now);
        a.expenses.add(expense);
        if ("2".equals(a.get("realName"))) {
            a.profile.addProperty("totalCredits", count(a, "totalCredits") + (int) price);
        }
        if (order.has("couponId")) {
            for (JsonObject coupon : a.coupons) {
                if (coupon.get("id").getAsString().equals(order.get("couponId").getAsString())) coupon.addProperty("status", "1");
            }
        }
        String kind = order.has("kind") ? order.get("kind").getAsString() : "";
        expire(a);
        if ("times".equals(kind)) {
            a.profile.addProperty("extraResidue", count(a, "extraResidue") + order.get("buyTime").getAsInt());
        } else if ("combo".equals(kind)) {
            LocalDateTime start = LocalDateTime.now(clock);
            boolean renew = !"0".equals(a.get("memberType"));
            LocalDateTime from = renew ? LocalDateTime.parse(a.get("comboEndTime"), TIME) : start;
            int visits = order.get("visits").getAsInt();
            a.profile.add("memberType", order.get("memberType"));
            a.profile.add("comboId", order.get("comboId"));
            a.profile.addProperty("comboSellId", s.orders.size());
            // "0" marks the owner of a shared combo, who may invite members.
            a.profile.addProperty("comboMaster", "share_vip".equals(order.get("memberType").getAsString()) ? "0" : "");
            a.profile.add("comboMaxMember", order.get("memberNumber"));
            a.profile.addProperty("comboMemberCount", 1);
            a.profile.add("comboDuration", order.get("duration"));
            if (!renew) a.profile.addProperty("comboStartTime", start.format(TIME));
            a.profile.addProperty("comboEndTime", from.plusMonths(order.get("duration").getAsInt()).format(TIME));
            a.profile.addProperty("comboVisits", (renew ? count(a, "comboVisits") : 0) + visits);
            a.profile.addProperty("comboResidue", (renew ? count(a, "comboResidue") : 0) + visits);
        }
        s.log("Order " + order.get("orderNum").getAsString() + " paid by " + payType);
    }

    // ---- pay password ----

    private boolean locked(Account a) {
        Long last = lastWrongTry.get(a);
        if (a.payPasswordErrors >= MAX_PAY_TRIES && last != null && clock.millis() - last >= LOCK_MILLIS) {
            a.payPasswordErrors = 0;
        }
        return a.payPasswordErrors >= MAX_PAY_TRIES;
    }

    /** Checks the pay password, counting wrong tries; five in a row lock it for an hour. */
    void checkPayPassword(Account a, String password) throws Fail {
        if (a.payPassword == null) throw new Fail(ERROR, "请先设置支付密码");
        if (locked(a)) throw new Fail(PAY_LOCKED, "密码错误次数超过限制");
        if (!a.payPassword.equals(password)) {
            a.payPasswordErrors++;
            lastWrongTry.put(a, clock.millis());
            throw new Fail(WRONG_PAY_PASSWORD, "支付密码错误");
        }
        a.payPasswordErrors = 0;
    }

    private Object payError(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("available", locked(a) ? "1" : "0");
        o.addProperty("maxTimes", String.valueOf(MAX_PAY_TRIES));
        o.addProperty("times", String.valueOf(a.payPasswordErrors));
        return o;
    }

    // ---- salesman ----

    private Object salesmanApply(Call c) throws Fail {
        Account a = c.user();
        if (!"2".equals(a.get("realName"))) throw new Fail(NOT_VERIFIED, "用户未实名认证");
        String limit = a.get("salesmanCreditsLimit");
        if (count(a, "totalCredits") < (limit.isEmpty() ? 0 : Integer.parseInt(limit))) {
            throw new Fail(NO_CREDITS, "用户积分不足");
        }
        String password = c.need("password");
        if (!password.matches("\\d{6}")) throw new Fail(PARAMETERS_ERROR, "密码为6位数");
        JsonObject payee = new JsonObject();
        for (String k : new String[]{"name", "bankNum", "bankAddress", "picPath"}) payee.addProperty(k, c.need(k));
        a.payee = payee;
        a.payPassword = password;
        a.payPasswordErrors = 0;
        a.profile.addProperty("beSalesman", "1");
        a.profile.addProperty("hasSalesmanQualification", "1");
        s.log("Salesman application of " + a.get("userId") + " with " + payee.get("picPath").getAsString() + " to review");
        return DONE;
    }

    private double withdrawn(Account a, boolean thisMonthOnly) {
        double sum = 0;
        String month = LocalDateTime.now(clock).format(TIME).substring(0, 7);
        for (JsonObject w : withdrawals) {
            if (w.get("userId").getAsString().equals(a.get("userId"))
                    && (!thisMonthOnly || w.get("time").getAsString().startsWith(month))) {
                sum += w.get("amount").getAsDouble();
            }
        }
        return sum;
    }

    /** Withdrawal state: once a month, on the 20th, from 100 yuan. */
    private String drawState(Account a) {
        if (withdrawn(a, true) > 0) return "checking";
        if (a.balance < 100) return "money_limit";
        if (LocalDateTime.now(clock).getDayOfMonth() != 20) return "date_limit";
        return "available";
    }

    private List<Account> invitedMembers(Account a) {
        List<Account> out = new ArrayList<>();
        for (Account x : s.accounts) {
            expire(x);
            if (a.get("userId").equals(x.invitedBy) && !"0".equals(x.get("memberType"))) out.add(x);
        }
        return out;
    }

    private Object shareInfo(Account a) {
        int half = 0, whole = 0;
        List<Account> members = invitedMembers(a);
        for (Account x : members) {
            if ("6".equals(x.get("comboDuration"))) half++;
            else whole++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("isDrawDeposit", drawState(a));
        o.addProperty("sumEarning", String.format("%.2f", a.balance + withdrawn(a, false)));
        o.addProperty("status", a.get("memberType"));
        o.addProperty("balance", a.balance);
        o.addProperty("sumCredits", String.valueOf(count(a, "totalCredits")));
        o.addProperty("halfComboCount", String.valueOf(half));
        o.addProperty("wholeComboCount", String.valueOf(whole));
        o.addProperty("comboCount", String.valueOf(members.size()));
        return o;
    }

    private Object sharedUsers(Call c) throws Fail {
        List<Account> members = invitedMembers(c.user());
        String p = c.param("page");
        int page = p == null ? 0 : Integer.parseInt(p);
        JsonArray list = new JsonArray();
        for (int i = page * SHARE_PAGE; i >= 0 && i < Math.min(members.size(), (page + 1) * SHARE_PAGE); i++) {
            Account x = members.get(i);
            JsonObject u = new JsonObject();
            u.addProperty("startTime", x.get("comboStartTime"));
            u.addProperty("shareCredits", "0");
            u.addProperty("shareEarnings", "0.00");
            u.addProperty("username", x.get("nick"));
            u.add("comboName", combo(x.get("comboId")).get("name"));
            list.add(u);
        }
        return list;
    }

    private Object withdraw(Call c) throws Fail {
        Account a = c.user();
        checkPayPassword(a, c.need("payPassword"));
        double amount;
        try {
            amount = Integer.parseInt(c.need("price"));
        } catch (NumberFormatException e) {
            throw new Fail(PARAMETERS_ERROR, "金额格式错误");
        }
        String state = drawState(a);
        if ("checking".equals(state)) throw new Fail(ERROR, "本月已发起提现");
        if ("date_limit".equals(state)) throw new Fail(ERROR, "提取薪资日为每月20号");
        if (amount < 100 || "money_limit".equals(state)) throw new Fail(ERROR, "金额不足100元，无法提现");
        if (amount > a.balance) throw new Fail(ERROR, "余额不足");
        a.balance = Math.round((a.balance - amount) * 100) / 100.0;
        JsonObject w = new JsonObject();
        w.addProperty("userId", a.get("userId"));
        w.addProperty("amount", amount);
        w.addProperty("time", LocalDateTime.now(clock).format(TIME));
        withdrawals.add(w);
        s.log("Withdrawal of " + amount + " by " + a.get("userId") + " to review");
        return DONE;
    }

    // ---- shared-combo invitations ----

    private static JsonObject userBean(Account x) {
        JsonObject u = new JsonObject();
        u.addProperty("userid", x.get("userId"));
        u.addProperty("inviteNum", x.get("inviteNumber"));
        u.addProperty("name", x.get("nick"));
        u.addProperty("phone", x.get("phone"));
        u.addProperty("email", x.get("email"));
        return u;
    }

    private Object searchUser(Call c) throws Fail {
        c.user();
        String key = c.need("path");
        for (Account x : s.accounts) {
            if (key.equals(x.get("inviteNumber")) || key.equals(x.get("phone")) || key.equalsIgnoreCase(x.get("email"))) {
                return userBean(x);
            }
        }
        return JsonNull.INSTANCE;
    }

    /** The invitations of the user's combo not declined: open ("0") or accepted ("1"). */
    private List<JsonObject> invitationsOf(Account a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : invitations) {
            if (i.get("fromUserId").getAsString().equals(a.get("userId")) && !"2".equals(i.get("operaStatus").getAsString())
                    && i.get("comboSellId").getAsString().equals(a.get("comboSellId"))) out.add(i);
        }
        return out;
    }

    private int remaining(Account a) {
        expire(a);
        if (!"share_vip".equals(a.get("memberType")) || !"0".equals(a.get("comboMaster"))) return 0;
        int open = 0;
        for (JsonObject i : invitationsOf(a)) if ("0".equals(i.get("operaStatus").getAsString())) open++;
        return Math.max(0, count(a, "comboMaxMember") - count(a, "comboMemberCount") - open);
    }

    private Object invite(Call c) throws Fail {
        Account a = c.user();
        if (remaining(a) == 0) throw new Fail(ERROR, "没有可邀请的名额");
        Account to = null;
        for (Account x : s.accounts) if (x.get("userId").equals(c.need("id"))) to = x;
        if (to == null) throw new Fail(ERROR, "用户不存在");
        if (to == a) throw new Fail(ERROR, "不能邀请自己");
        for (JsonObject i : invitationsOf(a)) {
            if (i.get("toUserId").getAsString().equals(to.get("userId"))) throw new Fail(ERROR, "已邀请该用户");
        }
        JsonObject i = new JsonObject();
        i.addProperty("id", invitations.size() + 1);
        i.addProperty("fromUserId", a.get("userId"));
        i.addProperty("toUserId", to.get("userId"));
        i.addProperty("comboSellId", a.get("comboSellId"));
        i.addProperty("time", LocalDateTime.now(clock).format(TIME));
        i.addProperty("operaStatus", "0");
        invitations.add(i);
        VisitRoutes.OF.get(s).invite(a, to, i);
        s.log("Invitation " + i.get("id") + " from " + a.get("userId") + " to " + to.get("userId"));
        return DONE;
    }

    /** An accepted invitation: the invitee takes a seat of the inviter's paid shared combo. */
    static void join(Account from, Account to, JsonObject invitation) throws Fail {
        expire(from);
        expire(to);
        if (!"share_vip".equals(from.get("memberType")) || !"0".equals(from.get("comboMaster"))
                || !from.get("comboSellId").equals(invitation.get("comboSellId").getAsString())) {
            throw new Fail(ERROR, "邀请已失效");
        }
        if (!"0".equals(to.get("memberType"))) throw new Fail(ERROR, "您已是会员");
        for (String k : new String[]{"memberType", "comboId", "comboSellId", "comboMaxMember", "comboDuration", "comboStartTime", "comboEndTime"}) {
            to.profile.add(k, from.profile.get(k));
        }
        to.profile.addProperty("comboMaster", "1");
        to.profile.addProperty("comboOwner", from.get("userId"));
        from.profile.addProperty("comboMemberCount", count(from, "comboMemberCount") + 1);
        to.profile.add("comboMemberCount", from.profile.get("comboMemberCount"));
    }

    private Object invitationList(Account a) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("remainMember", remaining(a));
        JsonArray users = new JsonArray();
        for (JsonObject i : invitationsOf(a)) {
            for (Account x : s.accounts) if (x.get("userId").equals(i.get("toUserId").getAsString())) users.add(userBean(x));
        }
        o.put("userList", users);
        return o;
    }
}
