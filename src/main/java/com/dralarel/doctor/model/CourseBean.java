/*
 * Course data as read from JSON: identity and text, status, label and icon pairs for coupon and
 * express, label and number pairs for participants, seats and halt sales, the configured buttons,
 * the price cases and the areas. The nested types hold the discussion group keys for each
 * platform, the price cases and the notice text. Most counts arrive as strings, not numbers.
 */
package com.dralarel.doctor.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.dralarel.doctor.units.user_course.model.CourseAreaBean;
import com.dralarel.doctor.units.user_course.model.CourseBtnBean;

import java.util.List;

public class CourseBean {
    public String no;
    public String name;
    public String img;
    public String tags;
    public String summary;
    public String associated_no;  // 关联题卷 id

    public List<IntroBean> intro;  // 课程介绍

    /**
     * A numeric status code. It is kept apart from statusText and the isLive flag, so each must be
     * read on its own.
     */
    public int status;   // 课程状态
    public boolean isLive;
    public String statusText;

    public boolean coupon;
    public String couponIcon;
    public String couponLabel;
    public boolean express;
    public String expressIcon;
    public String expressLabel;

    public DiscussionGroupBean discussion_group;

    public String identity_name;   // 类型

    public String liveLabel;   //  直播

    public String participantsLabel;  // 参课人数
    public String particNum;

    public String seatsLabel;  // 预约座位
    public String seatsNum;

    public String halt_salesLabel;
    public String halt_salesNum;

    public String subtitle;

    // 配置的各个按钮
    public List<CourseBtnBean> btns_list;
    public List<String> subject_key; // 所属专业

    public String usability;   // 课程有效期

    public NoticeBean notice; //须知

    public List<CaseListBean> case_list;  // 配置的各个价格

    public List<String> referral_teachers;  // 主讲老师

    public List<CourseAreaBean> area_list;

    public static class DiscussionGroupBean {
        public String type;// discussion group type
        public ValueBean value;

        public static class ValueBean {
            /**
             * Android and iOS each get their own key, next to a uin value.
             */
            public String androidkey;
            public String ioskey;
            public String uin;
        }
    }

    public static class CaseListBean {
        public String amount;
        public String amount_original;
        @JSONField(name = "default")
        public boolean defaultX;
        public String id;
        public String shortname;
    }


    public static class NoticeBean {
        public String title;
        public String content;
    }
}
