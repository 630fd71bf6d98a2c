package com.dortelin.huadu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The property server's work: repair and complaint work orders with their photos, the service
 * records made of them and their evaluation, notices and who has read them, property costs, the
 * orders that pay them, and the payment records with their items and receipts.
 */
public class PropertyArea extends Area {
    /** processStatus of a work order: 1 submitted, 2 being handled, 3 done (may be evaluated), 4 evaluated. */
    public static final int DONE = 3;

    private final List<JsonObject> types = catalogue("workOrderTypes");
    private final List<JsonObject> notices = catalogue("notices");
    private final List<JsonObject> costs = catalogue("propertyCosts");
    private final List<JsonObject> workOrders = new ArrayList<>();
    private final Map<String, Set<String>> readBy = new HashMap<>();          // noticeId -> accounts
    private final Set<String> paidCosts = new HashSet<>();
    private final List<JsonObject> orders = new ArrayList<>();                // cost orders
    private final List<JsonObject> records = new ArrayList<>();               // payment records
    private int nextId = 1;
    /** For the tests: the pay answers leave out their parameters, as a server not set up for the pay types does. */
    public boolean payParamsLeftOut;

    PropertyArea(StandInServer s) {
        super(s);
        s.route("GET", "work/AppCprType.action", r -> ok(where(types, "type", r.req("type"))));
        s.route("POST", "wy/appCprAdd.action", this::commitWorkOrder);
        s.route("POST", "wy/uploadCprImage.action", this::uploadPhoto);
        s.route("GET", "wy/visit.action", this::serviceRecords);
        s.route("GET", "wy/visitDetail.action", r -> ok(detail(workOrder(r.req("serviceId")))));
        s.route("POST", "wy/visit.action", this::evaluate);
        s.route("GET", "wy/appNoticeQuery.action", this::notices);
        s.route("POST", "wy/appNoticeRead.action", this::readNotice);
        s.route("GET", "wy/appGetFee.action", this::outstandingCosts);
        s.route("GET", "wy/appGetFeeDetail.action", r -> ok(cost(r.req("orderId"))));
        s.route("POST", "wy/appInsertOrder.action", this::commitCosts);
        s.route("POST", "wy/doPayAndroid.action", this::costPayParams);
        s.route("POST", "wy/appOrderCompletion.action", this::payFailed);
        s.route("GET", "wy/appFeeChargeList.action", this::paymentRecords);
        s.route("GET", "wy/AppFeeChargeReport.action", r -> ok(record(r.req("chargeId")).get("items")));
        s.route("GET", "wy/AppFeeChargeDetail.action", r -> ok(record(r.req("chargeId")).get("receipts")));
    }

    // ---- work orders and service records ----

    private Object commitWorkOrder(Req r) {
        String companyId = r.req("companyId");
        String phone = r.req("phone");
        String kind = r.req("tsbxlx");
        JsonObject type = find(where(types, "type", kind), "id", r.req("typeId"));
        String title = r.req("title");
        String description = r.req("description");
        JsonObject room = s.users.room(r.req("roomId"));
        if (type == null) {
            return fail("类别不存在");
        }
        if (find(s.users.bindings(phone, companyId), "roomId", str(room, "roomId")) == null) {
            return fail("未绑定该房屋");
        }
        String id = String.valueOf(nextId++);
        JsonObject building = s.users.building(room);
        JsonObject o = obj("serviceId", id, "companyId", companyId, "account", phone, "type", kind,
                "serviceNum", ("tousu".equals(kind) ? "ts" : "bx") + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + String.format("%04d", Integer.parseInt(id)),
                "communityName", str(s.users.community(room), "communityName"), "buildingNum", str(building, "buildingname").replaceAll("号楼$", ""),
                "unitNum", str(room, "unit"), "roomNum", str(room, "housenum"), "ownerName", str(room, "ownerName"),
                "commitTime", now(), "serviceType", str(type, "classfy"), "receptor", r.req("reporter"),
                "receiver", "", "receiverPhone", "", "customerTitle", title, "customerContent", description,
                "worker", "", "workContent", "", "workMaterialMoney", "", "workLaborMoney", "", "workOthersMoney", "",
                "workAllMoney", "", "customerGrade", "", "customerEvaluation", "", "processStatus", 1);
        o.add("attachment", new JsonArray());
        workOrders.add(o);
        JsonObject answer = ok(null);
        answer.addProperty("message", id);      // the app takes the new order's id from message
        return answer;
    }

