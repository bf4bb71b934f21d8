package com.dralarel.doctor.units.exer_doexercise.page;

import com.dralarel.doctor.ui.base.LazyPageFragment;

/**
 * A page of the exercise pager (cover, questions, group summary).
 */
public abstract class ExerBaseFragment extends LazyPageFragment<ExerDoexerciseActivity> {
}
