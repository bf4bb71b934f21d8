/*
 * A question set as read from JSON: price cases, intro sections, discussion group keys, coupon and
 * express flags, per-user counters, the volume arrangement, notice, volumes and qualification. The
 * nested types copy CourseBean's shapes but are separate classes, so values of one cannot be
 * assigned to the other.
 */
package com.dralarel.doctor.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class QuestionSetBean {
    public List<CaseListBean> case_list;
    public String name;
    public String no;
    public String identity_name;
    public String statusText;
    /**
     * A list of qv strings, while qv_arrange below carries the structured arrangement.
     */
    public List<String> qv;
    public String tag;
    public DiscussionGroupBean discussion_group;
    public List<IntroBean> intro;
    public List<String> subject_key;
    public String subtitle;

    public boolean coupon;
    public String couponLabel;
    public String couponIcon;
    public boolean express;
    public String expressLabel;
    public String expressIcon;
    public String associated_no;
    public String summary;

    public int status;

    public int questiontotal;
    public int done;
    public int favorited;
    public int consolidate;
    public int updnoted;
    public int noted;
    public int wrong;

    public List<QvArrangeBean> qv_arrange;
    public String usability;

    public String shortname;

    public NoticeBean notice;
    /**
     * Unlike the snake_case fields around it, this name matches a JSON key only if the payload
     * uses the same camel-case spelling.
     */
    public List<QuestionVolumeBean> questionVolumeBeanList;
    public QualificationBean qualification;


    /**
     * Holds only no, name, type and child, with no counters, unlike QVArrangeBean. Its ChildBean
     * stops the nesting at two levels.
     */
    public static class QvArrangeBean {
        public String no;
        public String name;
        public int type;
        public List<ChildBean> child;

        public static class ChildBean {
            public String no;
            public String name;
            public int type;
        }
    }

    public static class IntroBean {
        public String title;
        public String type;
        public String content;
    }

    public static class DiscussionGroupBean {
        public String type;// discussion group type
        public ValueBean value;

        public static class ValueBean {
            public String androidkey;
            public String ioskey;
            public String uin;
        }
    }

    /**
     * Unlike CourseBean's CaseListBean, this one also carries a name.
     */
    public static class CaseListBean {
        public String amount;
        public String amount_original;
        public String shortname;
        public String name;
        public String id;
        @JSONField(name = "default")
        public boolean defaultX;
    }

    public static class NoticeBean {
        public String title;
        public String content;
    }

    public static class QualificationBean {
        public String type;
    }
}
