/*
 * Chapter-level record counters, plus the tree of points under the chapter.
 */
package com.dralarel.doctor.model;

import java.util.List;

public class NoteChapterBean {
    public int consolidate;
    public int favorited;
    public int updnoted;
    public int noted;
    public int wrong;
    public List<PointBean> point;
}
