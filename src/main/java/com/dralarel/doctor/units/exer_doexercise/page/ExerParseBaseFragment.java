package com.dralarel.doctor.units.exer_doexercise.page;

import com.dralarel.doctor.ui.base.LazyPageFragment;

/**
 * A page of the explanation pager (a run of questions with the user's answers and the explanations).
 */
public abstract class ExerParseBaseFragment extends LazyPageFragment<ExerParseActivity> {
}
