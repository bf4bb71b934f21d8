/*
 * Keeps exercise data inside the "l" object of the Pdu.dp store, under an "exer" node with rtData
 * and questionsData entries, through one shared instance. Every getter and setter first runs
 * check(). check() creates the node with both entries set to empty strings when it is missing, so
 * paths under l.exer exist before they are read or written. Getters re-read "l" on each call
 * instead of reusing the cached lJsonObj. Setters write by dotted path.
 */
package com.dralarel.doctor.units.exer_doexercise.model;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class ExerDataUtil {
    /**
     * l对象{"exer":{"rtData":"","questionsData":""},"...:{}}
     */

    private static ExerDataUtil exer = null;

    public static String TAG = "ExerDataUtil";

    private JSONObject lJsonObj;

    private String exerEue = "l.exer";

    private ExerDataUtil() {
        check();
    }

    /**
     * Lazy creation with a second null check inside the lock, so only one instance is built. The
     * constructor's check() call makes sure the exer node exists as soon as the instance exists.
     */
    public static ExerDataUtil getInstance() {
        if (exer == null) {
            synchronized (ExerDataUtil.class) {
                if (exer == null) {
                    exer = new ExerDataUtil();
                }
            }
        }
        return exer;
    }

    /**
     * 获取l对象
     */
    private JSONObject getLocalObj() {
        lJsonObj = Pdu.dp.getJsonObject("l");
        return lJsonObj;
    }

    /**
     * 获取练习动态数据
     */
    public JSONObject getRtData() {
        check();
        lJsonObj = getLocalObj();
        JSONObject rtData = lJsonObj.getJSONObject("exer").getJSONObject("rtData");
        return rtData;
    }

    /**
     * 获取固定题目数据
     */
    public String getQuestionData() {
        check();
        lJsonObj = getLocalObj();
        String data = lJsonObj.getJSONObject("exer").getJSONArray("questionsData").toJSONString();
        return data;
    }

    /**
     * 设置练习动态数据
     */
    public void setRtData(String rt) {
        check();
        Pdu.dp.set(exerEue + ".rtData", rt);
    }

    /**
     * 设置固定题目数据
     */
    public void setQuestionData(String data) {
        check();
        Pdu.dp.set(exerEue + ".questionsData", data);
    }

    /**
     * 清除缓存练习数据
     */
    public void clear() {
        // Only rtData is reset; questionsData keeps its last value, and check() is not run first.
        Pdu.dp.set(exerEue + ".rtData", "");

    }

    /**
     * 判断数据完整性
     */
    public void check() {
        lJsonObj = Pdu.dp.getJsonObject("l");
        // exer节点不存在时初始化
        if (JsonUtil.getJsonData(lJsonObj, "exer").equals("")) {
            Map<String, Object> map = new HashMap<>();
            map.put("rtData", "");
            map.put("questionsData", "");
            Pdu.dp.set(exerEue, new JSONObject(map));
        }
    }

}
