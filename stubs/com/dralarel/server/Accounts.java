// Part of the server stand-in (see Server): start-up pools, guests, sign-in.
package com.dralarel.server;

import com.alibaba.fastjson.JSONObject;

final class Accounts {
    private Accounts() {
    }

    static void register(Server server) {
        // The first screen's construct fills the pools c, p and u, and says where to go next.
        server.on("startup_first/construct", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                JSONObject c = (JSONObject) s.data.getJSONObject("c").clone();
                c.put("dpstatus", new JSONObject().fluentPut("updated", String.valueOf(System.currentTimeMillis() / 1000L)));
                JSONObject p = (JSONObject) s.data.getJSONObject("p").clone();
                p.put("user", r.user == null ? new JSONObject() : Server.userPool(r.user));
                JSONObject rt = new JSONObject().fluentPut("s", true);
                JSONObject upgrade = s.data.getJSONObject("upgrade");
                if (upgrade != null) {
                    rt.put("upgrade", upgrade);
                } else {
                    rt.put("cmd_next", Server.openUnit(r.user == null ? "portal" : "home"));
                }
                JSONObject dp = new JSONObject(true).fluentPut("c", c).fluentPut("p", p)
                        .fluentPut("u", s.data.getJSONObject("units"));
                return new JSONObject().fluentPut("rt", rt).fluentPut("dp", dp);
            }
        });
        // A guest gets a new account of their own and goes home.
        server.on("portal/tourist_reg", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                JSONObject user = new JSONObject();
                user.put("tourist", true);
                JSONObject guest = s.addUser(user);
                user.put("profile", new JSONObject().fluentPut("nickname", "游客" + guest.getString("id")));
                return Server.ok(new JSONObject().fluentPut("cmd_next", Server.openUnit("home")))
                        .fluentPut("dp", s.signInPools(user));
            }
        });
    }
}
