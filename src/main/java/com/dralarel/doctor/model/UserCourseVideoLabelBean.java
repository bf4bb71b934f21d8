package com.dralarel.doctor.model;

/**
 * Flat label: all four fields are strings read directly from the input.
 */
public class UserCourseVideoLabelBean {
  /**
   * "name": "作业解析",
   * "data": "",
   * "type": "discussion_group",
   * "wv": "ppt"
   */

  public String name;
  public String data;
  public String type;
  public String wv;
}
