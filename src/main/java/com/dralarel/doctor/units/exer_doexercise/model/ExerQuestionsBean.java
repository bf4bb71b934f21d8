/*
 * Holds one parsed question: an id, several string fields, a string list and nested ABean, PBean
 * and CBean objects. ABean holds a float and a list of OptBean entries with two string fields
 * each.
 */
package com.dralarel.doctor.units.exer_doexercise.model;

import java.util.List;

public class ExerQuestionsBean {

    public String qd;
    public String id;
    public ABean a;
    public PBean p;
    public CBean c;
    public String t;
    public String q_v;
    public String a_v;
    public List<String> po;

    public static class ABean {

        public String a;
        public float s;
        public List<OptBean> opt;

        public static class OptBean {

            public String k;
            public String c;
        }
    }

    public static class PBean {

        public String c;
        public String pm;
    }

    public static class CBean {

        public String c;
    }
}
