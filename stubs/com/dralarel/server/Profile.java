// Part of the server stand-in (see Server): the Me tab's pages. The user's profile (nickname,
// portrait, real name, student number, school class), password and bound mobile; deregistering;
// feedback. Codes for the password and the mobile go through the SMS stand-in of SignIn (data "sms").
package com.dralarel.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Iterator;

final class Profile {
    private Profile() {
    }

    static void register(Server server) {
        // A code to a mobile the user may bind: their own (to change the password) or one nobody
        // else has registered (to change the bound mobile).
        server.on("user_center/submit_2", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                if (r.user == null) {
                    return Server.fail("请先登录");
                }
                String mobile = r.param.getString("mobile");
                if (mobile == null || !mobile.matches("1\\d{10}")) {
                    return Server.fail("手机号格式不正确");
                }
                JSONObject owner = s.userByMobile(mobile);
                if (owner != null && owner != r.user) {
                    return Server.fail("该手机号已注册");
                }
                return SignIn.sendCode(s, mobile);
            }
        });

        // Changes one item of the profile. The request names it either as {"data": {item: {"v":
        // value, "vc": code}}} (nickname, portrait, password, mobile) or as {item: value} (name,
        // s_no, grade). The reply sends back the changed p.user and closes the page with a reload.
        server.on("user_center/submit_userinfo", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                if (r.user == null) {
                    return Server.fail("请先登录");
                }
                JSONObject data = r.param.getJSONObject("data");
                String item = null;
                String value = null;
                String code = null;
                if (data != null && data.size() == 1) {
                    item = data.keySet().iterator().next();
                    JSONObject v = data.getJSONObject(item);
                    value = v == null ? null : v.getString("v");
                    code = v == null ? null : v.getString("vc");
                } else if (data == null && r.param.size() == 1) {
                    item = r.param.keySet().iterator().next();
                    value = r.param.getString(item);
                }
                value = value == null ? "" : value.trim();
                JSONObject profile = r.user.getJSONObject("profile");
                if (profile == null) {
                    profile = new JSONObject();
                    r.user.put("profile", profile);
                }
                String msg;
                if ("nickname".equals(item) || "portrait".equals(item)) {
                    if (value.isEmpty()) {
                        return Server.fail("nickname".equals(item) ? "昵称不能为空" : "头像地址不能为空");
                    }
                    profile.put(item, value);
                    msg = "修改成功";
                } else if ("name".equals(item) || "s_no".equals(item) || "grade".equals(item)) {
                    String old = profile.getString(item);
                    if (old != null && !old.isEmpty() && !"0".equals(old)) {
                        return Server.fail("已经填写过，不能修改");
                    }
                    if (value.isEmpty()) {
                        return Server.fail("内容不能为空");
                    }
                    if ("grade".equals(item) && !isClass(s, value)) {
                        return Server.fail("没有这个班级");
                    }
                    profile.put(item, value);
                    msg = "保存成功";
                } else if ("password".equals(item)) {
                    if (value.length() < 6) {
                        return Server.fail("密码至少6位");
                    }
                    if (!SignIn.takeCode(s, r.user.getString("mobile"), code)) {
                        return Server.fail("验证码错误");
                    }
                    r.user.put("password", value);
                    msg = "密码已修改";
                } else if ("mobile".equals(item)) {
                    JSONObject owner = s.userByMobile(value);
                    if (owner != null && owner != r.user) {
                        return Server.fail("该手机号已注册");
                    }
                    if (!SignIn.takeCode(s, value, code)) {
                        return Server.fail("验证码错误");
                    }
                    r.user.put("mobile", value);
                    msg = "手机号已更换";
                } else {
                    return Server.fail("不能修改这一项");
                }
                JSONObject back = new JSONObject().fluentPut("cmdType", "closeUnit")
                        .fluentPut("param", new JSONObject().fluentPut("action", "reload"));
                return Server.ok(new JSONObject().fluentPut("msg", msg).fluentPut("cmd_next", back))
                        .fluentPut("dp", new JSONObject().fluentPut("p.user", Server.userPool(r.user)));
            }
        });

        // Deregistering removes the user; the session ends and the client goes to the portal.
        server.on("user_center/useroff", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                if (r.user == null) {
                    return Server.fail("请先登录");
                }
                for (Iterator<Object> it = s.data.getJSONArray("users").iterator(); it.hasNext(); ) {
                    if (it.next() == r.user) {
                        it.remove();
                    }
                }
                s.signOut(r.token);
                return Server.ok(new JSONObject().fluentPut("msg", "账号已注销").fluentPut("cmd_next", Server.openUnit("portal")))
                        .fluentPut("dp", new JSONObject().fluentPut("l.token", "").fluentPut("p.user", new JSONObject()));
            }
        });

        // Feedback is kept in data "feedback" with its sender (if signed in) and time.
        server.on("user_feedback/submit", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                String content = r.param.getString("content");
                if (content == null || content.trim().isEmpty()) {
                    return Server.fail("内容不能为空");
                }
                JSONArray feedback = s.data.getJSONArray("feedback");
                if (feedback == null) {
                    feedback = new JSONArray();
                    s.data.put("feedback", feedback);
                }
                feedback.add(new JSONObject(true).fluentPut("id", String.valueOf(feedback.size() + 1))
                        .fluentPut("user", r.user == null ? null : r.user.getString("id"))
                        .fluentPut("content", content.trim())
                        .fluentPut("time", System.currentTimeMillis() / 1000L));
                return Server.ok(new JSONObject().fluentPut("msg", "感谢您的反馈"));
            }
        });
    }

    /** Whether id is a class of a school in p.school_grade. */
    private static boolean isClass(Server s, String id) {
        JSONArray schools = s.data.getJSONObject("p").getJSONArray("school_grade");
        for (int i = 0; schools != null && i < schools.size(); i++) {
            JSONArray classes = schools.getJSONObject(i).getJSONArray("child");
            for (int j = 0; classes != null && j < classes.size(); j++) {
                if (id.equals(classes.getJSONObject(j).getString("id"))) {
                    return true;
                }
            }
        }
        return false;
    }
}
