/*
 * An arrangement entry with question counters. ChildBean repeats the same fields but has no child
 * list, so nesting stops at two levels.
 */
package com.dralarel.doctor.model;

import java.util.List;

public class QVArrangeBean {
    public String no;
    public String name;
    public int type;
    public int favorited;
    public int consolidate;
    public int updnoted;

    public int noted;
    public int wrong;
    public int done;
    public int questiontotal;

    /**
     * Only one level deep, because ChildBean declares no child list of its own.
     */
    public List<ChildBean> child;

    public static class ChildBean {
        public String no;
        public String name;
        public int type;
        public int favorited;
        public int consolidate;
        public int updnoted;
        public int noted;
        public int wrong;
        public int done;
        public int questiontotal;
    }
}
