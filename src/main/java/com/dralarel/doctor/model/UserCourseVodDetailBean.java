/*
 * A video-on-demand item with its video, labels and child items. ChildBean redeclares its own
 * VideoBean and LabelBean of the same shape, so parent and child nested types are distinct
 * classes. Children have no child list or number fields, so the tree is one level deep.
 */
package com.dralarel.doctor.model;

import java.util.List;

public class UserCourseVodDetailBean {
  public boolean btnPlayIsUsed;
  public String name;
  public String folder;
  public int type;
  public String id;
  public VideoBean video;

  public static class VideoBean {
    public String url;
    public String name;
    /**
     * A whole-number count, while time is held as a string.
     */
    public int look_time;
  }

  public String time;
  public int process;
  public String number_text;
  public List<ChildBean> child;
  /**
   * Each label's data is an object holding a url.
   */
  public List<LabelBean> label;
  public int number;

  public static class ChildBean {
    public boolean btnPlayIsUsed;
    public String name;
    public String folder;
    public int type;
    public String id;
    public VideoBean video;

    public static class VideoBean {
      public String url;
      public String name;
      public int look_time;
    }

    public String time;
    public int process;
    /**
     * Uses ChildBean.LabelBean, not the outer LabelBean, even though the two have the same shape.
     */
    public List<LabelBean> label;

    public static class LabelBean {
      public String name;
      public String type;
      public DataBean data;

      public static class DataBean {
        public String url;
      }
    }
  }

  public static class LabelBean {
    public String name;
    public String type;
    public DataBean data;

    public static class DataBean {
      public String url;
    }
  }
}
