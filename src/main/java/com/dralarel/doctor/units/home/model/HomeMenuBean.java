/*
 * Holds one menu group: a group name and its entries. Each entry has a label, an icon string, a
 * status, subject keys and a click command made of cmdType and param. Every class is Serializable,
 * so the whole tree can travel as one value.
 */
package com.dralarel.doctor.units.home.model;

import java.io.Serializable;
import java.util.List;

public class HomeMenuBean implements Serializable {

    public String name;
    public List<MenusBean> menus;

    public static class MenusBean implements Serializable {
        /**
         * name : 病例讨论
         * icon : <i>&#xe800;</i>
         * subject_key : []
         * status :
         * click : {"cmdType":"native","param":{"action":"open","options":{"url":"","unitKey":"myWalletAct"}}}
         */

        public String name;
        public String icon;
        public String status;
        public ClickBean click;
        public List<String> subject_key;

        public static class ClickBean implements Serializable {
            /**
             * cmdType : native
             * param : {"action":"open","options":{"url":"","unitKey":"myWalletAct"}}
             */

            public String cmdType;
            public ParamBean param;

            public static class ParamBean implements Serializable {
                /**
                 * action : open
                 * options : {"url":"","unitKey":"myWalletAct"}
                 */

                public String action;
                /**
                 * options stays an untyped Object; the example nests unitKey inside options, while
                 * this class also has a separate unitKey field.
                 */
                public Object options;
                public String unitKey;
            }
        }
    }
}
