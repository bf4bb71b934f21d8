/*
 * A node in a knowledge point tree. child holds nested nodes of the same type, and each node
 * carries its own counters for each record category. Comprehensive groups the all-prefixed totals
 * apart from the node's own counts.
 */
package com.dralarel.doctor.model;

import java.util.List;

public class PointBean {
    public String name;
    public String key;
    public String area;
    public boolean lock;
    public boolean isEnd;
    /**
     * Recursive: every child is itself a PointBean with its own child list, so the depth is set by
     * the data.
     */
    public List<PointBean> child;

    public int questiontotal;

    // 做题
    public int done;

    // 收藏
    public int favorited;

    // 巩固
    public int consolidate;

    // 记录
    public int noted;

    // 共享
    public int share;

    // 笔记
    public int updnoted;

    // 错题
    public int wrong;

    public Comprehensive comprehensive;

    /**
     * Totals kept apart from the node's own done, favorited and related counters.
     */
    public static class Comprehensive {
        public int allFavorited;
        public int allDone;
        public int allUpdnoted;
        public int allConsolidate;
        public int allNoted;
        public int allWrong;
    }
}
