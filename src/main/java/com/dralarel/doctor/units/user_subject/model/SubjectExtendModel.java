/*
 * Holds a two-level list of subject extension categories. Each top-level bean carries a key, name,
 * subtitle, order and a list of option beans that form its second level. Every field is public and
 * there is no logic.
 */
package com.dralarel.doctor.units.user_subject.model;

import java.util.List;

public class SubjectExtendModel {

    public List<SubjectExtendBean> subject_extend;


    public static class SubjectExtendBean {

        public String fieldkey;         // 标识一级类别
        public String fieldname;        // 标识一级类别
        public String subTitle;
        public int    fieldorder;       // 可能是标识优先级吧

        public List<OptionsBean> options;// 二级目录


        public static class OptionsBean {

            public boolean isSelected;  // 是否被选中       此字段本地生成的

            public String  key;         // 标识二级类别
            public String  label;       // 标识二级类别
            public int parentPosition;  // 本地生成
        }
    }
}
