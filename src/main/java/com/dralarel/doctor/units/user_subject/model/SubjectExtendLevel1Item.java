/*
 * Wraps one OptionsBean as a second-level row of an expandable list, shown beneath a
 * SubjectExtendLevel0Item.
 */
package com.dralarel.doctor.units.user_subject.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SubjectExtendLevel1Item extends AbstractExpandableItem<SubjectExtendModel.SubjectExtendBean.OptionsBean> implements MultiItemEntity {

    public SubjectExtendModel.SubjectExtendBean.OptionsBean optionsBean;


    public SubjectExtendLevel1Item(SubjectExtendModel.SubjectExtendBean.OptionsBean optionsBean) {
        this.optionsBean = optionsBean;
    }

    /**
     * Type 1 and level 1 set this child row apart from the type-0, level-0 parent, so the adapter
     * gives it its own layout and nests it one level down.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
