/*
 * Holds a course area's title and type in public fields, with a toString that prints both quoted.
 */
package com.dralarel.doctor.units.user_course.model;

public class CourseAreaBean {
    public String title;
    public String type;

    @Override
    public String toString() {
        return "CourseAreaBean{" +
                "title='" + title + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
