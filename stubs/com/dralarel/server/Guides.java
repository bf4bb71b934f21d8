// Part of the server stand-in (see Server): the purchase guides of a course (unit user_course), a
// question set (user_question_set) and a certification plan (user_identity).
//
// The items are in the pools p.course, p.question_set and p.identity by their no. An item's
// "usability" says who may use it: "free" anyone; "product" whoever bought it (the user's
// qualification[type] lists its no); "identity" / "course" whoever may use the plan / course of its
// "associated_no". Its "coupon_got" {"c_no", "limit", "text"} is the coupon the guide offers.
// data.coupons holds the coupons by c_no {"c_no", "text", "full": least amount, "value": amount off};
// a user holds theirs in users[].coupon [{"c_no", "text"}] (pool p.user.coupon).
// A user's goods are users[].virtual_goods {type: [no]} (pool p.user.virtual_goods); a plan's
// expiry is users[].expiry {no: "yyyy-MM-dd"}.
// Nothing here takes payment: paid goods become the user's only through a paid order.
package com.dralarel.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class Guides {
    private Guides() {
    }

    static void register(Server server) {
        Server.Action coupon = new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                return takeCoupon(s, r);
            }
        };
        server.on("user_course/submit_buy_coupon", coupon);
        server.on("user_question_set/submit_buy_coupon", coupon);
        server.on("user_identity/submit_buy_coupon", coupon);

        Server.Action take = new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                return takeGoods(s, r);
            }
        };
        server.on("user_course/submit_user_virtual_goods", take);
        server.on("user_question_set/submit_user_virtual_goods", take);

        // The plan page's construct: its unit data and, for a member, the plan's expiry.
        server.on("user_identity/construct", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                JSONObject d = new JSONObject();
                String no = r.param.getString("no");
                if (r.user != null && qualified(s, r.user, "identity", no)) {
                    d.put("expiry", Server.text(r.user, "expiry." + no));
                }
                return Server.ok(d).fluentPut("dp", new JSONObject().fluentPut("u.user_identity", s.unitData("user_identity")));
            }
        });
    }

    /** The item type of a guide's unit. */
    private static String type(String unitKey) {
        switch (unitKey) {
            case "user_course":
                return "course";
            case "user_question_set":
                return "question_set";
            default:
                return "identity";
        }
    }

    static JSONObject item(Server s, String type, String no) {
        JSONObject items = s.data.getJSONObject("p").getJSONObject(type);
        return items == null || no == null ? null : items.getJSONObject(no);
    }

    /**
     * Gives the user the coupon code offered by item no, while they hold fewer of it than the item's
     * limit.
     */
    private static JSONObject takeCoupon(Server s, Server.Request r) {
        if (r.user == null) {
            return Server.fail("请先登录");
        }
        JSONObject item = item(s, type(r.unitKey), r.param.getString("no"));
        JSONObject got = item == null ? null : item.getJSONObject("coupon_got");
        String code = r.param.getString("code");
        JSONObject coupon = s.data.getJSONObject("coupons").getJSONObject(code);
        if (got == null || coupon == null || !code.equals(got.getString("c_no"))) {
            return Server.fail("优惠券不存在或已停止发放");
        }
        JSONArray held = r.user.getJSONArray("coupon");
        if (held == null) {
            held = new JSONArray();
            r.user.put("coupon", held);
        }
        int count = 0;
        for (Object c : held) {
            if (code.equals(((JSONObject) c).getString("c_no"))) {
                count++;
            }
        }
        if (count >= got.getIntValue("limit")) {
            return Server.fail("您已领取过该优惠券");
        }
        held.add(new JSONObject(true).fluentPut("c_no", code).fluentPut("text", coupon.getString("text")));
        return Server.ok(new JSONObject().fluentPut("msg", "领取成功"))
                .fluentPut("dp", new JSONObject().fluentPut("p.user.coupon", held));
    }

    /** Adds item no to the user's goods when they may use it without paying (or have paid). */
    private static JSONObject takeGoods(Server s, Server.Request r) {
        if (r.user == null) {
            return Server.fail("请先登录");
        }
        String type = type(r.unitKey);
        String no = r.param.getString("no");
        if (item(s, type, no) == null) {
            return Server.fail("没有找到这项内容");
        }
        if (!qualified(s, r.user, type, no)) {
            return Server.fail("购买后才能学习");
        }
        return Server.ok(new JSONObject().fluentPut("msg", "领取成功"))
                .fluentPut("dp", new JSONObject().fluentPut("p.user.virtual_goods", addGoods(r.user, type, no)));
    }

    /** Adds item no of type to the user's goods and returns the goods. */
    static JSONObject addGoods(JSONObject user, String type, String no) {
        JSONObject goods = Server.child(user, "virtual_goods");
        JSONArray owned = goods.getJSONArray(type);
        if (owned == null) {
            owned = new JSONArray();
            goods.put(type, owned);
        }
        if (!owned.contains(no)) {
            owned.add(no);
        }
        return goods;
    }

    /** Whether the user may use item no of type, by its usability (as the client's CommonUtil.checkQualification). */
    static boolean qualified(Server s, JSONObject user, String type, String no) {
        JSONObject item = item(s, type, no);
        String usability = item == null ? "" : item.getString("usability");
        switch (usability == null ? "" : usability) {
            case "free":
                return true;
            case "product":
                Object bought = Server.find(user, "qualification." + type);
                return bought instanceof JSONArray && ((JSONArray) bought).contains(no);
            case "identity":
            case "course":
                return qualified(s, user, usability, item.getString("associated_no"));
            default:
                return false;
        }
    }
}
