package com.dralarel.doctor.widgets.banner;

/**
 * The page marks of a RollPagerView: one mark per real page, the current one set apart.
 */
public interface HintView {
    /** Builds length marks. */
    void initView(int length);

    void setCurrent(int current);
}
