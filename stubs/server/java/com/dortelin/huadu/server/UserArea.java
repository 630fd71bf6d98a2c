/*
 * Answers the account and property-catalogue routes it registers with the server, reading the
 * company, community, building and room lists and the offered versions from data.json and keeping
 * users, sent codes, verified flags and room bindings in memory, where a reset of the server
 * replaces them all. A password reset only succeeds after a code is sent to a registered number
 * and then verified, and each verification is used up by one reset.
 */
package com.dortelin.huadu.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Users (register, login, reset password, validation codes, avatar), the companies, communities,
 * buildings and rooms of data.json, the houses bound to a user, and the app's current version.
 */
public class UserArea extends Area {
    private final Map<String, JsonObject> users = new LinkedHashMap<>();      // by phone
    private final Map<String, String> codes = new HashMap<>();                // phone -> code sent
    private final Map<String, Boolean> verified = new HashMap<>();            // phone -> code verified
    private final List<JsonObject> bindings = new ArrayList<>();              // {phone, companyId, roomId}
    private final SecureRandom random = new SecureRandom();
    final List<JsonObject> companies = catalogue("companies");
    final List<JsonObject> communities = catalogue("communities");
    final List<JsonObject> buildings = catalogue("buildings");
    final List<JsonObject> rooms = catalogue("rooms");
    private int nextUserId = 10001;
    private int nextAvatar = 1;

    UserArea(StandInServer s) {
        super(s);
        s.route("POST", "AppLogin.action", this::login);
        s.route("POST", "AppRegister.action", this::register);
        s.route("POST", "AppForgetPass.action", this::resetPassword);
        s.route("POST", "AppMessage.action", this::sendCode);
        s.route("POST", "AppVerifyMessage.action", this::verifyCode);
        s.route("POST", "uploadUserAvator.action", this::uploadAvatar);
        s.route("GET", "wy/getUserAvator.action", r -> ok(str(user(r.req("account")), "member_avatar")));
        s.route("GET", "wy/AppCompanyQueryAll.action", r -> ok(companies));
        s.route("GET", "wy/getBindCompanyQuery.action", this::boundCompanies);
        s.route("GET", "wy/AppCommunityListByOrgId.action", this::communities);
        s.route("GET", "work/AppGetCompanyAndCommunity.action", this::companiesAndCommunities);
        s.route("GET", "wy/appRoomQuery.action", this::roomQuery);
        s.route("GET", "wy/appBindRoomQuery.action", this::boundRooms);
        s.route("POST", "wy/appBindRoom.action", this::bind);
        s.route("POST", "wy/appUnBindRoom.action", this::unbind);
        s.route("GET", "wy/AppApkQuery.action", this::version);
    }

    /** The user with this phone number or user id; a Fail otherwise. */
    public JsonObject user(String phoneOrId) {
        JsonObject u = users.get(phoneOrId);
        if (u == null) {
            u = find(new ArrayList<>(users.values()), "userId", phoneOrId);
        }
        if (u == null) {
            throw no("用户不存在");
        }
        return u;
    }

    /** The last validation code sent to this phone number (what the SMS would carry). */
    public String codeSentTo(String phone) {
        return codes.get(phone);
    }

    private static JsonObject userInfo(JsonObject u) {
        JsonObject info = u.deepCopy();
        info.remove("password");
        return info;
    }

