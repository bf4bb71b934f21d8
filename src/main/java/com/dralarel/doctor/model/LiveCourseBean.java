/*
 * The defaults give unset fields known values: "-" for no and false for isLive.
 */
package com.dralarel.doctor.model;

public class LiveCourseBean {
    public String no = "-";
    public boolean isLive = false;
}
