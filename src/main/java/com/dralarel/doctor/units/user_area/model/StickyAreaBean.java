/*
 * Holds a label, a key and letter groups for one area.
 */
package com.dralarel.doctor.units.user_area.model;

import java.util.List;

public class StickyAreaBean {
    public String label;
    public String key;
    public List<GroupsBean> groups;
}
