/*
 * One selectable correction reason: label text, the type sent on submit, and its checked state.
 */
package com.dralarel.doctor.units.exer_doexercise.model;

public class CorrectionBean {

    public String text;
    public int type;
    public boolean isChecked;

}
