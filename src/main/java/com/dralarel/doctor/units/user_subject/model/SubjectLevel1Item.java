/*
 * Wraps one SubjectBean as a second-level row under a SubjectLevel0Item, with an extra key string
 * that callers set after construction.
 */
package com.dralarel.doctor.units.user_subject.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dralarel.doctor.model.SubjectBean;

public class SubjectLevel1Item extends AbstractExpandableItem<SubjectBean> implements MultiItemEntity {

    public SubjectBean childSubjectBean; //A->S 一级子目录Bean，里面的subjectBean是A里面的可点击行Bean

    /**
     * The constructor does not set this, so it stays null until it is assigned elsewhere.
     */
    public String key;

    public SubjectLevel1Item(SubjectBean subjectBean) {
        this.childSubjectBean = subjectBean;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
