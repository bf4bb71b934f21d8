/*
 * Keeps a shopping cart of {no, count} entries in a goods array under l.shoppingcart, in the store
 * reached through Pdu.dp, behind one lazily created shared instance. Every method except clear
 * first calls check, which writes an empty goods array when the cart or its goods read as empty,
 * and then reads the l object again. add, delete and setcount write the changed array back, and
 * add and delete return the entry count afterwards.
 */
package com.dralarel.doctor.utils;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ShoppingcartUtil {

    public static String TAG = "ShoppingcartUtil";
    private static ShoppingcartUtil shoppingcart = null;
    /**
     * Holds the l object from the most recent read; each method reloads it rather than trusting an
     * earlier value.
     */
    private JSONObject lJsonObj;
    private String shoppingcartEue = "l.shoppingcart";
    private String local_pool = "";

    private ShoppingcartUtil() {
        check();
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second test stops two threads from both constructing it.
     */
    public static ShoppingcartUtil getInstance() {
        if (shoppingcart == null) {
            synchronized (ShoppingcartUtil.class) {
                if (shoppingcart == null) {
                    shoppingcart = new ShoppingcartUtil();
                }
            }
        }

        return shoppingcart;
    }

    private JSONObject getLocalObj() {
        return lJsonObj = Pdu.dp.getJsonObject("l");
    }

    public int add(String no) {
        this.check();

        this.lJsonObj = this.getLocalObj();
        // Reading shoppingcart.goods directly relies on check having just created it when absent.
        JSONArray list = lJsonObj.getJSONObject("shoppingcart").getJSONArray("goods");

        JSONObject data = new JSONObject();
        // A new entry with count 1 is appended even when the same no already exists, so adding it
        // twice gives two entries.
        data.put("no", no);
        data.put("count", 1);
        list.add(data);

        Map<String, Object> map = new HashMap<>();
        map.put("goods", list);
        Pdu.dp.set(shoppingcartEue, new JSONObject(map));
        // Returns the number of entries, not the sum of their counts.
        return gettotalcount();
    }

    public int delete(String no) {
        this.check();

        lJsonObj = Pdu.dp.getJsonObject("l");
        String goodstr = JsonUtil.getJsonData(lJsonObj, "shoppingcart.goods");
        JSONArray list = JsonUtil.toJSONArray(goodstr);
        for (int i = 0; i < list.size(); i++) {
            // Every entry whose no matches is removed, not just the first.
            if (list.getJSONObject(i).getString("no").equals(no)) {
                list.remove(i);
                // stay on the same index, the next element has shifted into it
                i--;
            }
        }
        // Only the goods path is replaced, and it is written as JSON text.
        Pdu.dp.set(shoppingcartEue + ".goods", list.toJSONString());
        return gettotalcount();
    }

    public int getitemcount(String no) {
        this.check();
        int itemcount = 0;
        lJsonObj = Pdu.dp.getJsonObject("l");
        String goodstr = JsonUtil.getJsonData(lJsonObj, "shoppingcart.goods");
        JSONArray list = JsonUtil.toJSONArray(goodstr);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.getJSONObject(i).getString("no").equals(no)) {
                    // Takes the count of the first matching entry; an unknown no leaves the result
                    // at 0.
                    itemcount = list.getJSONObject(i).getIntValue("count");
                    break;
                }
            }
        }
        return itemcount;
    }

    public int gettotalcount() {
        this.check();
        int itemcount = 0;
        lJsonObj = Pdu.dp.getJsonObject("l");
        String goodstr = JsonUtil.getJsonData(lJsonObj, "shoppingcart.goods");
        JSONArray list = JsonUtil.toJSONArray(goodstr);
        if (list != null)
            itemcount = list.size();

        return itemcount;
    }

    public JSONArray getitems() {
        this.check();
        JSONArray list;
        lJsonObj = Pdu.dp.getJsonObject("l");
        String goodstr = JsonUtil.getJsonData(lJsonObj, "shoppingcart.goods");
        // An empty goods string yields a freshly parsed empty array instead.
        if (!goodstr.equals("")) {
            list = JsonUtil.toJSONArray(goodstr);
        } else {
            list = JsonUtil.toJSONArray("[]");
        }

        return list;
    }

    public void setcount(String no, int value) {
        this.check();
        this.lJsonObj = this.getLocalObj();
        JSONArray list = lJsonObj.getJSONObject("shoppingcart").getJSONArray("goods");
        for (int i = 0; i < list.size(); i++) {
            // Only the first match is updated and the whole cart is written back; nothing is
            // written when no entry matches.
            if (list.getJSONObject(i).getString("no").equals(no)) {
                list.getJSONObject(i).put("count", value);
                Map<String, Object> map = new HashMap<>();
                map.put("goods", list);
                Pdu.dp.set(shoppingcartEue, new JSONObject(map));
                break;
            }
        }
    }

    public void clear() {
        // Skips check and overwrites goods with the text "[]".
        Pdu.dp.set(shoppingcartEue + ".goods", "[]");
    }

    public void check() {
        lJsonObj = Pdu.dp.getJsonObject("l");
        // Both branches write the same {"goods": []}, whether the cart itself or only its goods
        // read as an empty string.
        if (JsonUtil.getJsonData(lJsonObj, "shoppingcart").equals("")) {
            Map<String, Object> map = new HashMap<>();
            map.put("goods", new JSONArray());
            Pdu.dp.set(shoppingcartEue, new JSONObject(map));
        } else {
            if (JsonUtil.getJsonData(lJsonObj, "shoppingcart.goods").equals("")) {
                Map<String, Object> map = new HashMap<>();
                map.put("goods", new JSONArray());
                Pdu.dp.set(shoppingcartEue, new JSONObject(map));
            }
        }
    }
}
