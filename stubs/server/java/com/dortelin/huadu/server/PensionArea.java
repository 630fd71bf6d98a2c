package com.dortelin.huadu.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The pension platform: banners, the items of its four lists (jigou: institution news and
 * services, jujia: home care, lvju: travel, rijian: day care), travel day tiers, the pages its
 * items and web entries point to (page/NAME.html from "pages" of data.json); the orders, online
 * registrations and job applications the app sends.
 */
public class PensionArea extends Area {
    private final List<JsonObject> items = catalogue("pensionItems");
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> registrations = new ArrayList<>();
    private final List<JsonObject> applications = new ArrayList<>();
    private int nextId = 1;

    PensionArea(StandInServer s) {
        super(s);
        s.route("GET", "control/app/AppGetPicture.action", this::pictures);
        s.route("GET", "control/app/mineAndZp.action", r -> webInfo("pensionWebInfo", r.req("type")));
        s.route("GET", "control/app/AppGetIntroduce.action", r -> webInfo("pensionIntroduce", r.req("type")));
        s.route("GET", "control/app/AppJigouListQuery.action", r -> list(r, "jigou"));
        s.route("GET", "control/app/AppJujiaListQuery.action", r -> list(r, "jujia"));
        s.route("GET", "control/app/ApplvjuListQuery.action", r -> list(r, "lvju"));
        s.route("GET", "control/app/AppRijianListQuery.action", r -> list(r, "rijian"));
        s.route("POST", "control/app/AppJigouDetailQuery.action", r -> ok(item("jigou", r.req("id"))));
        s.route("POST", "control/app/AppJujiaDetailQuery.action", r -> ok(item("jujia", r.req("id"))));
        s.route("POST", "control/app/ApplvjuDetailQuery.action", r -> ok(item("lvju", r.req("id"))));
        s.route("POST", "control/app/AppRijianDetailQuery.action", r -> ok(item("rijian", r.req("id"))));
        s.route("GET", "control/app/ApplvjuSpecQuery.action", r -> ok(where(catalogue("travelLands"), "messageId", r.req("messageId"))));
        s.route("POST", "control/app/AppJujiaOrderAdd.action", r -> order(r, "jujia"));
        s.route("POST", "control/app/AppLvjuOrderAdd.action", r -> order(r, "lvju"));
        s.route("POST", "control/app/AppRijianOrderAdd.action", r -> order(r, "rijian"));
        s.route("POST", "control/app/AppSignUpAdd.action", this::signUp);
        s.route("POST", "control/app/JigouJobAdd.action", this::apply);
        s.route("GET", "/platform/page/*", this::page);
    }

    /** A picture's link to a page of the platform (page/NAME.html) goes out whole, on the address asked. */
    private Object pictures(Req r) {
        List<JsonObject> list = where(catalogue("pensionBanners"), "type", r.req("type"));
        for (JsonObject p : list) {
            if (str(p, "link").startsWith("page/")) {
                p.addProperty("link", "http://" + r.host + "/platform/" + str(p, "link"));
            }
        }
        return ok(list);
    }

    private Object webInfo(String key, String type) {
        JsonObject map = s.data.getAsJsonObject(key);
        if (!map.has(type)) {
            return fail("没有该页面");
        }
        return ok(map.get(type).getAsString());
    }

    private Object page(Req r) {
        String name = r.path.replaceAll(".*/|\\.html$", "");
        JsonObject p = s.data.getAsJsonObject("pages").getAsJsonObject(name);
        if (p == null) {
            throw no("没有该页面");
        }
        return html(str(p, "title"), str(p, "text"));
    }

    /** Newest first; of the request's type where the list has types; page pageNum of pageSize. */
    private Object list(Req r, String kind) {
        String type = r.opt("type");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : where(items, "kind", kind)) {
            if (type.isEmpty() || type.equals(str(o, "type"))) {
                list.add(o);
            }
        }
        Collections.sort(list, (a, b) -> str(b, "publishtime").compareTo(str(a, "publishtime")));
        return ok(pageNum(list, r.num("pageNum", 1), r.num("pageSize", 10)));
    }

    JsonObject item(String kind, String id) {
        JsonObject o = find(where(items, "kind", kind), "id", id);
        if (o == null) {
            throw no("信息不存在");
        }
        return o;
    }

    /** price: the order's total as the app computed it; number: persons, days or pieces. */
    private Object order(Req r, String kind) {
        JsonObject item = find(items, "id", r.req("id"));
        String name = r.req("name");
        String phone = r.req("phone");
        String payType = r.req("payType");
        double total = r.money("price");
        int number = r.num("number", 0);
        if (item == null) {
            return fail("服务项目不存在");
        }
        if (number < 1 || total <= 0) {
            return fail("数量或金额有误");
        }
        String orderId = "YL" + System.currentTimeMillis() + nextId++;
        orders.add(obj("orderId", orderId, "kind", kind, "itemId", str(item, "id"), "title", str(item, "title"),
                "name", name, "phone", phone, "account", r.opt("account"), "price", total, "payType", payType,
                "type", r.opt("type"), "number", number, "address", r.opt("address"), "created", now(), "status", "unpaid"));
        return s.property.payParams(orderId, total, str(item, "title"), payType);
    }

    /** The orders of an account (what the platform keeps of them). */
    public List<JsonObject> orders(String account) {
        return where(orders, "account", account);
    }

    private static JsonObject result(boolean success, String message) {
        return obj("success", success, "message", message);
    }

    /** Name, sex and age are required. */
    private Object signUp(Req r) {
        for (String f : new String[]{"name", "sex", "age"}) {
            if (r.opt(f).isEmpty()) {
                return result(false, "缺少参数：" + f);
            }
        }
        JsonObject o = obj("id", String.valueOf(nextId++), "created", now());
        for (String f : new String[]{"name", "sex", "age", "isMarriage", "phone", "address", "hobby", "reason", "selectHouse", "selfcare"}) {
            o.addProperty(f, r.opt(f));
        }
        registrations.add(o);
        return result(true, "报名成功，我们会尽快与您联系");
    }

    private Object apply(Req r) {
        for (String f : new String[]{"name", "phone", "position"}) {
            if (r.opt(f).isEmpty()) {
                return result(false, "缺少参数：" + f);
            }
        }
        applications.add(obj("name", r.opt("name"), "phone", r.opt("phone"), "position", r.opt("position"), "created", now()));
        return result(true, "提交成功，我们会尽快与您联系");
    }

    public List<JsonObject> registrations() {
        return new ArrayList<>(registrations);
    }

    public List<JsonObject> applications() {
        return new ArrayList<>(applications);
    }
}
