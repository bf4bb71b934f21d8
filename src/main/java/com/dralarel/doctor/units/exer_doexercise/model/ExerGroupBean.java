/*
 * Groups exercise questions under a title with a correct-answer count, the questions themselves
 * and per-question answer state. QuestionBean defaults answerSelect to "" and startIndex to 0, so
 * unset entries read as empty.
 */
package com.dralarel.doctor.units.exer_doexercise.model;

import java.util.List;

public class ExerGroupBean {

    public int answerCorrectNum;
    public String groupTitle;
    public List<QuestionBean> questionListInfo;
    public List<ExerQuestionsBean> questionList;

    public static class QuestionBean {

        public float answerScore;
        public int startIndex = 0;
        public int answerStatusCode;
        public int groupQuestionIndex;
        public String answerSelect = "";

    }
}
