/*
 * An exam arrangement with name, status, type, pattern and a float score, plus one level of
 * ChildBean entries of the same shape.
 */
package com.dralarel.doctor.model;

import java.util.List;

public class QVArrangeExamBean {
    public String no;
    public String status;
    public String name;
    public int type;
    public int pattern;
    public float score;

    public List<ChildBean> child;

    public static class ChildBean {
        // {"no":"15810","qv":"6702","status":"/1535702216 ","name":"第一套", "type":"1","pattern":"0","score":"0"}
        public String no;
        public String status;
        public String name;
        public int type;
        public int pattern;
        /**
         * The sample above sends type, pattern and score as quoted strings, so filling these
         * numeric fields relies on the JSON library's string-to-number conversion. The sample's qv
         * key has no field here.
         */
        public float score;
    }
}
