/*
 * Wraps one SubjectBean as a top-level row of the expandable subject list, whose children are
 * SubjectLevel1Item entries.
 */
package com.dralarel.doctor.units.user_subject.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dralarel.doctor.model.SubjectBean;

public class SubjectLevel0Item extends AbstractExpandableItem<SubjectLevel1Item> implements MultiItemEntity {

    public SubjectBean subjectBean;//A->S 一级父目录名

    public SubjectLevel0Item( SubjectBean subjectBean) {
        this.subjectBean = subjectBean;
    }

    /**
     * Type 0 and level 0 make this the parent row, matching the type-1, level-1 child class.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
