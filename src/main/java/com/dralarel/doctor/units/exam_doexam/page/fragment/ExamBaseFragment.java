package com.dralarel.doctor.units.exam_doexam.page.fragment;

import com.dralarel.doctor.ui.base.LazyPageFragment;
import com.dralarel.doctor.units.exam_doexam.page.activity.ExamDoexamActivity;

/**
 * A page of the exam pager (a group cover or a page of questions).
 */
public abstract class ExamBaseFragment extends LazyPageFragment<ExamDoexamActivity> {
}
