/** Stand-in for the app's content server: login, SMS codes, register, profile, speak status. */
package com.evterio.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Users are fans records with a phone and the MD5 of their password. login: type "phoneLogin"
 * {phone, mmMd5: the password, plain or as its MD5} or "thirdPartyPlatformLogin"
 * {thirdPartyPlatform: {id, ...}}. getYzm {phone} issues a 6-digit code, printed to the server
 * log in place of the SMS, and answers data = the string "{\"codeKey\":...}". regist {phone,
 * code, codeKey} then per type: "thirdPartyPlatformLogin" binds the third-party id {name,
 * thumbnail, sex, thirdPartyPlatform} to the phone's user (created if new); "findPassword" sets
 * the password of an existing user; any other type registers a new user with {password}.
 * login and regist answer {code, message: "处理成功" or why not, data: the user and a token}.
 * queryFans4Invite {circleId, keywords} finds users by name, each with circleStatus "1" joined,
 * "0" invited or "2" neither; inviteMember {circleId, memberId} invites one.
 */
public class UserRoutes {

    private static final String OK = "处理成功";
    private static final String[] FIELDS = {"nickname", "thumbnail", "sex", "birthday", "email", "userDesc", "phone", "loginName"};
    private static final Random RANDOM = new Random();

    private static Store db() {
        return Store.db;
    }

