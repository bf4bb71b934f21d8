/*
 * Carries a course button's icon, label, type and content strings in public fields; toString lists
 * all four, so an unset label prints as label='null'.
 */
package com.dralarel.doctor.units.user_course.model;

public class CourseBtnBean {
    public String icon;
    public String label;
    public String type;
    public String content;

    @Override
    public String toString() {
        return "CourseBtnBean{" +
                "icon='" + icon + '\'' +
                ", label='" + label + '\'' +
                ", type='" + type + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
