/*
 * Wraps the list of SubjectBean entries held under the subject field.
 */
package com.dralarel.doctor.units.user_subject.model;

import com.dralarel.doctor.model.SubjectBean;

import java.util.List;

public class SubjectModel {
    public List<SubjectBean> subject;
}
