package com.dralarel.doctor.pdu.utils;

import android.text.TextUtils;

import cn.net.liantigou.pdu.Pdu;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers over the user's settings in the data pool.
 */
public class Tool {
    /** An area key that knowledge points are filed under. */
    public static class AreaGroup {
        private final String key;

        public AreaGroup(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * The area groups of the user's exam area (p.user.setting.area): that area alone, or none when
     * the user has not chosen one.
     */
    public static List<AreaGroup> getCurAreaGroup() {
        List<AreaGroup> groups = new ArrayList<>();
        String area = Pdu.dp.get("p.user.setting.area");
        if (!TextUtils.isEmpty(area)) {
            groups.add(new AreaGroup(area));
        }
        return groups;
    }
}
