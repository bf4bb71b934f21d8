package com.dralarel.doctor.units.download_my.util;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The videos cached for offline viewing, kept in the local pool l.cachevideo as an array of
 * {"folder", "status", ...}; status 1: downloading, 2: downloaded. A lesson's video also has its
 * lesson "id" and "name" and, once downloaded, the "path" of its file.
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

    /** The downloaded video (status 2) of lesson id, or null. */
    public JSONObject getVideoById(String id) {
        JSONArray videos = getVideoStatus(2);
        for (int i = 0; id != null && i < videos.size(); i++) {
            if (id.equals(videos.getJSONObject(i).getString("id"))) {
                return videos.getJSONObject(i);
            }
        }
        return null;
    }

    /** Keeps video in place of the cached video of its folder, or adds it. */
    public void saveVideo(JSONObject video) {
        JSONArray videos = Pdu.dp.getJsonArray(POOL);
        if (videos == null) {
            videos = new JSONArray();
        }
        for (int i = videos.size() - 1; i >= 0; i--) {
            if (video.getString("folder").equals(videos.getJSONObject(i).getString("folder"))) {
                videos.remove(i);
            }
        }
        videos.add(video);
        Pdu.dp.set(POOL, videos);
    }

    /** The status of the cached video of folder: 0 when it is not cached, else 1 or 2. */
    public int checkVideoCache(String folder) {
        JSONArray videos = Pdu.dp.getJsonArray(POOL);
        for (int i = 0; folder != null && videos != null && i < videos.size(); i++) {
            JSONObject video = videos.getJSONObject(i);
            if (folder.equals(video.getString("folder"))) {
                return video.getIntValue("status");
            }
        }
        return 0;
    }
}
