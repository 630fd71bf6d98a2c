package com.dortelin.huadu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop: banners, adverts, categories, goods with their specs, services, provinces and cities
 * from data.json; shipping addresses, orders (one goods each) with their status, payment, delivery
 * reminders and reviews from what the app sends.
 */
public class ShopArea extends Area {
    /** Order status: 0 to pay, 1 paid (to send), 2 sent (to receive), 3 received (to review), 4 reviewed. */
    public static final int TO_PAY = 0, TO_SEND = 1, TO_RECEIVE = 2, TO_REVIEW = 3, DONE = 4;

    private final List<JsonObject> categories = catalogue("shopCategories");
    private final List<JsonObject> goods = catalogue("goods");
    private final List<JsonObject> stores = catalogue("stores");
    private final List<JsonObject> services = catalogue("services");
    private final List<JsonObject> areas = catalogue("areas");
    private final List<JsonObject> addresses = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private int nextId = 1;
    private int nextOrderId = 1001;

    ShopArea(StandInServer s) {
        super(s);
        s.route("GET", "AppIndexImg.action", r -> ok(where(catalogue("banners"), "purpose", r.req("purpose"))));
        s.route("GET", "AppAdsense.action", r -> ok(where(catalogue("adverts"), "purpose", r.req("purpose"))));
        s.route("GET", "AppCatalogList.action", r -> ok(where(categories, "pid", r.opt("pid").isEmpty() ? "0" : r.opt("pid"))));
        s.route("POST", "AppProductList.action", this::goodsList);
        s.route("GET", "AppProductDetail.action", r -> ok(goods(r.req("goods_id"))));
        s.route("GET", "/dlshop/jsp/product/*", r -> descriptionPage(r.path.replaceAll(".*/|\\.jsp$", "")));
        s.route("POST", "AppProductSpecifications.action", this::specValues);
        s.route("GET", "AppSpecByProduct.action", r -> ok(goods(r.req("productID")).get("specs")));
        s.route("POST", "AppProductSpec.action", this::spec);
        s.route("GET", "AppProductByCart.action", this::cart);
        s.route("POST", "AppCommentList.action", r -> ok(where(comments, "productID", r.req("productID"))));
        s.route("POST", "AppCommentAdd.action", this::review);
        s.route("GET", "AppAddressList.action", r -> ok(where(addresses, "account", r.req("account"))));
        s.route("GET", "AppAddressDefault.action", this::setDefault);
        s.route("GET", "AppAddressOperation.action", this::deleteAddress);
        s.route("POST", "AppAddressOperation.action", this::saveAddress);
        s.route("GET", "AppProvinceList.action", r -> ok(where(areas, "parent", "0")));
        s.route("GET", "AppCityByProvince.action", r -> ok(where(areas, "parent", r.req("area_id"))));
        s.route("GET", "AppExpressfree.action", r -> ok(freight(r.req("store_id"), r.req("province_id"))));
        s.route("POST", "AppInsertOrder.action", this::placeOrder);
        s.route("GET", "AppOrderList.action", this::orderList);
        s.route("GET", "AppOrderListById.action", r -> ok(order(r.req("orderID"))));
        s.route("GET", "AppOrderByProduct.action", r -> ok(order(r.req("order_id")).get("details")));
        s.route("GET", "AppOrderOperation.action", this::confirmReceipt);
        s.route("GET", "AppDeliveryByMessage.action", this::delivery);
        s.route("POST", "AppGetPayStrByOrderId.action", this::payString);
        s.route("POST", "doPay.action", this::payParams);
        s.route("GET", "AppGetServiceMsg.action", this::serviceList);
        s.route("POST", "AppServiceViewTime.action", this::viewService);
    }

    // ---- goods ----

    /** A goods (or the goods one of its specs belongs to), with its store's name. */
    JsonObject goods(String id) {
        for (JsonObject g : goods) {
            if (str(g, "goods_id").equals(id) || spec(g, id) != null) {
                JsonObject o = g.deepCopy();
                o.addProperty("store_name", str(store(str(g, "store_id")), "store_name"));
                return o;
            }
        }
        throw no("商品不存在");
    }

