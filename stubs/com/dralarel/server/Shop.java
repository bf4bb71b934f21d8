// Part of the server stand-in (see Server): a product's coupon, the checkout and its payment, and the
// users' delivery addresses.
//
// data.coupons holds the coupons by c_no: {"c_no", "text", "full": least amount, "value": amount off}.
// A user holds theirs in users[].coupon [{"c_no", "text"}] (pool p.user.coupon). A product of
// p.store.products takes coupons when its "coupon" is "1"; its "coupon_got" {"c_no", "limit", "text"}
// may be taken on its page, up to limit held at once.
// data.addresses holds every user's delivery addresses:
//   {"id", "userid", "code": region code, "text": "province,city,county", "address": street and number,
//    "default": 1 | 0, "consignee", "phone"}
// The regions are the tree units.user_address.data.edit.region [{"code", "name", "child": [...]}].
// The checkout (user_transaction) makes an order of the products (data.orders, shape in Orders), or of
// the item of a purchase guide ({"product": its no, "case": the case id}: a course, question set or
// plan of the pools p.course, p.question_set, p.identity, at the case's amount), then asks the payment
// provider (Payment), which answers unpaid: the order stays unpaid ("1"). A paid item becomes the
// user's (users[].qualification[type]; a course or question set is also among the user's goods,
// users[].virtual_goods[type], as a taken one is; a plan's expiry users[].expiry[no] is the case's
// "months" from today). An item ships only when its "express" is true. A recharge of the wallet is credited
// only when paid.
package com.dralarel.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class Shop {
    private Shop() {
    }

    static void register(Server server) {
        // Takes the coupon of product no, when code is that coupon and the user holds fewer than its limit.
        server.on("shop_product/submit_buy_coupon", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                if (r.user == null) {
                    return Server.fail("请先登录");
                }
                JSONObject product = product(s, r.param.getString("no"));
                JSONObject got = product == null ? null : product.getJSONObject("coupon_got");
                String code = r.param.getString("code");
                if (got == null || !got.getString("c_no").equals(code)) {
                    return Server.fail("优惠券不存在");
                }
                JSONArray held = coupons(r.user);
                int n = 0;
                for (Object c : held) {
                    n += code.equals(((JSONObject) c).getString("c_no")) ? 1 : 0;
                }
                if (n >= Integer.parseInt(got.getString("limit"))) {
                    return Server.fail("您已领取过该优惠券");
                }
                JSONObject coupon = s.data.getJSONObject("coupons").getJSONObject(code);
                held.add(new JSONObject(true).fluentPut("c_no", code).fluentPut("text", coupon.getString("text")));
                return Server.ok(new JSONObject().fluentPut("msg", "领取成功"))
                        .fluentPut("dp", new JSONObject().fluentPut("p.user.coupon", held));
            }
        });

        // The checkout page: the products (or the guide's item) with their amounts, the coupons that
        // fit, whether it ships (express) and the default address; or, for {"type": "recharge"}, the
        // recharge form.
        server.on("user_transaction/construct", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                String refused = refused(r.user);
                if (refused != null) {
                    return Server.fail(refused);
                }
                JSONObject unit = JSON.parseObject(s.unitData("user_transaction").toJSONString());
                JSONObject data = unit.getJSONObject("data");
                if ("recharge".equals(r.param.getString("type"))) {
                    data.put("type", "recharge");
                    data.getJSONObject("topbar").put("title", data.getJSONObject("area_recharge").getString("title"));
                } else {
                    List<JSONObject[]> items = new ArrayList<>();
                    String wrong = items(s, r.param, items);
                    if (wrong != null) {
                        return Server.fail(wrong);
                    }
                    String currency = data.getString("currency");
                    JSONArray list = new JSONArray();
                    for (JSONObject[] item : items) {
                        list.add(new JSONObject(true).fluentPut("type", "product").fluentPut("label", item[0].getString("name"))
                                .fluentPut("subtitle", item[0].containsKey("case") ? item[0].getJSONObject("case").getString("name")
                                        : "×" + item[1].getIntValue("count"))
                                .fluentPut("amount", currency + money(lineAmount(item))));
                    }
                    JSONArray usable = new JSONArray();
                    for (Object c : coupons(r.user)) {
                        JSONObject coupon = usableCoupon(s, ((JSONObject) c).getString("c_no"), items);
                        if (coupon != null && !usable.contains(coupon)) {
                            usable.add(coupon);
                        }
                    }
                    JSONObject couponRow = data.getJSONObject("area_coupon");
                    list.add(couponRow.fluentPut("type", "coupon").fluentPut("couponMoney", "").fluentPut("canCoupon", !usable.isEmpty()));
                    data.put("type", "product");
                    data.put("list", list);
                    data.put("coupons", usable);
                    data.put("amount", money(total(items, false)));
                    data.put("express", shipped(items));
                    data.put("address", defaultAddress(s, r.user));
                }
                return Server.ok(new JSONObject()).fluentPut("dp", new JSONObject().fluentPut("u.user_transaction", unit));
            }
        });

        // Pays: a recharge is credited when the provider says paid; products make an order, unpaid
        // unless the provider says paid. The page then closes, running the opener's action when paid.
        server.on("user_transaction/submit", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                String refused = refused(r.user);
                if (refused != null) {
                    return Server.fail(refused);
                }
                String channel = r.param.getString("channel");
                if (!"wx".equals(channel) && !"alipay".equals(channel)) {
                    return Server.fail("请选择支付方式");
                }
                if ("recharge".equals(r.param.getString("type"))) {
                    String amount = r.param.getString("amount");
                    if (amount == null || !amount.matches("\\d{1,6}(\\.\\d{1,2})?") || new BigDecimal(amount).signum() <= 0) {
                        return Server.fail("请输入正确的充值金额");
                    }
                    String no = orderNo(s);
                    if (!Payment.pay(channel, no, money(new BigDecimal(amount)))) {
                        return Server.fail("支付未完成，余额没有变化");
                    }
                    Wallet.credit(s, r.user, "cash", new BigDecimal(amount), "recharge", no, channel, "账户充值");
                    return Server.ok(new JSONObject().fluentPut("msg", "充值成功").fluentPut("cmd_next", close("reload")))
                            .fluentPut("dp", new JSONObject().fluentPut("p.user.wallet", Wallet.wallet(r.user)));
                }
                List<JSONObject[]> items = new ArrayList<>();
                String wrong = items(s, r.param, items);
                if (wrong != null) {
                    return Server.fail(wrong);
                }
                JSONObject address = address(s, r.user, r.param.getString("address_id"));
                if (address == null && shipped(items)) {
                    return Server.fail("请选择收货地址");
                }
                BigDecimal amount = total(items, false);
                String cNo = r.param.getString("c_no");
                JSONArray held = coupons(r.user);
                JSONObject used = null;
                if (cNo != null && !cNo.isEmpty()) {
                    for (int i = 0; used == null && i < held.size(); i++) {
                        used = cNo.equals(held.getJSONObject(i).getString("c_no")) ? held.getJSONObject(i) : null;
                    }
                    JSONObject coupon = used == null ? null : usableCoupon(s, cNo, items);
                    if (coupon == null) {
                        return Server.fail("优惠券不可用");
                    }
                    amount = amount.subtract(new BigDecimal(coupon.getString("value")));
                }
                JSONObject order = new JSONObject(true);
                order.put("no", orderNo(s));
                order.put("userid", r.user.getString("id"));
                order.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
                order.put("status", "1");
                order.put("amount", money(amount));
                order.put("express", !shipped(items) ? null : new JSONObject(true).fluentPut("consignee", address.getString("consignee"))
                        .fluentPut("phone", address.getString("phone"))
                        .fluentPut("address", address.getString("text").replace(",", "") + address.getString("address"))
                        .fluentPut("delivery", new JSONArray()));
                JSONArray products = new JSONArray();
                for (JSONObject[] item : items) {
                    products.add(new JSONObject(true).fluentPut("no", item[0].getString("no")).fluentPut("name", item[0].getString("name"))
                            .fluentPut("img", item[0].getString("img")).fluentPut("count", item[1].getString("count"))
                            .fluentPut("express", shipped(item) ? "快递" : "无需配送").fluentPut("amount", money(lineAmount(item))));
                }
                order.put("products", products);
                s.data.getJSONArray("orders").add(order);
                held.remove(used);
                boolean paid = Payment.pay(channel, order.getString("no"), order.getString("amount"));
                if (paid) {
                    order.put("status", "2");
                    for (JSONObject[] item : items) {
                        own(r.user, item[0]);
                    }
                }
                String action = r.param.getString("action");
                JSONObject d = new JSONObject().fluentPut("no", order.getString("no")).fluentPut("paid", paid)
                        .fluentPut("msg", paid ? "支付成功" : "订单已提交，尚未支付，可在“我的订单”中查看")
                        .fluentPut("cmd_next", close(paid && action != null && !action.isEmpty() ? action : "reload"));
                return Server.ok(d).fluentPut("dp", new JSONObject().fluentPut("p.user.coupon", held)
                        .fluentPut("p.user.qualification", r.user.getJSONObject("qualification"))
                        .fluentPut("p.user.virtual_goods", r.user.getJSONObject("virtual_goods")));
            }
        });

        // The address list: the unit data with the user's addresses in data.list.
        server.on("user_address/construct", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                if (r.user == null) {
                    return Server.fail("请先登录");
                }
                JSONObject unit = JSON.parseObject(s.unitData("user_address").toJSONString());
                JSONArray list = new JSONArray();
                for (Object a : s.data.getJSONArray("addresses")) {
                    if (r.user.getString("id").equals(((JSONObject) a).getString("userid"))) {
                        list.add(view((JSONObject) a));
                    }
                }
                unit.getJSONObject("data").put("list", list);
                return Server.ok(new JSONObject()).fluentPut("dp", new JSONObject().fluentPut("u.user_address", unit));
            }
        });

        // Adds (type 1) or changes (type 2, id) an address. The first one, or one marked default,
        // becomes the default.
        server.on("user_address/submit", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                if (r.user == null) {
                    return Server.fail("请先登录");
                }
                JSONObject p = r.param;
                if (isEmpty(p.getString("consignee"))) {
                    return Server.fail("请填写收货人");
                }
                if (p.getString("phone") == null || !p.getString("phone").matches("1\\d{10}")) {
                    return Server.fail("请填写正确的手机号码");
                }
                List<String> names = new ArrayList<>();
                JSONArray regions = s.unitData("user_address").getJSONObject("data").getJSONObject("edit").getJSONArray("region");
                if (isEmpty(p.getString("code")) || !region(regions, p.getString("code"), names)) {
                    return Server.fail("请选择所在地区");
                }
                if (isEmpty(p.getString("address"))) {
                    return Server.fail("请填写详细地址");
                }
                JSONArray addresses = s.data.getJSONArray("addresses");
                JSONObject address;
                if ("2".equals(p.getString("type"))) {
                    address = address(s, r.user, p.getString("id"));
                    if (address == null) {
                        return Server.fail("地址不存在");
                    }
                } else {
                    address = new JSONObject(true).fluentPut("id", String.valueOf(addresses.size() + 1))
                            .fluentPut("userid", r.user.getString("id"));
                    addresses.add(address);
                }
                address.put("code", p.getString("code"));
                address.put("text", String.join(",", names));
                address.put("address", p.getString("address").trim());
                address.put("consignee", p.getString("consignee").trim());
                address.put("phone", p.getString("phone"));
                address.put("default", p.getIntValue("default") == 1 ? 1 : 0);
                JSONObject other = null;
                for (Object a : addresses) {
                    JSONObject o = (JSONObject) a;
                    if (o != address && r.user.getString("id").equals(o.getString("userid"))) {
                        if (address.getIntValue("default") == 1) {
                            o.put("default", 0);
                        } else if (o.getIntValue("default") == 1) {
                            other = o;
                        }
                    }
                }
                if (other == null) {
                    address.put("default", 1);
                }
                return Server.ok(new JSONObject().fluentPut("msg", "保存成功").fluentPut("address", view(address)));
            }
        });
    }

    /** Why the user may not pay, or null: a guest binds a mobile first. */
    private static String refused(JSONObject user) {
        if (user == null) {
            return "请先登录";
        }
        return user.getBooleanValue("tourist") ? "请先绑定手机号" : null;
    }

    private static JSONObject product(Server s, String no) {
        return no == null ? null : s.data.getJSONObject("p").getJSONObject("store").getJSONObject("products").getJSONObject(no);
    }

    /**
     * Fills items with {product, {no, count}} of each requested product, or with the guide's item as
     * a product {no, name, img, amount, coupon, express, type, case}; what is wrong, or null.
     */
    private static String items(Server s, JSONObject param, List<JSONObject[]> items) {
        String no = param.getString("product");
        if (no != null) {
            for (String type : new String[]{"course", "question_set", "identity"}) {
                JSONObject item = Guides.item(s, type, no);
                JSONArray cases = item == null ? null : item.getJSONArray("case_list");
                for (int i = 0; cases != null && i < cases.size(); i++) {
                    if (cases.getJSONObject(i).getString("id").equals(param.getString("case"))) {
                        JSONObject product = new JSONObject(true).fluentPut("no", no).fluentPut("name", item.getString("name"))
                                .fluentPut("img", item.getString("img")).fluentPut("amount", cases.getJSONObject(i).getString("amount"))
                                .fluentPut("coupon", item.getBooleanValue("coupon") ? "1" : "0")
                                .fluentPut("express", item.getBooleanValue("express")).fluentPut("type", type)
                                .fluentPut("case", cases.getJSONObject(i));
                        items.add(new JSONObject[]{product, new JSONObject().fluentPut("no", no).fluentPut("count", 1)});
                        return null;
                    }
                }
            }
            return "商品不存在";
        }
        JSONArray products = param.getJSONArray("products");
        if (products == null || products.isEmpty()) {
            return "没有要购买的商品";
        }
        for (Object o : products) {
            JSONObject item = (JSONObject) o;
            JSONObject product = product(s, item.getString("no"));
            if (product == null) {
                return "商品不存在";
            }
            if (!String.valueOf(item.get("count")).matches("[1-9]\\d{0,3}")) {
                return "商品数量不对";
            }
            items.add(new JSONObject[]{product, item});
        }
        return null;
    }

    /** Whether the item ships: every shop product does, a guide's item when its express is true. */
    private static boolean shipped(JSONObject[] item) {
        return !Boolean.FALSE.equals(item[0].get("express"));
    }

    private static boolean shipped(List<JSONObject[]> items) {
        for (JSONObject[] item : items) {
            if (shipped(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes a paid guide's item the user's: its no in qualification[type] (which holds a list of
     * each type, as the app reads it); a plan gets its expiry.
     */
    private static void own(JSONObject user, JSONObject product) {
        String type = product.getString("type");
        if (type == null) {
            return;
        }
        JSONObject qualification = Server.child(user, "qualification");
        for (String t : new String[]{"course", "question_set", "identity"}) {
            if (qualification.getJSONArray(t) == null) {
                qualification.put(t, new JSONArray());
            }
        }
        if (!qualification.getJSONArray(type).contains(product.getString("no"))) {
            qualification.getJSONArray(type).add(product.getString("no"));
        }
        if (!"identity".equals(type)) {
            Guides.addGoods(user, type, product.getString("no"));
        } else {
            Calendar until = Calendar.getInstance();
            until.add(Calendar.MONTH, product.getJSONObject("case").getIntValue("months"));
            Server.child(user, "expiry").put(product.getString("no"),
                    new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(until.getTime()));
        }
    }

    private static BigDecimal lineAmount(JSONObject[] item) {
        return new BigDecimal(item[0].getString("amount")).multiply(new BigDecimal(item[1].getIntValue("count")));
    }

    /** The sum of the items, or only of those that take coupons. */
    private static BigDecimal total(List<JSONObject[]> items, boolean couponOnly) {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject[] item : items) {
            if (!couponOnly || "1".equals(item[0].getString("coupon"))) {
                total = total.add(lineAmount(item));
            }
        }
        return total;
    }

    /** The coupon c_no when the items that take coupons reach its least amount, else null. */
    private static JSONObject usableCoupon(Server s, String cNo, List<JSONObject[]> items) {
        JSONObject coupon = cNo == null ? null : s.data.getJSONObject("coupons").getJSONObject(cNo);
        if (coupon == null || total(items, true).compareTo(new BigDecimal(coupon.getString("full"))) < 0) {
            return null;
        }
        return coupon;
    }

    private static JSONArray coupons(JSONObject user) {
        JSONArray coupons = user.getJSONArray("coupon");
        if (coupons == null) {
            coupons = new JSONArray();
            user.put("coupon", coupons);
        }
        return coupons;
    }

    /** The user's address id, or null. */
    private static JSONObject address(Server s, JSONObject user, String id) {
        for (Object a : s.data.getJSONArray("addresses")) {
            JSONObject address = (JSONObject) a;
            if (address.getString("id").equals(id) && user.getString("id").equals(address.getString("userid"))) {
                return address;
            }
        }
        return null;
    }

    private static JSONObject defaultAddress(Server s, JSONObject user) {
        for (Object a : s.data.getJSONArray("addresses")) {
            JSONObject address = (JSONObject) a;
            if (user.getString("id").equals(address.getString("userid")) && address.getIntValue("default") == 1) {
                return view(address);
            }
        }
        return null;
    }

    /** An address as the client sees it, without its user's id. */
    private static JSONObject view(JSONObject address) {
        JSONObject view = (JSONObject) address.clone();
        view.remove("userid");
        return view;
    }

    /** Whether code is a last-level region of the tree; names gets the names down to it. */
    private static boolean region(JSONArray tree, String code, List<String> names) {
        for (int i = 0; tree != null && i < tree.size(); i++) {
            JSONObject node = tree.getJSONObject(i);
            JSONArray child = node.getJSONArray("child");
            names.add(node.getString("name"));
            if (code.equals(node.getString("code")) ? child == null || child.isEmpty() : region(child, code, names)) {
                return true;
            }
            names.remove(names.size() - 1);
        }
        return false;
    }

    /** A new order number: the day and its sequence, e.g. 202406010001. */
    private static String orderNo(Server s) {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        int n = 1;
        for (Object o : s.data.getJSONArray("orders")) {
            n += ((JSONObject) o).getString("no").startsWith(day) ? 1 : 0;
        }
        for (Object o : s.data.getJSONArray("wallet_records")) {
            n += String.valueOf(((JSONObject) o).getString("reference_no")).startsWith(day) ? 1 : 0;
        }
        return day + String.format(Locale.ROOT, "%04d", n);
    }

    private static JSONObject close(String action) {
        return new JSONObject().fluentPut("cmdType", "closeUnit").fluentPut("param", new JSONObject().fluentPut("action", action));
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
