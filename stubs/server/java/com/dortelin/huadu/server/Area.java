package com.dortelin.huadu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * What the areas of the server stand-in share: the answer shapes of Response_Base_NoData and its
 * subclasses, the catalogue of data.json, paging and times.
 */
abstract class Area {
    final StandInServer s;

    Area(StandInServer s) {
        this.s = s;
    }

    /** {statusCode, success, message, data} as Response_Base_NoData and its subclasses read it. */
    static JsonObject ok(Object data) {
        JsonObject o = obj("statusCode", 200, "success", true, "message", "操作成功");
        if (data != null) {
            o.add("data", StandInServer.GSON.toJsonTree(data));
        }
        return o;
    }

    static JsonObject fail(String message) {
        return obj("statusCode", 400, "success", false, "message", message);
    }

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], StandInServer.GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    static StandInServer.Fail no(String message) {
        return new StandInServer.Fail(message);
    }

    /** The entries of a list of data.json, as copies the area may change. */
    List<JsonObject> catalogue(String key) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement e = s.data.get(key);
        if (e != null) {
            for (JsonElement x : e.getAsJsonArray()) {
                list.add(x.getAsJsonObject().deepCopy());
            }
        }
        return list;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (str(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    static List<JsonObject> where(List<JsonObject> list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            if (str(o, key).equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    /** Items offset .. offset+pageSize (the shop, board and service lists). */
    static <T> List<T> page(List<T> all, int offset, int pageSize) {
        int from = Math.max(0, Math.min(offset, all.size()));
        int to = pageSize <= 0 ? all.size() : Math.min(all.size(), from + pageSize);
        return new ArrayList<>(all.subList(from, to));
    }

    /** Page pageNum (from 1) of pageSize items (the pension lists). */
    static <T> List<T> pageNum(List<T> all, int pageNum, int pageSize) {
        return page(all, (Math.max(pageNum, 1) - 1) * Math.max(pageSize, 0), pageSize);
    }

    static JsonArray array(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list) {
            a.add(e);
        }
        return a;
    }

    static String now() {
        return time(new Date());
    }

    static String time(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(d);
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static StandInServer.Raw html(String title, String text) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3><p>" + text.replace("\n", "</p><p>")
                + "</p></body></html>";
        return new StandInServer.Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
