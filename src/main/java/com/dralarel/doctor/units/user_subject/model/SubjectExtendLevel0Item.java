/*
 * Wraps one SubjectExtendBean as a top-level row of an expandable list whose children are
 * SubjectExtendLevel1Item entries.
 */
package com.dralarel.doctor.units.user_subject.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SubjectExtendLevel0Item extends AbstractExpandableItem<SubjectExtendLevel1Item> implements MultiItemEntity {

    public SubjectExtendModel.SubjectExtendBean subjectExtendBean;

    public SubjectExtendLevel0Item(SubjectExtendModel.SubjectExtendBean subjectBean) {
        this.subjectExtendBean = subjectBean;
    }

    /**
     * Type 0 and level 0 mark this as the parent row, and the adapter picks its layout and nesting
     * depth from these values.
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
