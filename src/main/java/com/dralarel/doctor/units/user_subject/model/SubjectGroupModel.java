/*
 * Holds a list of subject groups, each with a key, display name and selection flag.
 */
package com.dralarel.doctor.units.user_subject.model;

import java.util.List;

public class SubjectGroupModel {

    public List<SubjectgroupBean> subjectgroup;

    public static class SubjectgroupBean {
        public String key;

        public String name;

        public boolean isSelected;//是否被选中       此字段本地生成的
    }
}