    private static void checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw no("手机号格式不正确");
        }
    }

    private Object login(Req r) {
        String name = r.req("member_name");
        String pass = r.req("member_passwd");
        JsonObject u = users.get(name);
        if (u == null || !str(u, "password").equals(pass)) {
            return fail("用户名或密码错误");
        }
        return ok(userInfo(u));
    }

    private Object register(Req r) {
        String phone = r.req("member_MobileNum");
        String pass = r.req("member_passwd");
        String name = r.req("member_truename");
        checkPhone(phone);
        if (users.containsKey(phone)) {
            return fail("手机号已存在");
        }
        JsonObject u = obj("userId", String.valueOf(nextUserId++), "userName", name, "mobilePhone", phone,
                "member_avatar", "", "url_avatar", "", "password", pass);
        users.put(phone, u);
        return ok(userInfo(u));
    }

    /** Needs the code sent to the number to have been verified first; the code is used up. */
    private Object resetPassword(Req r) {
        String phone = r.req("member_MobileNum");
        String pass = r.req("member_passwd");
        JsonObject u = user(phone);
        if (!Boolean.TRUE.equals(verified.remove(phone))) {
            return fail("请先验证手机验证码");
        }
        codes.remove(phone);
        u.addProperty("password", pass);
        return ok(null);
    }

    /** type 1: for registering (the number must be free); otherwise for a registered number. */
    private Object sendCode(Req r) {
        String phone = r.req("mobile");
        checkPhone(phone);
        if (r.num("type", 1) == 1 && users.containsKey(phone)) {
            return fail("手机号已存在");
        }
        if (r.num("type", 1) != 1 && !users.containsKey(phone)) {
            return fail("手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        verified.remove(phone);
        s.log("validation code for " + phone + ": " + code);
        return ok(null);
    }

    private Object verifyCode(Req r) {
        String phone = r.req("mobile");
        String code = r.req("code");
        if (!code.equals(codes.get(phone))) {
            return fail("验证码错误");
        }
        verified.put(phone, true);
        return ok(null);
    }

    private Object uploadAvatar(Req r) {
        JsonObject u = user(r.req("account"));
        Req.Part pic = r.file("upload");
        String path = "upload/avatar/" + str(u, "mobilePhone") + "-" + nextAvatar++ + ".jpg";
        s.keep("dlshop/" + path, pic);
        u.addProperty("member_avatar", path);
        u.addProperty("url_avatar", path);
        return ok(path);
    }

    /** The bindings of a phone number, in one company or ("") in all. */
    public List<JsonObject> bindings(String phone, String companyId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : bindings) {
            if (str(b, "phone").equals(phone) && (companyId.isEmpty() || str(b, "companyId").equals(companyId))) {
                out.add(b);
            }
        }
        return out;
    }

    public JsonObject room(String roomId) {
        JsonObject room = find(rooms, "roomId", roomId);
        if (room == null) {
            throw no("房间不存在");
        }
        return room;
    }

    JsonObject building(JsonObject room) {
        return find(buildings, "buildingId", str(room, "buildingId"));
    }

    JsonObject community(JsonObject room) {
        return find(communities, "communityId", str(building(room), "communityId"));
    }

    JsonObject company(String companyId) {
        JsonObject c = find(companies, "companyId", companyId);
        if (c == null) {
            throw no("物业公司不存在");
        }
        return c;
    }

    /** "华都花园-1号楼-2单元301": 小区名-栋号-房号, as Adapter_Room_PayForProperty splits it. */
    String roomName(JsonObject room) {
        return str(community(room), "communityName") + "-" + str(building(room), "buildingname") + "-"
                + str(room, "unit") + "单元" + str(room, "housenum");
    }

    private Object boundCompanies(Req r) {
        String phone = r.req("account");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : companies) {
            if (!bindings(phone, str(c, "companyId")).isEmpty()) {
                out.add(c);
            }
        }
        return ok(out);
    }

    private Object communities(Req r) {
        String companyId = r.req("companyId");
        return ok("ALL_QUERY".equals(companyId) ? communities : where(communities, "companyId", companyId));
    }

    private Object companiesAndCommunities(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : companies) {
            JsonObject o = c.deepCopy();
            o.add("communities", array(where(communities, "companyId", str(c, "companyId"))));
            out.add(o);
        }
        return ok(out);
    }

    /** Communities of a company; with comId its buildings; with floorId too the rooms of a building. */
    private Object roomQuery(Req r) {
        company(r.req("companyId"));
        if (!r.opt("floorId").isEmpty()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject room : where(rooms, "buildingId", r.opt("floorId"))) {
                list.add(obj("roomId", str(room, "roomId"), "unit", str(room, "unit"), "housenum", str(room, "housenum")));
            }
            return ok(list);
        }
        if (!r.opt("comId").isEmpty()) {
            return ok(where(buildings, "communityId", r.opt("comId")));
        }
        return ok(where(communities, "companyId", r.opt("companyId")));
    }

    /** RoomInfo: a binding is 已认证 when the phone is the one the property company has for the owner. */
    private Object boundRooms(Req r) {
        String phone = r.req("phone");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : bindings(phone, r.req("companyId"))) {
            JsonObject room = room(str(b, "roomId"));
            out.add(obj("roomId", str(room, "roomId"), "roomName", roomName(room),
                    "isCertified", phone.equals(str(room, "ownerPhone")) ? "已认证" : "未认证"));
        }
        return ok(out);
    }

    private Object bind(Req r) {
        String companyId = r.req("companyId");
        String phone = r.req("phone");
        JsonObject room = room(r.req("roomId"));
        user(phone);
        if (!str(community(room), "companyId").equals(companyId)) {
            return fail("该房间不属于所选物业公司");
        }
        for (JsonObject b : bindings(phone, companyId)) {
            if (str(b, "roomId").equals(str(room, "roomId"))) {
                return fail("该房屋已绑定");
            }
        }
        bindings.add(obj("phone", phone, "companyId", companyId, "roomId", str(room, "roomId")));
        return ok(null);
    }

    private Object unbind(Req r) {
        String roomId = r.req("roomId");
        for (JsonObject b : bindings(r.req("phone"), r.req("companyId"))) {
            if (str(b, "roomId").equals(roomId)) {
                bindings.remove(b);
                return ok(null);
            }
        }
        return fail("未绑定该房屋");
    }

    /** For the tests: the version the server offers from now on (until reset). */
    public void offerVersion(String numVersion, String fileUrl) {
        s.data.getAsJsonObject("versions").add("A", obj("numVersion", numVersion, "fileUrl", fileUrl));
    }

    private Object version(Req r) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject v = s.data.getAsJsonObject("versions").getAsJsonObject(r.req("versiontypecode"));
        if (v != null) {
            out.add(v);
        }
        return ok(out);
    }
}
