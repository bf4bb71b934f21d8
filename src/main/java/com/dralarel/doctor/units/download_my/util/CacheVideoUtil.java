package com.dralarel.doctor.units.download_my.util;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The videos cached for offline viewing, kept in the local pool l.cachevideo as an array of
 * {"folder", "status", ...}; status 1: downloading, 2: downloaded.
 */
public class CacheVideoUtil {
    private static final String POOL = "l.cachevideo";
    private static final CacheVideoUtil INSTANCE = new CacheVideoUtil();

    public static CacheVideoUtil getInstance() {
        return INSTANCE;
    }

    /** The cached videos with this status; never null. */
    public JSONArray getVideoStatus(int status) {
        JSONArray result = new JSONArray();
        JSONArray videos = Pdu.dp.getJsonArray(POOL);
        if (videos != null) {
            for (int i = 0; i < videos.size(); i++) {
                JSONObject video = videos.getJSONObject(i);
                if (video.getIntValue("status") == status) {
                    result.add(video);
                }
            }
        }
        return result;
    }
}
