/*
 * One feedback button read from the unit's area_list JSON, with per-platform keys in DataBean.
 */
package com.dralarel.doctor.units.user_feedback.model;

/**
 * 反馈按钮
 */

public class FeedbackBtnBean {

    public String label;
    public String type;
    public String btn;
    public String icon;
    public String value;
    public DataBean data;

    public static class DataBean {
        public String androidkey;
        public String ioskey;
    }
}
