package com.dralarel.doctor.units.exer_doexercise.model;

/**
 * One note entry. c holds the comment count as a string.
 */
public class NoteBean {

    public boolean isEnd;//是否为尾部数据
    public String id; //笔记ID
    public String d;  //笔记创建的日期（日期）
    public boolean isSelf; //(bool)笔记是否是用户自己创建的
    public String n;   //(string)笔记内容
    public String p;   //(string)上传人昵称
    public boolean upd;
    public int up;
    public String c;   //评论数

}
