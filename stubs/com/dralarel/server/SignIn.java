// Part of the server stand-in (see Server): log in, register, recover the password, and the join
// of a guest's account to the user it signs in or registers as. The SMS gateway cannot be had:
// a code "sent" to a mobile is kept in the state (data "sms": {mobile: code}) and logged.
package com.dralarel.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Random;
import java.util.logging.Logger;

final class SignIn {
    private static final Logger LOG = Logger.getLogger("sms");
    private static final Random RANDOM = new Random();

    private SignIn() {
    }

    static void register(Server server) {
        // Mobile + password against the users; a guest who signs in is joined to that user.
        server.on("user_login/submit", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                JSONObject user = s.userByMobile(r.param.getString("mobile"));
                if (user == null) {
                    return Server.fail("该手机号未注册");
                }
                if (!user.getString("password").equals(r.param.getString("password"))) {
                    return Server.fail("密码错误");
                }
                return signedIn(s, r, user, null);
            }
        });
        // Recovery, step 1: a code to a registered mobile.
        server.on("user_findpassword/submit_1", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                String mobile = r.param.getString("mobile");
                if (s.userByMobile(mobile) == null) {
                    return Server.fail("该手机号未注册");
                }
                return sendCode(s, mobile);
            }
        });
        // Recovery, step 2: the code sets the new password; the page goes back to the login.
        server.on("user_findpassword/submit_2", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                String mobile = r.param.getString("mobile");
                JSONObject user = s.userByMobile(mobile);
                if (user == null) {
                    return Server.fail("该手机号未注册");
                }
                String password = r.param.getString("password");
                if (password == null || password.isEmpty()) {
                    return Server.fail("密码不能为空");
                }
                if (!takeCode(s, mobile, r.param.getString("authcode"))) {
                    return Server.fail("验证码错误");
                }
                user.put("password", password);
                JSONObject back = new JSONObject().fluentPut("cmdType", "closeUnit").fluentPut("param", new JSONObject());
                return Server.ok(new JSONObject().fluentPut("msg", "密码已重置，请重新登录").fluentPut("cmd_next", back));
            }
        });
        // Registration, step 1: a code to a mobile nobody has registered.
        server.on("user_reg/submit_1", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                String mobile = r.param.getString("mobile");
                if (mobile == null || !mobile.matches("1\\d{10}")) {
                    return Server.fail("手机号格式不正确");
                }
                if (s.userByMobile(mobile) != null) {
                    return Server.fail("该手机号已注册");
                }
                return sendCode(s, mobile);
            }
        });
        // Registration, step 2: the code creates the user, who is then signed in.
        server.on("user_reg/submit_2", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                String mobile = r.param.getString("mobile");
                String nickname = r.param.getString("nickname");
                String password = r.param.getString("password");
                if (s.userByMobile(mobile) != null) {
                    return Server.fail("该手机号已注册");
                }
                if (nickname == null || nickname.trim().isEmpty() || password == null || password.isEmpty()) {
                    return Server.fail("昵称和密码不能为空");
                }
                if (!takeCode(s, mobile, r.param.getString("authcode"))) {
                    return Server.fail("验证码错误");
                }
                JSONObject user = new JSONObject(true);
                user.put("mobile", mobile);
                user.put("password", password);
                user.put("profile", new JSONObject(true).fluentPut("nickname", nickname.trim())
                        .fluentPut("name", "").fluentPut("s_no", "").fluentPut("grade", ""));
                s.addUser(user);
                return signedIn(s, r, user, "注册成功");
            }
        });
    }

    /**
     * The reply that signs user in: the session's guest (if any) is joined to user, the old
     * session ends, and the client gets the user's pools and goes home.
     */
    private static JSONObject signedIn(Server s, Server.Request r, JSONObject user, String msg) {
        if (r.user != null && r.user.getBooleanValue("tourist")) {
            join(r.user, user);
        }
        if (r.token != null) {
            s.signOut(r.token);
        }
        JSONObject d = new JSONObject().fluentPut("cmd_next", Server.openUnit("home"));
        if (msg != null) {
            d.put("msg", msg);
        }
        return Server.ok(d).fluentPut("dp", s.signInPools(user));
    }

    /**
     * Joins a guest's account to user: the guest points at user, user lists the guest, and what
     * the guest kept that user has not (settings, records) becomes user's.
     */
    static void join(JSONObject guest, JSONObject user) {
        for (String key : guest.keySet()) {
            if (!user.containsKey(key) && !"id".equals(key) && !"tourist".equals(key)) {
                user.put(key, guest.get(key));
            }
        }
        guest.put("bound_to", user.getString("id"));
        JSONArray tourists = user.getJSONArray("tourists");
        if (tourists == null) {
            tourists = new JSONArray();
            user.put("tourists", tourists);
        }
        tourists.add(guest.getString("id"));
    }

    /** "Sends" a new six-digit code to mobile: keeps it in data "sms" and logs it. */
    static JSONObject sendCode(Server s, String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JSONObject sms = s.data.getJSONObject("sms");
        if (sms == null) {
            sms = new JSONObject();
            s.data.put("sms", sms);
        }
        sms.put(mobile, code);
        LOG.info("SMS to " + mobile + ": code " + code);
        return Server.ok(new JSONObject().fluentPut("msg", "验证码已发送"));
    }

    /** Whether code is the one sent to mobile; a right code is used up. */
    static boolean takeCode(Server s, String mobile, String code) {
        JSONObject sms = s.data.getJSONObject("sms");
        if (sms == null || mobile == null || code == null || !code.equals(sms.getString(mobile))) {
            return false;
        }
        sms.remove(mobile);
        return true;
    }
}