    private Object uploadPhoto(Req r) {
        JsonObject o = workOrder(r.req("cprId"));
        Req.Part pic = r.file("upload");
        String path = "upload/cpr/" + str(o, "serviceId") + "-" + (o.getAsJsonArray("attachment").size() + 1) + ".jpg";
        s.keep(path, pic);
        o.getAsJsonArray("attachment").add(obj("filename", path));
        return ok(path);
    }

    JsonObject workOrder(String serviceId) {
        JsonObject o = find(workOrders, "serviceId", serviceId);
        if (o == null) {
            throw no("服务记录不存在");
        }
        return o;
    }

    private static JsonObject detail(JsonObject o) {
        JsonObject d = o.deepCopy();
        d.remove("account");
        return d;
    }

    /** type: baoxiu / tousu, anything else both; isVisit: 1 evaluated, 0 not yet, anything else both. */
    private Object serviceRecords(Req r) {
        String type = r.opt("type");
        String isVisit = r.opt("isVisit");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : where(where(workOrders, "account", r.req("account")), "companyId", r.req("companyId"))) {
            boolean evaluated = !str(o, "customerGrade").isEmpty();
            if (("baoxiu".equals(type) || "tousu".equals(type)) && !type.equals(str(o, "type"))
                    || "1".equals(isVisit) && !evaluated || "0".equals(isVisit) && evaluated) {
                continue;
            }
            list.add(0, obj("serviceId", str(o, "serviceId"), "title", str(o, "customerTitle"),
                    "content", str(o, "customerContent"), "saveTime", str(o, "commitTime"),
                    "serviceNum", str(o, "serviceNum"), "status", o.get("processStatus").getAsInt()));
        }
        return ok(page(list, r.num("offset", 0), r.num("pageSize", 10)));
    }

    /** The property company's side: a worker finishes the order, which may then be evaluated. */
    public void finish(String serviceId, String worker, String workContent, double material, double labor) {
        JsonObject o = workOrder(serviceId);
        o.addProperty("receiver", worker);
        o.addProperty("receiverPhone", "0311-86001234");
        o.addProperty("worker", worker);
        o.addProperty("workContent", workContent);
        o.addProperty("workMaterialMoney", money(material));
        o.addProperty("workLaborMoney", money(labor));
        o.addProperty("workOthersMoney", money(0));
        o.addProperty("workAllMoney", money(material + labor));
        o.addProperty("processStatus", DONE);
    }

    private Object evaluate(Req r) {
        JsonObject o = workOrder(r.req("serviceid"));
        String content = r.req("visitContent");
        int score = r.num("customScore", 0);
        if (o.get("processStatus").getAsInt() != DONE) {
            return fail("该服务尚未完成，不能评价");
        }
        if (score < 1 || score > 10) {
            return fail("评分有误");
        }
        o.addProperty("customerGrade", String.valueOf(score));
        o.addProperty("customerEvaluation", content);
        o.addProperty("processStatus", DONE + 1);
        return ok(null);
    }

    // ---- notices ----

    private Object notices(Req r) {
        String phone = r.req("phone");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : where(notices, "companyId", r.req("companyId"))) {
            JsonObject o = n.deepCopy();
            Set<String> read = readBy.get(str(n, "sid"));
            o.addProperty("isCheck", read != null && read.contains(phone) ? "1" : "0");
            list.add(o);
        }
        Collections.sort(list, (a, b) -> str(b, "time").compareTo(str(a, "time")));
        return ok(page(list, r.num("offset", 0), r.num("pageSize", 10)));
    }

    private Object readNotice(Req r) {
        String account = r.req("account");
        JsonObject n = find(where(notices, "companyId", r.req("companyId")), "sid", r.req("noticeId"));
        if (n == null) {
            return fail("公告不存在");
        }
        if (!readBy.containsKey(str(n, "sid"))) {
            readBy.put(str(n, "sid"), new HashSet<String>());
        }
        readBy.get(str(n, "sid")).add(account);
        return ok(null);
    }

    /** The property company publishes a notice (what a push would announce); returns its sid. */
    public String publish(String companyId, String title, String content) {
        String sid = "N" + nextId++;
        notices.add(obj("sid", sid, "companyId", companyId, "title", title, "content", content, "time", now()));
        return sid;
    }

    // ---- property costs and their orders ----

    JsonObject cost(String id) {
        JsonObject c = find(costs, "id", id);
        if (c == null) {
            throw no("费用不存在");
        }
        return c;
    }

    /** The costs of a room not yet paid. */
    private Object outstandingCosts(Req r) {
        s.users.company(r.req("companyId"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : where(costs, "roomId", r.req("houseId"))) {
            if (!paidCosts.contains(str(c, "id"))) {
                list.add(c);
            }
        }
        return ok(list);
    }

    /** generateDetailIds: cost ids joined by commas; totalPay must be their sum less prepaid (the pay screen adds them up again). */
    private Object commitCosts(Req r) {
        JsonObject company = s.users.company(r.req("companyId"));
        String houseId = r.req("houseId");
        double prepaid = r.opt("prepaid").isEmpty() ? 0 : r.money("prepaid");
        double total = r.money("totalPay");
        double sum = -prepaid;
        JsonArray ids = new JsonArray();
        for (String id : r.req("generateDetailIds").split(",")) {
            JsonObject c = cost(id.trim());
            if (!str(c, "roomId").equals(houseId) || paidCosts.contains(id.trim())) {
                return fail("费用已缴或不属于该房屋：" + id);
            }
            sum += Double.parseDouble(str(c, "totalmoney"));
            ids.add(id.trim());
        }
        if (Math.abs(sum - total) > 0.005) {
            return fail("金额不符，应缴" + money(sum));
        }
        String orderId = "WY" + System.currentTimeMillis() + nextId++;
        JsonObject order = obj("orderId", orderId, "dbName", str(company, "dbName"), "companyId", str(company, "companyId"),
                "houseId", houseId, "prepaid", prepaid, "totalPay", total, "status", "unpaid");
        order.add("costIds", ids);
        orders.add(order);
        JsonObject answer = ok(null);       // Response_CommitPropertyCosts reads orderId and dbName beside success
        answer.addProperty("orderId", orderId);
        answer.addProperty("dbName", str(company, "dbName"));
        return answer;
    }

    JsonObject costOrder(String orderId) {
        JsonObject o = find(orders, "orderId", orderId);
        if (o == null) {
            throw no("订单不存在");
        }
        return o;
    }

    private Object costPayParams(Req r) {
        JsonObject o = costOrder(r.req("orderId"));
        if (!"unpaid".equals(str(o, "status"))) {
            return fail("订单不是待支付状态");
        }
        return payParams(str(o, "orderId"), o.get("totalPay").getAsDouble(), "物业费", r.req("payType"));
    }

    /** Pay parameters for an order: WeChat's in data, Alipay's order string in aliParam. */
    Object payParams(String id, double total, String subject, String payType) {
        if (!"WX".equals(payType) && !"ZFB".equals(payType)) {
            return fail("支付方式有误");
        }
        JsonObject pay = s.data.getAsJsonObject("pay");
        String amount = money(total);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String stamp = String.valueOf(System.currentTimeMillis() / 1000);
        String prepay = "wx" + stamp + id.hashCode();
        JsonObject wx = obj("appid", str(pay, "wechatAppId"), "partnerid", str(pay, "wechatPartnerId"),
                "prepayid", prepay, "packageValue", "Sign=WXPay", "noncestr", nonce, "timestamp", stamp);
        // The sign here is the uppercase MD5 of the parameter string alone. WeChat Pay's MD5
        // signature appends the merchant's API key as "&key=..." before hashing, so WeChat would
        // not accept this sign.
        wx.addProperty("sign", md5("appid=" + str(pay, "wechatAppId") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + str(pay, "wechatPartnerId") + "&prepayid=" + prepay + "&timestamp=" + stamp).toUpperCase(Locale.US));
        JsonObject answer = ok(payParamsLeftOut ? null : wx);
        // The sign here is an MD5 of just the order id and amount, and the string has no
        // sign_type. Alipay's app-pay order strings carry an RSA or RSA2 signature over all of
        // their sorted parameters.
        answer.addProperty("aliParam", payParamsLeftOut ? null : "app_id=" + str(pay, "alipayAppId") + "&biz_content={\"out_trade_no\":\"" + id
                + "\",\"total_amount\":\"" + amount + "\",\"subject\":\"" + subject + "\"}&charset=utf-8"
                + "&method=alipay.trade.app.pay&timestamp=" + now() + "&version=1.0&sign=" + md5(id + amount));
        return answer;
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app reports a payment that did not go through: the order is closed, its costs free again. */
    private Object payFailed(Req r) {
        JsonObject o = costOrder(r.req("out_trade_no"));
        if ("unpaid".equals(str(o, "status"))) {
            o.addProperty("status", "failed");
        }
        return ok(null);
    }

    /**
     * The payment service's notice that an order was paid (payType 1 Alipay, 2 WeChat): its costs
     * are paid and a payment record with items and receipts is made. Returns the record's id.
     */
    public String paid(String orderId, int payType) {
        JsonObject o = costOrder(orderId);
        if (!"unpaid".equals(str(o, "status"))) {
            throw no("订单不是待支付状态");
        }
        o.addProperty("status", "paid");
        JsonObject room = s.users.room(str(o, "houseId"));
        JsonArray items = new JsonArray();
        JsonArray receipts = new JsonArray();
        double amount = 0;
        double fine = 0;
        for (JsonElement id : o.getAsJsonArray("costIds")) {
            if (paidCosts.contains(id.getAsString())) {
                throw no("费用已缴：" + id.getAsString());
            }
        }
        for (JsonElement id : o.getAsJsonArray("costIds")) {
            JsonObject c = cost(id.getAsString());
            paidCosts.add(id.getAsString());
            double money = Double.parseDouble(str(c, "totalmoney"));
            double over = str(c, "countoverduemoney").isEmpty() ? 0 : Double.parseDouble(str(c, "countoverduemoney"));
            amount += money - over;
            fine += over;
            items.add(obj("feeDateShow", str(c, "starttime").substring(0, 7), "feeItemName", str(c, "feeitemname"),
                    "startValue", str(c, "startValue"), "endValue", str(c, "endValue"), "feeUsage", str(c, "calusage"),
                    "unitPrice", str(c, "calprice"), "feeChargeType", "0".equals(str(c, "itemtype")) ? "一次性收费" : "周期性收费",
                    "sharedFeeMoney", str(c, "sharedfeemoney"), "singleAmount", money(money)));
            receipts.add(obj("feeitemname", str(c, "feeitemname"), "starttime", str(c, "starttime"),
                    "endtime", str(c, "endtime"), "created", now(), "lastmodified", now(),
                    "paidmoney", money(money), "overmoney", money(over)));
        }
        double prepaid = o.get("prepaid").getAsDouble();
        String id = "R" + nextId++;
        JsonObject rec = obj("id", id, "companyId", str(o, "companyId"),
                "companyName", str(s.users.company(str(o, "companyId")), "companyName"), "orderNum", orderId,
                "roomId", str(room, "roomId"), "houseNumber", s.users.roomName(room), "recordTime", now(), "payType", payType,
                "ownerName", str(room, "ownerName"), "buildingArea", str(room, "buildingArea"), "costAmount", amount,
                "overdueFine", fine, "paid_prePay", prepaid, "receivables", amount + fine, "actualPayment", amount + fine - prepaid);
        rec.add("items", items);
        rec.add("receipts", receipts);
        records.add(rec);
        return id;
    }

    JsonObject record(String id) {
        JsonObject rec = find(records, "id", id);
        if (rec == null) {
            throw no("缴费记录不存在");
        }
        return rec;
    }

    /** The payment records of the rooms the user (user id or phone) has bound in the company. */
    private Object paymentRecords(Req r) {
        String companyId = r.req("companyId");
        JsonObject user = s.users.user(r.req("userId"));
        List<String> rooms = new ArrayList<>();
        for (JsonObject b : s.users.bindings(str(user, "mobilePhone"), companyId)) {
            rooms.add(str(b, "roomId"));
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject rec : where(records, "companyId", companyId)) {
            if (rooms.contains(str(rec, "roomId"))) {
                JsonObject o = rec.deepCopy();
                o.remove("items");
                o.remove("receipts");
                list.add(0, o);
            }
        }
        return ok(page(list, r.num("offset", 0), r.num("pageSize", 10)));
    }
}
