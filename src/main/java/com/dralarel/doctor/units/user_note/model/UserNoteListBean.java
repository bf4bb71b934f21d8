/*
 * Holds public fields with no behavior: one int and seven strings.
 */
package com.dralarel.doctor.units.user_note.model;

public class UserNoteListBean {
    public String id;
    public String d;
    public String n;
    public String nc;
    public String p;
    public String qc;
    public int up;
    public String qid;
}
