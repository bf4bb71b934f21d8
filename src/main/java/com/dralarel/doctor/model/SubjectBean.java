/*
 * A node in a subject tree, where child nests sub-subjects of the same type. The first fields
 * match keys in the sample payload. isSelected, process, isLastIndex and parentPosition do not
 * appear in it, so they keep Java defaults unless set elsewhere.
 */
package com.dralarel.doctor.model;

import java.util.List;

public class SubjectBean {
    /**
     * "has_course" : "N",
     "subtitle" : "刷题综合",
     "name" : "刷题综合",
     "key" : "subject_ts",
     "short_name" : "刷题综合",
     "questiontotal" : 0,
     "area" : "1000",
     "child" : [
     {
     "key" : "subject_select",
     "short_name" : "精选",
     "name" : "精选",
     "has_course" : "N",
     "questiontotal" : 0,
     "area" : "1000"
     }]
     */

    public String area;
    public String key;
    public String name;
    /**
     * The sample sends a bare number here, unlike the string fields around it.
     */
    public int questiontotal;
    public String short_name;
    public String subtitle;
    public List<SubjectBean> child;  // 二级图标
    public List<String> extend;
    public boolean isSelected;  // 标记是否已经选中
    /**
     * The sample sends the string "N" here, not a boolean.
     */
    public String has_course;  // 标记是否已经有课程了
    public int process;  // 滑动的时候使用的进度
    public boolean isLastIndex;  // 滑动时候记录的最后一个位置
    public int parentPosition;  // 滑动时候记录的父标签的位置

    @Override
    public String toString() {
        // child is printed through List.toString, which calls toString on each child, so a deep
        // tree prints all of its descendants on one line.
        return "SubjectBean{" +
                "area='" + area + '\'' +
                ", key='" + key + '\'' +
                ", name='" + name + '\'' +
                ", questiontotal=" + questiontotal +
                ", short_name='" + short_name + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", child=" + child +
                ", extend=" + extend +
                ", isSelected=" + isSelected +
                ", process=" + process +
                ", isLastIndex=" + isLastIndex +
                ", parentPosition=" + parentPosition +
                ", has_course='" + has_course + '\'' +
                '}';
    }
}
