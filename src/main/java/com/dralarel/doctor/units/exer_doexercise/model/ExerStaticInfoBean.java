/*
 * Plain holder of two display flags and a locate string.
 */
package com.dralarel.doctor.units.exer_doexercise.model;

public class ExerStaticInfoBean {

    public boolean show_groupcover;
    public boolean show_cover;
    public String locate;

}