    static void register(Server s) {
        s.on("api/xy/fans/v1/login", UserRoutes::login);
        s.on("api/xy/fans/v1/getYzm", r -> {
            String phone = phone(r);
            JSONObject code = new JSONObject(true);
            code.put("_id", db().newId());
            code.put("phone", phone);
            code.put("code", String.format("%06d", RANDOM.nextInt(1_000_000)));
            db().add("smsCodes", code);
            System.out.println("[backend] SMS to " + phone + ": code " + code.getString("code") + " (codeKey " + code.getString("_id") + ")");
            return "{\"codeKey\":\"" + code.getString("_id") + "\"}";
        });
        s.on("api/xy/fans/v1/regist", UserRoutes::regist);
        s.on("api/xy/fans/v1/modifyFansInfo", r -> {
            JSONObject u = db().find("fans", r.login());
            String field = r.s("field", "key", "type");
            if (field != null) {
                update(u, field, r.s("value"));
            } else {
                for (String f : FIELDS) if (r.s(f) != null) update(u, f, r.s(f));
            }
            return Shapes.fan(u, u.getString("_id"));
        });
        s.on("api/xy/fans/v1/queryFans4Invite", r -> {
            JSONArray members = circle(r.need("circleId 不能为空", "circleId")).getJSONArray("members");
            String keywords = r.need("请输入搜索内容", "keywords");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject f : db().all("fans")) {
                if (!String.valueOf(Shapes.name(f)).contains(keywords)) continue;
                JSONObject o = Shapes.fan(f, r.user());
                o.put("name", Shapes.name(f));
                o.put("circleStatus", db().has("invite", f.getString("_id"), r.s("circleId")) ? "0" : "2");
                for (Object m : members) {
                    if (f.getString("_id").equals(((JSONObject) m).getString("memberId"))) o.put("circleStatus", "1");
                }
                out.add(o);
            }
            return r.paged(out);
        });
        s.on("api/xy/circleMember/v1/inviteMember", r -> {
            r.login();
            circle(r.need("circleId 不能为空", "circleId"));
            return db().set("invite", r.need("memberId 不能为空", "memberId"), r.s("circleId"), true);
        });
        s.on("api/xy/fans/v1/querySpeakStatus", r -> {
            JSONObject u = db().find("fans", r.login());
            JSONObject o = new JSONObject();
            o.put("speakStatus", u.containsKey("speakStatus") ? u.getIntValue("speakStatus") : 1);
            return o;
        });
    }

    private static JSONObject circle(String id) {
        JSONObject c = db().find("circles", id);
        if (c == null) throw Server.fail(1, "圈子不存在");
        return c;
    }

    private static void update(JSONObject u, String field, String value) {
        boolean known = false;
        for (String f : FIELDS) known |= f.equals(field);
        if (!known) throw Server.fail(1, "不能修改 " + field);
        if (field.equals("phone") && byPhone(value) != null) throw Server.fail(1, "该手机号已被使用");
        u.put(field, value);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String phone(Req r) {
        String phone = r.need("请输入手机号", "phone");
        if (!phone.matches("1\\d{10}")) throw Server.fail(1, "手机号码格式不正确");
        return phone;
    }

    private static JSONObject byPhone(String phone) {
        for (JSONObject f : db().all("fans")) if (phone != null && phone.equals(f.getString("phone"))) return f;
        return null;
    }

    /** The user's data and a token, in the reply the app reads as UserInfo. */
    private static Server.Reply reply(String message, JSONObject user) {
        JSONObject o = new JSONObject(true);
        o.put("code", user == null ? 1 : 0);
        o.put("message", message);
        if (user != null) {
            JSONObject data = Shapes.fan(user, user.getString("_id"));
            data.put("token", md5(user.getString("_id") + user.getString("password")));
            o.put("data", data);
        }
        return Server.Reply.json(o);
    }

    private static Object login(Req r) {
        JSONObject user;
        if ("thirdPartyPlatformLogin".equals(r.s("type"))) {
            String id = r.obj("thirdPartyPlatform").getString("id");
            user = null;
            for (JSONObject f : db().all("fans")) if (id != null && Store.ids(f, "thirdIds").contains(id)) user = f;
            if (user == null) return reply("第三方用户不存在", null);
        } else {
            user = byPhone(r.s("phone"));
            String pw = r.s("mmMd5", "password");
            if (user == null) return reply("用户不存在", null);
            if (pw == null || !(md5(pw).equals(user.getString("password")) || pw.equalsIgnoreCase(user.getString("password")))) {
                return reply("密码错误", null);
            }
        }
        if ("forbidden".equals(user.getString("status"))) return reply("该用户已被禁止登录", null);
        return reply(OK, user);
    }

    private static Object regist(Req r) {
        String phone = phone(r);
        JSONObject code = db().find("smsCodes", r.s("codeKey"));
        if (code == null || !phone.equals(code.getString("phone")) || !code.getString("code").equals(r.s("code"))) {
            return reply("验证码错误", null);
        }
        db().remove("smsCodes", code);
        JSONObject user = byPhone(phone);
        String type = String.valueOf(r.s("type"));
        String pw = r.s("password", "mmMd5");
        if (type.equals("findPassword")) {
            if (user == null) return reply("用户不存在", null);
            if (pw == null || pw.length() < 6) return reply("密码格式不正确", null);
            user.put("password", md5(pw));
            return reply(OK, user);
        }
        boolean third = type.equals("thirdPartyPlatformLogin");
        if (user != null && !third) return reply("该手机号已注册", null);
        if (!third && (pw == null || pw.length() < 6)) return reply("密码格式不正确", null);
        if (user == null) {
            user = new JSONObject(true);
            user.put("_id", db().newId());
            user.put("phone", phone);
            user.put("nickname", r.s("name") != null ? r.s("name") : "用户" + phone.substring(7));
            user.put("thumbnail", r.s("thumbnail") != null ? r.s("thumbnail") : db().base + "files/img/avatar.png");
            user.put("sex", r.s("sex"));
            user.put("password", md5(pw == null ? db().newId() : pw));
            user.put("identity", 0);
            user.put("ctime", Store.now());
            db().add("fans", user);
        }
        String thirdId = r.obj("thirdPartyPlatform").getString("id");
        if (third && thirdId != null) {
            if (!user.containsKey("thirdIds")) user.put("thirdIds", new JSONArray());
            user.getJSONArray("thirdIds").add(thirdId);
        }
        return reply(OK, user);
    }
}
