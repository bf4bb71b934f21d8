/*
 * Plain data holder for an exercise entry: id, title, a flag, and a parse section with shopping
 * text, a list of qualification strings and a click command whose param carries a unit key, an
 * action and untyped options.
 */
package com.dralarel.doctor.units.exer_doexercise.model;

import java.util.List;

public class ExerCommonBean {

    public int id;
    public String title;
    public ParseBean parse;
    public boolean alwaysnote;

    public static class ParseBean {

        public String shopping_btn;
        public String shopping_text;
        public CmdClickBean cmd_click;
        public List<String> qualification;

        public static class CmdClickBean {

            public String cmdType;
            public ParamBean param;

            public static class ParamBean {

                public String unitKey;
                public String action;
                public Object options;
            }
        }
    }
}
