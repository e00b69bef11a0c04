/*
 * Part of the stand-in for the app's backend server (see StandInServer): delivery addresses,
 * prescriptions and their orders, order states and tracking, and medication feedback. Own code,
 * written from the app's callers (BaseApiService, the screens' request bodies and the beans they
 * read). Seeded from orders.json: the clinics, the seed user's finished consultation with its
 * prescription, and orders that the pharmacy's side has already moved on. Prices are worked out
 * here from the prescription, the process type, the dose count and the delivery; nothing here
 * marks an order paid.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

class OrderRoutes {
    static final int PAGE = 15;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final StandInServer s;
    private final JsonObject data;
    /** Each user's addresses, shaped like ReceiveAddress; beDefault "0" marks the default one. */
    private final Map<StandInServer.Account, List<JsonObject>> addresses = new HashMap<>();
    final Map<String, JsonObject> prescriptions = new HashMap<>();
    /** Each server's instance, for VisitRoutes to tell a visit's prescription bought and its feedback. */
    static final Map<StandInServer, OrderRoutes> OF = new WeakHashMap<>();
    private int nextId = 1;

    OrderRoutes(StandInServer server) {
        s = server;
        OF.put(s, this);
        try {
            data = s.data("orders.json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("prescriptions").entrySet()) {
            prescriptions.put(e.getKey(), StandInServer.copyOf(e.getValue().getAsJsonObject()));
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("userCredits").entrySet()) {
            for (StandInServer.Account a : s.accounts) {
                if (a.get("userId").equals(e.getKey())) a.profile.add("totalCredits", e.getValue());
            }
        }
        for (JsonElement e : data.getAsJsonArray("orders")) seedOrder(e.getAsJsonObject());

        s.route("POST v1.0.0/personalCenter/getLogisticsAddresses", c -> list(c.user()));
        s.route("POST v1.0.0/personalCenter/saveLogisticsAddress", this::saveAddress);
        s.route("POST v1.0.0/personalCenter/deleteLogisticsAddress", c -> {
            List<JsonObject> list = list(c.user());
            JsonObject a = address(list, c.need("id"));
            list.remove(a);
            if ("0".equals(a.get("beDefault").getAsString()) && !list.isEmpty()) {
                list.get(0).addProperty("beDefault", "0");
            }
            return StandInServer.DONE;
        });
        s.route("POST v1.0.0/personalCenter/setDefaultLogisticsAddress", c -> {
            List<JsonObject> list = list(c.user());
            JsonObject chosen = address(list, c.need("id"));
            for (JsonObject a : list) a.addProperty("beDefault", a == chosen ? "0" : "1");
            return StandInServer.DONE;
        });
        s.route("POST v1.0.0/prescriptionOrder/getPrescriptionOrderInfo/{id}", this::orderInfo);
        s.route("POST v1.0.0/prescriptionOrder/submitPrescriptionOrder", this::submit);
        s.route("POST v1.0.0/prescriptionOrder/getPrescriptionOrders", this::orders);
        s.route("POST v1.0.0/prescriptionOrder/getPrescriptionOrderDetails/{orderNum}",
                c -> order(c.user(), c.need("orderNum")));
        s.route("POST v1.0.0/prescriptionOrder/confirmReceipt", c -> {
            JsonObject o = order(c.user(), c.need("orderNum"));
            if (!"SENDED".equals(o.get("status").getAsString())) throw new StandInServer.Fail(StandInServer.ERROR, "订单未发货");
            o.addProperty("status", "FINISHED");
            o.addProperty("updateTime", now());
            o.remove("autoConfirmTime");
            return StandInServer.DONE;
        });
        s.route("POST v1.0.0/message/saveFeedback", this::feedback);
    }

    // ---- addresses ----

    private List<JsonObject> list(StandInServer.Account a) {
        return addresses.computeIfAbsent(a, k -> new ArrayList<>());
    }

    private static JsonObject address(List<JsonObject> list, String id) throws StandInServer.Fail {
        for (JsonObject a : list) if (a.get("id").getAsString().equals(id)) return a;
        throw new StandInServer.Fail(StandInServer.ERROR, "收货地址不存在");
    }

    private Object saveAddress(StandInServer.Call c) throws StandInServer.Fail {
        List<JsonObject> list = list(c.user());
        String name = c.need("name");
        String phone = c.need("phone");
        String detail = c.need("address");
        if (!phone.matches("1\\d{10}")) throw new StandInServer.Fail(StandInServer.PARAMETERS_ERROR, "手机号格式错误");
        Object location = c.body.get("location");
        Object locationId = location instanceof Map ? ((Map<?, ?>) location).get("id") : null;
        String area = locationId == null ? null : areaName(s.dictionary("area").getAsJsonArray("items"), String.valueOf(locationId));
        if (area == null) throw new StandInServer.Fail(StandInServer.PARAMETERS_ERROR, "请选择所在地区");
        String id = c.param("id");
        JsonObject a;
        if (id == null || id.isEmpty()) {
            a = new JsonObject();
            a.addProperty("id", String.valueOf(nextId++));
            a.addProperty("beDefault", list.isEmpty() ? "0" : "1");
            list.add(a);
        } else {
            a = address(list, id);
        }
        a.addProperty("name", name);
        a.addProperty("phone", phone);
        a.addProperty("address", detail);
        a.addProperty("locationId", String.valueOf(locationId));
        a.addProperty("locationSeqcn", area);
        return a.get("id").getAsString();
    }

    /** "省-市-区" for an area id of the dictionary, or null. */
    private static String areaName(JsonArray items, String id) {
        if (items == null) return null;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            String name = item.get("dictName").getAsString();
            if (item.get("id").getAsString().equals(id)) return name;
            String below = areaName(item.getAsJsonArray("children"), id);
            if (below != null) return name + "-" + below;
        }
        return null;
    }

    // ---- prescriptions and orders ----

    private JsonObject prescription(StandInServer.Account a, String id) throws StandInServer.Fail {
        JsonObject p = prescriptions.get(id);
        if (p == null || !p.get("userId").getAsString().equals(a.get("userId"))) {
            throw new StandInServer.Fail(StandInServer.ERROR, "处方不存在");
        }
        return p;
    }

    private JsonObject processType(int id) throws StandInServer.Fail {
        for (JsonElement e : data.getAsJsonArray("processTypes")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return StandInServer.copyOf(e.getAsJsonObject());
        }
        throw new StandInServer.Fail(StandInServer.PARAMETERS_ERROR, "加工方式不存在");
    }

    private JsonObject clinic(JsonObject prescription) {
        return data.getAsJsonObject("clinics").getAsJsonObject(prescription.get("clinic").getAsString());
    }

    private Object orderInfo(StandInServer.Call c) throws StandInServer.Fail {
        StandInServer.Account a = c.user();
        JsonObject p = prescription(a, c.need("id"));
        double price = p.get("price").getAsDouble();
        double favorable = p.get("favorable").getAsDouble();
        JsonObject info = new JsonObject();
        info.add("medicineProcess", p.get("medicineProcess"));
        JsonArray types = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("processTypes")) types.add(StandInServer.copyOf(e.getAsJsonObject()));
        info.add("medicineProcessType", types);
        JsonArray mine = new JsonArray();
        for (JsonObject address : list(a)) mine.add(StandInServer.copyOf(address));
        info.add("logisticsAddresses", mine);
        // Only the exchanges that the user's credits can pay for.
        JsonArray credits = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("creditsExchange")) {
            if (e.getAsJsonObject().get("credits").getAsInt() <= a.profile.get("totalCredits").getAsInt()) credits.add(e);
        }
        info.add("creditsExchangeMaps", credits);
        info.add("prescriptionWeight", p.get("weight"));
        info.add("symptomMap", p.get("symptoms"));
        info.addProperty("favorable", favorable);
        info.add("prescriptionMedicineList", p.get("medicines"));
        info.add("drugstore", clinic(p));
        info.addProperty("prescriptionTotalPrice", price);
        info.addProperty("prescriptionPayPrice", round(price * favorable));
        info.addProperty("number", 0);
        return info;
    }

    private Object submit(StandInServer.Call c) throws StandInServer.Fail {
        StandInServer.Account a = c.user();
        JsonObject p = prescription(a, id(c.body.get("prescription")));
        if (!"FINISHED".equals(p.get("status").getAsString())) throw new StandInServer.Fail(StandInServer.ERROR, "处方未开具");
        JsonObject type = processType(Integer.parseInt(id(c.body.get("medicineProcessType"))));
        int number = Integer.parseInt(c.need("number"));
        if (number < type.get("minNumber").getAsInt() || number > type.get("maxNumber").getAsInt()) {
            throw new StandInServer.Fail(StandInServer.PARAMETERS_ERROR, "副数超出范围");
        }
        String transWay = c.need("transWay");
        JsonObject o = new JsonObject();
        o.addProperty("userId", a.get("userId"));
        o.addProperty("orderNum", "P" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + String.format("%03d", s.orders.size() + 1));
        o.addProperty("status", "TOPAY");
        o.addProperty("createTime", now());
        o.addProperty("updateTime", now());
        o.addProperty("prescriptionId", p.get("id").getAsInt());
        o.addProperty("transWay", transWay);
        o.addProperty("processType", type.get("id").getAsInt());
        o.addProperty("buyNumber", number);
        o.addProperty("remark", c.param("remark") == null ? "" : c.param("remark"));
        if ("1".equals(transWay)) {
            JsonObject address = StandInServer.copyOf(address(list(a), id(c.body.get("logisticsAddress"))));
            o.add("address", address);
        } else if ("0".equals(transWay)) {
            o.addProperty("pickCode", String.format("%06d", s.random.nextInt(1000000)));
        } else {
            throw new StandInServer.Fail(StandInServer.PARAMETERS_ERROR, "配送方式错误");
        }
        JsonObject credit = null;
        if ("2".equals(c.param("saleType"))) {
            for (JsonElement e : data.getAsJsonArray("creditsExchange")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(c.need("saleId"))) credit = e.getAsJsonObject();
            }
            if (credit == null) throw new StandInServer.Fail(StandInServer.PARAMETERS_ERROR, "积分抵扣不存在");
            int have = a.profile.get("totalCredits").getAsInt();
            if (have < credit.get("credits").getAsInt()) throw new StandInServer.Fail(StandInServer.ERROR, "积分不足");
            if (p.get("price").getAsDouble() * number < credit.get("payPrice").getAsInt()) {
                throw new StandInServer.Fail(StandInServer.ERROR, "订单金额不满足积分抵扣条件");
            }
            a.profile.addProperty("totalCredits", have - credit.get("credits").getAsInt());
            o.addProperty("saleId", credit.get("id").getAsInt());
        }
        price(o, p, type, credit);
        s.orders.put(o.get("orderNum").getAsString(), o);
        JsonObject bean = new JsonObject();
        bean.add("orderNum", o.get("orderNum"));
        bean.add("subject", o.get("subject"));
        bean.add("price", o.get("price"));
        return bean;
    }

    /** Puts the order's prices, as the detail screen reads them, and the price to pay. */
    private void price(JsonObject o, JsonObject p, JsonObject type, JsonObject credit) {
        int number = o.get("buyNumber").getAsInt();
        double original = p.get("price").getAsDouble() * number;
        double sale = original * p.get("favorable").getAsDouble();
        double process = type.get("processPrice").getAsDouble() * number;
        double trans = 0;
        if ("1".equals(o.get("transWay").getAsString())) {
            trans = type.get(number >= type.get("extraExpressNum").getAsInt() ? "extraExpressPrice" : "transExpensesPrice").getAsDouble();
        }
        double total = sale + process + trans;
        double pay = total - (credit == null ? 0 : credit.get("exchangePrice").getAsInt());
        o.addProperty("productOriginalPrice", round(original));
        o.addProperty("productTotalPrice", round(original));
        o.addProperty("salePrice", round(sale));
        o.addProperty("processPrice", round(process));
        o.addProperty("transExpenses", round(trans));
        o.addProperty("orderTotalPrice", round(total));
        o.addProperty("payPrice", round(pay));
        o.addProperty("price", round(pay));
        o.addProperty("subject", "处方药材订单");
    }

    private void seedOrder(JsonObject seed) {
        JsonObject o = StandInServer.copyOf(seed);
        JsonObject p = prescriptions.get(o.get("prescriptionId").getAsString());
        for (JsonElement e : data.getAsJsonArray("processTypes")) {
            if (e.getAsJsonObject().get("id").getAsInt() == o.get("processType").getAsInt()) {
                price(o, p, e.getAsJsonObject(), null);
            }
        }
        s.orders.put(o.get("orderNum").getAsString(), o);
    }

    private Object orders(StandInServer.Call c) throws StandInServer.Fail {
        String user = c.user().get("userId");
        String filter = c.param("status") == null ? "all" : c.param("status");
        int page = Integer.parseInt(c.need("page"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : s.orders.values()) {
            if (!o.has("prescriptionId") || !o.get("userId").getAsString().equals(user)) continue;
            String status = o.get("status").getAsString();
            boolean done = status.equals("FINISHED") || status.equals("CANCEL");
            if (filter.equals("underway") && done || filter.equals("complete") && !status.equals("FINISHED")) continue;
            mine.add(o);
        }
        mine.sort((x, y) -> y.get("createTime").getAsString().compareTo(x.get("createTime").getAsString()));
        List<JsonObject> out = new ArrayList<>();
        for (int i = page * PAGE; i < Math.min(mine.size(), (page + 1) * PAGE); i++) {
            JsonObject o = mine.get(i);
            JsonObject row = new JsonObject();
            for (String key : new String[]{"orderNum", "status", "createTime", "updateTime", "payPrice", "orderTotalPrice", "transExpenses"}) {
                row.add(key.equals("orderTotalPrice") ? "orderPrice" : key.equals("transExpenses") ? "transPrice" : key, o.get(key));
            }
            out.add(row);
        }
        return out;
    }

    /** The order in the shape of OrderDetailBean. */
    private JsonObject order(StandInServer.Account a, String orderNum) throws StandInServer.Fail {
        JsonObject o = s.orders.get(orderNum);
        if (o == null || !o.has("prescriptionId") || !o.get("userId").getAsString().equals(a.get("userId"))) {
            throw new StandInServer.Fail(StandInServer.ERROR, "订单不存在");
        }
        JsonObject p = prescriptions.get(o.get("prescriptionId").getAsString());
        o.add("drugstoreMap", clinic(p));
        o.add("logisticsAddresses", o.get("address"));
        o.add("prescriptionMedicine", p.get("medicines"));
        o.add("medicineProcessType", processType(o.get("processType").getAsInt()));
        return o;
    }

    private Object feedback(StandInServer.Call c) throws StandInServer.Fail {
        StandInServer.Account a = c.user();
        JsonObject p = prescription(a, id(c.body.get("prescription")));
        int use = Integer.parseInt(c.need("useCondition"));
        int effect = Integer.parseInt(c.need("curativeEffect"));
        if (use < 1 || use > 3 || effect < 1 || effect > 5) throw new StandInServer.Fail(StandInServer.PARAMETERS_ERROR, "参数错误");
        JsonObject f = new JsonObject();
        f.addProperty("useCondition", use);
        f.addProperty("curativeEffect", effect);
        f.addProperty("useDesc", c.param("useDesc") == null ? "" : c.param("useDesc"));
        if (!boughtHere(p)) {
            // Bought outside the app: when and where; else at the prescription's clinic.
            f.addProperty("buyTime", c.need("buyTime"));
            f.addProperty("drugstore", c.need("drugstoreName"));
        } else {
            f.add("drugstore", clinic(p).get("name"));
        }
        if (effect == 5) {
            int degree = Integer.parseInt(c.need("negativeValue"));
            if (degree < 20 || degree > 100) throw new StandInServer.Fail(StandInServer.PARAMETERS_ERROR, "参数错误");
            f.addProperty("negativeValue", degree);
        }
        f.addProperty("createTime", now());
        p.add("feedback", f);
        return StandInServer.DONE;
    }

    /** Whether an order of the prescription got past payment. */
    boolean boughtHere(JsonObject p) {
        for (JsonObject o : s.orders.values()) {
            if (o.has("prescriptionId") && o.get("prescriptionId").getAsInt() == p.get("id").getAsInt()
                    && !o.get("status").getAsString().matches("TOPAY|CANCEL")) return true;
        }
        return false;
    }

    /** The "id" of a nested {"id": ...} in a request body. */
    private static String id(Object nested) throws StandInServer.Fail {
        Object id = nested instanceof Map ? ((Map<?, ?>) nested).get("id") : null;
        if (id == null) throw new StandInServer.Fail(StandInServer.PARAMETERS_ERROR, "参数错误");
        return id instanceof Double ? String.valueOf(((Double) id).longValue()) : String.valueOf(id);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
