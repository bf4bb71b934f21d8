/*
 * Plain holder of three strings: first_qid, last_qid and locate.
 */
package com.dralarel.doctor.units.exer_doexercise.model;

public class ExerDynamicInfoBean {

    public String last_qid;
    public String locate;
    public String first_qid;

}
