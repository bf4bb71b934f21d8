// Part of the server stand-in (see Server): the user's wallet, its records and the redeem codes.
//
// A user's wallet is users[].wallet {"balance", "cash", "gift"} (texts "0.00"; balance = cash + gift);
// the client reads it from the pool p.user.wallet. data.wallet_records holds every user's records:
//   {"id": "1", "userid", "amount": "+10.00" | "-30.00", "reason", "reference_no", "paymenttype",
//    "created": "yyyy-MM-dd HH:mm", "description"}
// data.wallet_codes holds the redeem codes {"code", "amount", "used_by": user id or ""}.
// A recharge goes through the checkout, whose payment stand-in answers unpaid: nothing is credited.
package com.dralarel.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class Wallet {
    /** Records per get_recordlist page. */
    static final int PAGE = 10;

    private Wallet() {
    }

    static void register(Server server) {
        // The wallet page's construct: its unit data and the user's balances.
        server.on("user_wallet/construct", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                if (r.user == null) {
                    return Server.fail("请先登录");
                }
                return Server.ok(new JSONObject()).fluentPut("dp", new JSONObject()
                        .fluentPut("u.user_wallet", s.unitData("user_wallet"))
                        .fluentPut("p.user.wallet", wallet(r.user)));
            }
        });
        // Redeems a code once: its amount goes to the gift balance, with a record.
        server.on("user_wallet/check_code", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                if (r.user == null) {
                    return Server.fail("请先登录");
                }
                for (Object o : s.data.getJSONArray("wallet_codes")) {
                    JSONObject code = (JSONObject) o;
                    if (!code.getString("code").equals(r.param.getString("code"))) {
                        continue;
                    }
                    String usedBy = code.getString("used_by");
                    if (usedBy != null && !usedBy.isEmpty()) {
                        return Server.fail("充值码已使用");
                    }
                    code.put("used_by", r.user.getString("id"));
                    credit(s, r.user, "gift", new BigDecimal(code.getString("amount")), "code", code.getString("code"),
                            "code", "充值码充值");
                    return Server.ok(new JSONObject().fluentPut("msg", "充值成功"))
                            .fluentPut("dp", new JSONObject().fluentPut("p.user.wallet", wallet(r.user)));
                }
                return Server.fail("充值码无效");
            }
        });
        // A page of the user's records of one type ("in", "out", else all), newest first, below lastid.
        server.on("user_wallet/get_recordlist", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                if (r.user == null) {
                    return Server.fail("请先登录");
                }
                String type = r.param.getString("type");
                String lastid = r.param.getString("lastid");
                JSONArray page = new JSONArray();
                JSONArray records = s.data.getJSONArray("wallet_records");
                for (int i = records.size() - 1; i >= 0 && page.size() < PAGE; i--) {
                    JSONObject record = records.getJSONObject(i);
                    int sign = new BigDecimal(record.getString("amount")).signum();
                    if (r.user.getString("id").equals(record.getString("userid"))
                            && (lastid == null || Integer.parseInt(record.getString("id")) < Integer.parseInt(lastid))
                            && !("in".equals(type) && sign < 0) && !("out".equals(type) && sign > 0)) {
                        page.add(record);
                    }
                }
                String nextLastid = page.isEmpty() ? lastid : page.getJSONObject(page.size() - 1).getString("id");
                return Server.ok(new JSONObject().fluentPut("lastid", nextLastid).fluentPut("list_data", page));
            }
        });
    }

    /** The user's wallet, made empty the first time. */
    static JSONObject wallet(JSONObject user) {
        JSONObject wallet = user.getJSONObject("wallet");
        if (wallet == null) {
            wallet = new JSONObject().fluentPut("balance", "0.00").fluentPut("cash", "0.00").fluentPut("gift", "0.00");
            user.put("wallet", wallet);
        }
        return wallet;
    }

    /** Adds amount to the user's part ("cash" or "gift") and balance, and records it. */
    static void credit(Server s, JSONObject user, String part, BigDecimal amount, String reason, String referenceNo,
                       String paymenttype, String description) {
        JSONObject wallet = wallet(user);
        wallet.put(part, new BigDecimal(wallet.getString(part)).add(amount).setScale(2).toPlainString());
        wallet.put("balance", new BigDecimal(wallet.getString("balance")).add(amount).setScale(2).toPlainString());
        JSONArray records = s.data.getJSONArray("wallet_records");
        JSONObject record = new JSONObject(true);
        record.put("id", String.valueOf(records.size() + 1));
        record.put("userid", user.getString("id"));
        record.put("amount", (amount.signum() > 0 ? "+" : "") + amount.setScale(2).toPlainString());
        record.put("reason", reason);
        record.put("reference_no", referenceNo);
        record.put("paymenttype", paymenttype);
        record.put("created", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        record.put("description", description);
        records.add(record);
    }
}