    private static JsonObject spec(JsonObject g, String specGoodsId) {
        return g.has("specs") ? find(list(g.getAsJsonArray("specs")), "goods_id", specGoodsId) : null;
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private JsonObject store(String id) {
        JsonObject st = find(stores, "store_id", id);
        if (st == null) {
            throw no("店铺不存在");
        }
        return st;
    }

    /** Filtered by category (its own or a sub-category's goods), name, community and goods id. */
    private Object goodsList(Req r) {
        String gc = r.opt("gc_id");
        String name = r.opt("goods_name");
        String community = r.opt("community_id");
        String id = r.opt("goods_id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goods) {
            JsonObject cat = find(categories, "id", str(g, "gc_id"));
            if (!gc.isEmpty() && !gc.equals(str(g, "gc_id")) && (cat == null || !gc.equals(str(cat, "pid")))
                    || !name.isEmpty() && !str(g, "goods_name").contains(name)
                    || !community.isEmpty() && !str(g, "community_id").isEmpty() && !community.equals(str(g, "community_id"))
                    || !id.isEmpty() && !id.equals(str(g, "goods_id"))) {
                continue;
            }
            list.add(goods(str(g, "goods_id")));
        }
        return ok(page(list, r.num("offset", 0), r.num("pageSize", 10)));
    }

    /** The page the goods' description is shown in (dlshop/jsp/product/ID.jsp). */
    private Object descriptionPage(String id) {
        JsonObject g = goods(id);
        return html(str(g, "goods_name"), str(g, "goods_body"));
    }

    /** The colours and sizes its specs come in. */
    private Object specValues(Req r) {
        JsonObject g = goods(r.req("productID"));
        LinkedHashMap<String, Boolean> colors = new LinkedHashMap<>();
        LinkedHashMap<String, Boolean> sizes = new LinkedHashMap<>();
        for (JsonObject sp : list(g.has("specs") ? g.getAsJsonArray("specs") : new JsonArray())) {
            colors.put(str(sp, "color"), true);
            sizes.put(str(sp, "size"), true);
        }
        return ok(obj("colors", colors.keySet(), "sizes", sizes.keySet()));
    }

    private Object spec(Req r) {
        JsonObject g = goods(r.req("productID"));
        String color = r.opt("color");
        String size = r.opt("size");
        for (JsonObject sp : list(g.has("specs") ? g.getAsJsonArray("specs") : new JsonArray())) {
            if (str(sp, "color").equals(color) && str(sp, "size").equals(size)) {
                return ok(sp);
            }
        }
        return fail("该规格暂无商品");
    }

    /** Price and stock of a goods id, the spec's where it is one. */
    private JsonObject priced(String id) {
        JsonObject g = goods(id);
        JsonObject sp = spec(g, id);
        JsonObject o = g.deepCopy();
        o.remove("specs");
        if (sp != null) {
            o.add("goods_id", sp.get("goods_id"));
            o.addProperty("goods_price", str(sp, "goods_price"));
            o.addProperty("goods_storage", sp.get("goods_storage").getAsInt());
            o.addProperty("specInfo", str(sp, "color") + " " + str(sp, "size"));
        }
        o.addProperty("productID", str(g, "goods_id"));
        return o;
    }

    /** good_id: goods ids joined by commas; the goods grouped by store. */
    private Object cart(Req r) {
        Map<String, JsonObject> byStore = new LinkedHashMap<>();
        for (String id : r.req("good_id").split(",")) {
            JsonObject g = priced(id.trim());
            String store = str(g, "store_id");
            if (!byStore.containsKey(store)) {
                JsonObject st = obj("store_id", store, "store_name", str(g, "store_name"));
                st.add("goods", new JsonArray());
                byStore.put(store, st);
            }
            byStore.get(store).getAsJsonArray("goods").add(g);
        }
        return ok(new ArrayList<>(byStore.values()));
    }

    // ---- addresses ----

    private JsonObject address(String id) {
        JsonObject a = find(addresses, "id", id);
        if (a == null) {
            throw no("地址不存在");
        }
        return a;
    }

    private Object setDefault(Req r) {
        String account = r.req("account");
        JsonObject chosen = address(r.req("addressId"));
        if (!str(chosen, "account").equals(account)) {
            return fail("地址不存在");
        }
        for (JsonObject a : where(addresses, "account", account)) {
            a.addProperty("isdefault", a == chosen ? "y" : "n");
        }
        return ok(null);
    }

    private Object deleteAddress(Req r) {
        addresses.remove(address(r.req("addressId")));
        return ok(null);
    }

    /** With addressId (in the query) it changes that address, otherwise it adds one for account. */
    private Object saveAddress(Req r) {
        String name = r.req("name");
        String phone = r.req("phone");
        String detail = r.req("address");
        String area = r.req("pcadetail");
        if (!phone.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        JsonObject a;
        if (!r.opt("addressId").isEmpty()) {
            a = address(r.opt("addressId"));
        } else {
            String account = r.req("account");
            s.users.user(account);
            a = obj("id", String.valueOf(nextId++), "account", account,
                    "isdefault", where(addresses, "account", account).isEmpty() ? "y" : "n");
            addresses.add(a);
        }
        a.addProperty("true_name", name);
        a.addProperty("mob_phone", phone);
        a.addProperty("address", detail);
        a.addProperty("area_info", area);
        a.addProperty("province_id", r.opt("province"));
        a.addProperty("city_id", r.opt("city"));
        a.addProperty("area_id", r.opt("area"));
        return ok(str(a, "id"));
    }

    /** The store's freight to a province: its own price for that province or its usual one. */
    private String freight(String storeId, String provinceId) {
        JsonObject st = store(storeId);
        JsonObject by = st.getAsJsonObject("freightByProvince");
        return by != null && by.has(provinceId) ? by.get(provinceId).getAsString() : str(st, "freight");
    }

    // ---- orders ----

    /** One goods (or spec) id, a quantity within its stock, an address of the user; freight by the address's province. */
    private Object placeOrder(Req r) {
        JsonObject g = priced(r.req("goods_id"));
        JsonObject user = s.users.user(r.req("userId"));
        JsonObject a = address(r.req("selectAddressID"));
        int number = r.num("goods_num", 0);
        if (!str(a, "account").equals(str(user, "mobilePhone"))) {
            return fail("地址不存在");
        }
        if (number < 1 || number > g.get("goods_storage").getAsInt()) {
            return fail("购买数量有误，库存" + g.get("goods_storage").getAsInt());
        }
        double price = Double.parseDouble(str(g, "goods_price"));
        String luggage = freight(str(g, "store_id"), str(a, "province_id"));
        int orderId = nextOrderId++;
        JsonObject detail = obj("id", "D" + orderId, "orderID", orderId, "productID", Integer.parseInt(str(g, "productID")),
                "goods_id", str(g, "goods_id"), "productName", str(g, "goods_name"), "picture", str(g, "goods_image"),
                "price", str(g, "goods_price"), "number", number, "specInfo", str(g, "specInfo"), "store_name", str(g, "store_name"));
        JsonArray details = new JsonArray();
        details.add(detail);
        JsonObject order = obj("orderId", String.valueOf(orderId), "account", str(user, "mobilePhone"), "status", TO_PAY,
                "goodPrice", money(price * number), "luggage", luggage, "totalfree", money(price * number + Double.parseDouble(luggage)),
                "created", now(), "address", a);
        order.add("details", details);
        orders.add(order);
        stock(str(g, "goods_id"), -number);
        return ok(obj("orderId", String.valueOf(orderId), "goodPrice", str(order, "goodPrice"), "luggage", luggage,
                "totalfree", str(order, "totalfree")));
    }

    private void stock(String goodsId, int change) {
        for (JsonObject g : goods) {
            JsonObject target = str(g, "goods_id").equals(goodsId) ? g : spec(g, goodsId);
            if (target != null) {
                target.addProperty("goods_storage", target.get("goods_storage").getAsInt() + change);
            }
        }
    }

    public JsonObject order(String orderId) {
        JsonObject o = find(orders, "orderId", orderId);
        if (o == null) {
            throw no("订单不存在");
        }
        return o;
    }

    private JsonObject orderOfDetail(String detailId) {
        for (JsonObject o : orders) {
            if (find(list(o.getAsJsonArray("details")), "id", detailId) != null) {
                return o;
            }
        }
        throw no("订单不存在");
    }

    private static int status(JsonObject o) {
        return o.get("status").getAsInt();
    }

    /** SubOrder rows of the account's orders, newest first; a status of 0-4 keeps only those. */
    private Object orderList(Req r) {
        String status = r.opt("status");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : where(orders, "account", r.req("account"))) {
            if (!status.matches("[0-4]") || Integer.parseInt(status) == status(o)) {
                for (JsonObject d : list(o.getAsJsonArray("details"))) {
                    JsonObject row = d.deepCopy();
                    row.addProperty("status", status(o));
                    list.add(0, row);
                }
            }
        }
        return ok(page(list, r.num("offset", 0), r.num("pageSize", 10)));
    }

    /** Confirms the receipt of a sent order. */
    private Object confirmReceipt(Req r) {
        JsonObject o = orderOfDetail(r.req("orderDetail_id"));
        if (status(o) != TO_RECEIVE) {
            return fail("订单当前状态不能确认收货");
        }
        o.addProperty("status", TO_REVIEW);
        return ok(null);
    }

    /** To send: the seller is reminded; sent: where it is. */
    private Object delivery(Req r) {
        JsonObject o = orderOfDetail(r.req("orderDetailId"));
        JsonObject answer = ok(null);
        if (status(o) == TO_SEND) {
            o.addProperty("reminded", now());
            s.log("delivery reminder for order " + str(o, "orderId"));
            answer.addProperty("message", "已提醒卖家尽快发货");
        } else if (status(o) >= TO_RECEIVE) {
            answer.addProperty("message", "已发货：" + str(o, "shipped"));
        } else {
            return fail("订单尚未付款");
        }
        return answer;
    }

    private Object payString(Req r) {
        JsonObject o = order(r.req("orderID"));
        if (status(o) != TO_PAY) {
            return fail("订单不是待付款状态");
        }
        JsonObject pay = (JsonObject) s.property.payParams(str(o, "orderId"), Double.parseDouble(str(o, "totalfree")), "华都商城订单", "ZFB");
        return ok(str(pay, "aliParam"));
    }

    private Object payParams(Req r) {
        JsonObject o = order(r.req("orderId"));
        if (status(o) != TO_PAY) {
            return fail("订单不是待付款状态");
        }
        return s.property.payParams(str(o, "orderId"), Double.parseDouble(str(o, "totalfree")), "华都商城订单", r.req("payType"));
    }

    /** The payment service's notice that the order was paid. */
    public void paid(String orderId) {
        JsonObject o = order(orderId);
        if (status(o) != TO_PAY) {
            throw no("订单不是待付款状态");
        }
        o.addProperty("status", TO_SEND);
    }

    /** The seller sends a paid order. */
    public void send(String orderId, String expressInfo) {
        JsonObject o = order(orderId);
        if (status(o) != TO_SEND) {
            throw no("订单不是待发货状态");
        }
        o.addProperty("status", TO_RECEIVE);
        o.addProperty("shipped", expressInfo);
    }

    /** A review of a received order detail by the user who bought it. */
    private Object review(Req r) {
        JsonObject user = s.users.user(r.req("userId"));
        JsonObject o = orderOfDetail(r.req("orderdetailid"));
        String content = r.req("content");
        if (!str(o, "account").equals(str(user, "mobilePhone")) || !str(o, "orderId").equals(r.req("orderId"))) {
            return fail("订单不存在");
        }
        if (status(o) != TO_REVIEW) {
            return fail("订单当前状态不能评价");
        }
        comments.add(0, obj("productID", r.req("productID"), "nickname", str(user, "userName"),
                "avatar", str(user, "member_avatar"), "content", content, "createTime", now(), "reply", ""));
        o.addProperty("status", DONE);
        return ok(null);
    }

    // ---- services ----

    private Object serviceList(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject sv : where(services, "catalogId", r.req("catalogId"))) {
            if ((str(sv, "companyId").isEmpty() || str(sv, "companyId").equals(r.opt("companyId")))
                    && (str(sv, "communityId").isEmpty() || str(sv, "communityId").equals(r.opt("communityId")))) {
                list.add(sv);
            }
        }
        return ok(page(list, r.num("offset", 0), r.num("pageSize", 10)));
    }

    private Object viewService(Req r) {
        JsonObject sv = find(services, "id", r.req("serviceId"));
        if (sv == null) {
            return fail("服务不存在");
        }
        sv.addProperty("views", sv.has("views") ? sv.get("views").getAsInt() + 1 : 1);
        return ok(sv.get("views").getAsInt());
    }
}
