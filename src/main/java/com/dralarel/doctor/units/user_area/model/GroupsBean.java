/*
 * Maps one letter section of the area list: its heading label and the areas filed under it.
 */
package com.dralarel.doctor.units.user_area.model;

import java.util.List;

public class GroupsBean {
    /**
     * label : A
     * areas : [{"label":"奥门","key":"1565","ioskey":"aomen","andkey":"aomen"},{"label":"安徽","key":"1551","ioskey":"anhui","andkey":"anhui"},{"label":"澳洲","key":"1573","ioskey":"aozhou","andkey":"aozhou"}]
     */

    public String label;
    public List<AreasBean> areas;

    /**
     * Maps one selectable area: its display label, numeric key string and the two platform keys,
     * ioskey and andkey.
     */
    public static class AreasBean {
        /**
         * label : 奥门
         * key : 1565
         * ioskey : aomen
         * andkey : aomen
         */

        public String label;
        public String key;
        public String ioskey;
        public String andkey;
    }
}
