// Part of the server stand-in (see Server): the user's orders, listed by status and opened one by one.
//
// data.orders holds every user's orders, oldest first; the checkout appends the orders it makes:
//   {"no": unique text, "userid": the buyer's user id, "time": "yyyy-MM-dd HH:mm",
//    "status": "1" unpaid | "2" paid, to be shipped | "3" shipped (texts in data.order_status),
//    "amount": "0.00",
//    "express": null (nothing to ship) or {"consignee", "phone", "address",
//               "delivery": [{"logistics": carrier, "logistics_order": tracking number}]},
//    "products": [{"no", "name", "img", "count", "express", "amount"}]}
package com.dralarel.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class Orders {
    /** Orders per get_order_list page. */
    static final int PAGE = 10;

    private Orders() {
    }

    static void register(Server server) {
        server.on("user_order/construct", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                if (r.user == null) {
                    return Server.fail("请先登录");
                }
                return Server.ok(new JSONObject()).fluentPut("dp", new JSONObject().fluentPut("u.user_order", s.unitData("user_order")));
            }
        });
        // A page of the user's orders of one status ("0" = all), newest first, after the order last_no.
        server.on("user_order/get_order_list", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                if (r.user == null) {
                    return Server.fail("请先登录");
                }
                String status = r.param.getString("status");
                String lastNo = r.param.getString("last_no");
                boolean started = lastNo == null || lastNo.isEmpty();
                JSONArray page = new JSONArray();
                JSONArray orders = s.data.getJSONArray("orders");
                for (int i = orders.size() - 1; i >= 0 && page.size() < PAGE; i--) {
                    JSONObject order = orders.getJSONObject(i);
                    if (!r.user.getString("id").equals(order.getString("userid"))) {
                        continue;
                    }
                    if (!started) {
                        started = order.getString("no").equals(lastNo);
                        continue;
                    }
                    if (status == null || status.isEmpty() || "0".equals(status) || status.equals(order.getString("status"))) {
                        JSONObject row = view(s, order);
                        row.remove("express");
                        page.add(row);
                    }
                }
                return new JSONObject().fluentPut("rt", new JSONObject().fluentPut("s", true).fluentPut("d", page));
            }
        });
        // The detail page's construct: its unit data, and the user's order constructParam.no.
        server.on("user_order_details/construct", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                if (r.user == null) {
                    return Server.fail("请先登录");
                }
                for (Object o : s.data.getJSONArray("orders")) {
                    JSONObject order = (JSONObject) o;
                    if (order.getString("no").equals(r.param.getString("no"))
                            && r.user.getString("id").equals(order.getString("userid"))) {
                        return Server.ok(view(s, order)).fluentPut("dp",
                                new JSONObject().fluentPut("u.user_order_details", s.unitData("user_order_details")));
                    }
                }
                return Server.fail("订单不存在");
            }
        });
    }

    /** An order as the client sees it: its status as text, without the buyer's id. */
    private static JSONObject view(Server s, JSONObject order) {
        JSONObject row = (JSONObject) order.clone();
        row.remove("userid");
        row.put("status", s.data.getJSONObject("order_status").getString(order.getString("status")));
        return row;
    }
}
