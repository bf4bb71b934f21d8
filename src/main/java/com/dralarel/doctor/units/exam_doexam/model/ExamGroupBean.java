package com.dralarel.doctor.units.exam_doexam.model;

/**
 * Plain holder of one question group's label and score strings, filled field by field.
 */
public class ExamGroupBean {
    public String label; //第10题
    public String score;
    public String myScore; //我的分数
    public String defen;
    public String zongfen; //总分
}
