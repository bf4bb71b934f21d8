package com.dralarel.doctor.units.exam_doexam.page.fragment;

import com.dralarel.doctor.ui.base.LazyPageFragment;
import com.dralarel.doctor.units.exam_doexam.page.activity.ExamParseActivity;

/**
 * A page of the exam review pager (a group cover with its question grid, or a run of questions with
 * the user's answers and the explanations).
 */
public abstract class ExamParseBaseFragment extends LazyPageFragment<ExamParseActivity> {
}
