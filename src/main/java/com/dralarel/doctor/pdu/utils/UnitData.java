/*
 * Turns a BaseUnit into the JSON its page receives. construct picks a local build, a server build
 * or both from the source argument or the unit's settings. local reads the pool's unit data and
 * applies the unit's change pack, and a server build calls the unit's construct API, then delivers
 * local again on success; errors go to failInfo.
 */
package com.dralarel.doctor.pdu.utils;

import android.app.Activity;
import android.text.TextUtils;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Builds a unit's data for its page: the pool's u.<unitKey> with the unit's changes applied, and,
 * for a "Server" unit, after the server's construct reply has refreshed it.
 */
final class UnitData {
    /** A page that takes unit data. */
    interface Receiver {
        void onConstructUnitData(String unitData, boolean isServer, String serverResData);

        void failInfo(String failInfo);
    }

    private UnitData() {
    }

    /** source: null to build as the unit says, or BaseUnitActivity.LOCAL / SERVER. */
    static void construct(final BaseUnit unit, String source, Activity activity, final Receiver receiver) {
        // An explicit source wins over unit.construct; e.g. source null, construct "Server",
        // constructMode "Async": the page first gets a local build (isServer false), then a second
        // one after the server replies, while an explicit "Server" source gives only the server
        // build.
        boolean server = BaseUnitActivity.SERVER.equals(source == null ? unit.construct : source);
        if (!server || (source == null && "Async".equals(unit.constructMode))) {
            receiver.onConstructUnitData(local(unit), false, "");
        }
        if (!server) {
            return;
        }
        String param = unit.constructParam == null ? "" : unit.constructParam;
        new Api(unit.unitKey, "construct", param, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpUpdated) {
                JSONObject reply = JSON.parseObject(result);
                JSONObject rt = reply == null ? null : reply.getJSONObject("rt");
                // Success needs rt.s true; otherwise the message is rt.d.msg, or the whole reply
                // text when rt or rt.d is missing.
                if (rt != null && rt.getBooleanValue("s")) {
                    receiver.onConstructUnitData(local(unit), true, result);
                } else {
                    JSONObject d = rt == null ? null : rt.getJSONObject("d");
                    receiver.failInfo(d == null ? result : d.getString("msg"));
                }
            }

            @Override
            public void onError(String message) {
                receiver.failInfo(message);
            }
        }, activity).request();
    }

    private static String local(BaseUnit unit) {
        String unitData = Pdu.dp.get("u." + unit.unitKey);
        if (TextUtils.isEmpty(unit.unitDataUpdatdPack)) {
            return unitData;
        }
        // Changes apply in order, so a later change to the same path wins; object and array values
        // go in as JSON text, others as their string form.
        for (Object change : JSON.parseArray(unit.unitDataUpdatdPack)) {
            JSONObject kv = (JSONObject) change;
            Object v = kv.get("v");
            unitData = Pdu.dp.updateNode(unitData, kv.getString("k"), v instanceof JSONArray || v instanceof JSONObject
                    ? JSON.toJSONString(v) : String.valueOf(v));
        }
        return unitData;
    }
}
