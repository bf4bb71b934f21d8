/*
 * Plain record for one exercise progress entry; its fields are public and unchecked, so callers
 * set and read them directly.
 */
package com.dralarel.doctor.units.user_portfolio.model;

public class ExerciseProgressBean {

    /**
     * 序号
     */
    public String label;

    /**
     * 卷题号
     */
    public String qsNo;

    /**
     * 试题类型
     */
    public int type;

    /**
     * 答题结果
     */
    public int progress;
}
