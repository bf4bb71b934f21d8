/*
 * Maps the area list JSON: one current area (label and keys) plus letter-headed groups of areas,
 * as in the sample below.
 */
package com.dralarel.doctor.units.user_area.model;

import java.util.List;

public class AreaListBean {
    /**
     * label : 上海
     * key : 1539
     * ioskey : shanghai
     * andkey : shanghai
     * groups : [{"label":"A","areas":[{"label":"奥门","key":"1565","ioskey":"aomen","andkey":"aomen"},{"label":"安徽","key":"1551","ioskey":"anhui","andkey":"anhui"},{"label":"澳洲","key":"1573","ioskey":"aozhou","andkey":"aozhou"}]},{"label":"B","areas":[{"label":"北京","key":"1538","ioskey":"beijing","andkey":"beijing"}]}]
     */
    public boolean isSelected;
    public String label;
    public String key;
    public String ioskey;
    public String andkey;
    /**
     * One entry per index letter, each holding that letter's areas.
     */
    public List<GroupsBean> groups;

}
