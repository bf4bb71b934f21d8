/*
 * Holds one live session row in public fields; UserCourseLiveListFragment fills these from the
 * live_data JSON array and reads live_status and id when an item is tapped.
 */
package com.dralarel.doctor.units.user_course.model;

public class UserCourseLiveBean {

    public String icon;
    public String color1;
    public String text1;
    public String text2;
    public String title;
    public String time;
    public String id;
    public String folder;
    public String color2;
    public String color3;
    public String vod_time;
    // 0: not started, 1: live, 2: ended, 3: replay
    public int live_status;
    public int vod_lastaction;

}
