/*
 * Describes a recorded-course entry in public fields, plus a child list of ChildBean entries that
 * repeat its time, process, folder, id, name and type fields; child stays null when unset.
 */
package com.dralarel.doctor.units.user_course.model;

import java.util.List;

public class UserCourseVodBean {
    public int number;
    public String time;
    public int process;
    public String number_text;
    public String folder;
    public int id;
    public String name;
    public int type;
    public List<ChildBean> child;

    public static class ChildBean {
        public String time;
        public int process;
        public String folder;
        public int id;

        public String name;
        public int type;
    }
}
