/*
 * Keeps a list of blocked exam ids, stored as objects of the form {"se_id": id} in an array under
 * "exam.block" inside the local "l" object held by Pdu.dp. A lazily created singleton wraps the
 * list with add, delete and membership methods. Each of them first calls check(), which writes an
 * empty block list when "exam" or "exam.block" is missing, so the later reads can expect an array.
 * Every write replaces the whole value at "l.exam" with {"block": array}.
 */
package com.dralarel.doctor.units.exam_doexam.util;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 考试 block 列表的本地存储管理类
 */
public class ExamBlockUtil {

    public static String TAG = "ExamBlockUtil";

    /**
     * The field is volatile so that double-checked locking in getInstance never hands out a
     * half-built instance.
     */
    private static volatile ExamBlockUtil examblock = null;

    /**
     * A cache of the last read "l" object that every method overwrites; the methods take nothing
     * from it between calls.
     */
    private JSONObject lJsonObj;

    private String examblockEue = "l.exam";

    private ExamBlockUtil() {
        // Makes sure the block list exists before the first caller uses it.
        check();
    }

    public static ExamBlockUtil getInstance() {
        if (examblock == null) {
            synchronized (ExamBlockUtil.class) {
                if (examblock == null) {
                    examblock = new ExamBlockUtil();
                }
            }
        }
        return examblock;
    }

    /**
     * 获取l对象
     *
     * @return 本地l对象
     */
    private JSONObject getLocalObj() {
        lJsonObj = Pdu.dp.getJsonObject("l");
        return lJsonObj;
    }

    /**
     * 增加一个考试id到 block 列表
     *
     * @param se_id 考试id
     */
    public void add(String se_id) {
        check();
        lJsonObj = getLocalObj();

        // Reads "l" again after check(), so the lookup sees any empty list that check() has just
        // written; add does not de-duplicate, so the same id can be listed twice.
        JSONArray examArr = lJsonObj.getJSONObject("exam").getJSONArray("block");
        JSONObject examObj = new JSONObject();
        examObj.put("se_id", se_id);

        examArr.add(examObj);

        Map<String, Object> map = new HashMap<>();
        map.put("block", examArr);

        // Writes the whole array back, because the appended object changed only the array in
        // memory.
        Pdu.dp.set(examblockEue, new JSONObject(map));
    }

    /**
     * 删除指定id的考试
     *
     * @param se_id 考试id
     */
    public void delete(String se_id) {
        check();
        lJsonObj = Pdu.dp.getJsonObject("l");
        String examStr = JsonUtil.getJsonData(lJsonObj, "exam.block");
        JSONArray examArr = JsonUtil.toJSONArray(examStr);
        for (int i = 0; i < examArr.size(); i++) {
            if (examArr.getJSONObject(i).getString("se_id").equals(se_id)) {
                examArr.remove(i);
                // Stepping back after a removal rechecks the element that moved into slot i; for
                // example, deleting "b" from [a,b,b,c] removes both copies and leaves [a,c].
                i--;
            }
        }

        Map<String, Object> map = new HashMap<>();
        map.put("block", examArr);

        Pdu.dp.set(examblockEue, new JSONObject(map));
    }

    /**
     * 判断该考试是否在 block 列表中
     *
     * @param se_id 考试id
     * @return 是否存在
     */
    public boolean isCheck(String se_id) {
        boolean check = false;
        check();
        lJsonObj = Pdu.dp.getJsonObject("l");
        String examStr = JsonUtil.getJsonData(lJsonObj, "exam.block");
        JSONArray examArr = JsonUtil.toJSONArray(examStr);
        // Scans the whole list with no early exit and returns true if any entry matches.
        for (int i = 0; i < examArr.size(); i++) {
            if (examArr.getJSONObject(i).getString("se_id").equals(se_id)) {
                check = true;
            }
        }
        return check;
    }

    /**
     * 检查 block 列表是否存在，不存在则初始化
     */
    public void check() {
        lJsonObj = Pdu.dp.getJsonObject("l");
        // Uses an empty-string result from getJsonData as the sign that the path is missing.
        if (JsonUtil.getJsonData(lJsonObj, "exam").equals("")) {
            Map<String, Object> map = new HashMap<>();
            map.put("block", new JSONArray());

            Pdu.dp.set(examblockEue, new JSONObject(map));
        } else if (JsonUtil.getJsonData(lJsonObj, "exam.block").equals("")) {
            Map<String, Object> map = new HashMap<>();
            map.put("block", new JSONArray());

            Pdu.dp.set(examblockEue, new JSONObject(map));
        }
    }


}
