package com.dralarel.doctor.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class QuestionVolumeBean {

    /**
     * quest_volume: [
     {
     "type": "4",
     "no": "11290",
     "name": "题卷测试1",
     "pattern": "exam",
     "qv_math": "14241",
     "favorited": 0,
     "free": "yes",
     "child": [
     {
     "no": "15803",
     "status": "/1536561108",
     "name": "第一套",
     "type": "1",
     "pattern": "0",
     "score": "0",
     "qv": "14241"
     },
     {
     "no": "15805",
     "status": "/1535699994 ",
     "name": "第二套",
     "type": "1",
     "pattern": "0",
     "score": "0",
     "qv": "14241"
     }
     ]
     },
     {
     "qs_no": "10767",
     "no": "4161",
     "name": "执业药师专业知识（一）历年真题",
     "questiontotal": "177",
     "summary": "[]",
     "free": "no",
     "pattern": "not_exam",
     "noted": 1,
     "favorited": 2,
     "done": 16,
     "consolidated": 1,
     "wrong": 5,
     "updnoted": 1
     }
     ]
     */

    public int favorited;
    /** The sample sends it as "consolidated". */
    @JSONField(name = "consolidated")
    public int consolidate;
    public int updnoted;
    public int noted;
    public int wrong;

    public String no;
    public String name;
    /**
     * A String because the sample sends it quoted, for example "177"; parse it before arithmetic.
     */
    public String questiontotal;
    public List<String> summary;
    public String free;
    public String pattern;
    public String qs_no;
}
