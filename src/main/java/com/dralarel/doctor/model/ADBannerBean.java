/*
 * One banner ad entry: image paths, a key, and a click description made of a command type plus a
 * ParamBean. The toString output nests ClickBean and ParamBean through string concatenation, so a
 * null click prints as "null".
 */
package com.dralarel.doctor.model;

public class ADBannerBean {
    public ClickBean click;  // 点击事件
    public String img;   // 图片
    public String home_img;   // 图片
    public String sg_key;

    @Override
    public String toString() {
        // Leaves out home_img, so two beans that differ only in that field print the same.
        return "ADBannerBean{" +
                "click=" + click +
                ", img='" + img + '\'' +
                ", sg_key='" + sg_key + '\'' +
                '}';
    }

    public static class ClickBean {
        public String cmdType;
        public ParamBean param;

        @Override
        public String toString() {
            return "ClickBean{" +
                    "cmdType='" + cmdType + '\'' +
                    ", param=" + param +
                    '}';
        }

        public static class ParamBean {
            public String unitKey;
            /**
             * Declared as Object, so its runtime type is whatever the JSON parser produces for
             * this value.
             */
            public Object options;  // 跳转的网址
            public String action;   // 跳转的动作，跳转到 H5 还是 原生

            @Override
            public String toString() {
                return "ParamBean{" +
                        "unitKey='" + unitKey + '\'' +
                        ", options=" + options +
                        ", action='" + action + '\'' +
                        '}';
            }
        }
    }
}
