package com.dralarel.doctor.utils;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.model.PointBean;

import java.util.ArrayList;
import java.util.List;

import cn.net.liantigou.pdu.Pdu;

/**
 * The chapters (knowledge points) of a subject with the user's counts, for the chapter, wrong
 * question and favourite pages.
 */
public class ChapterUtil {

    /**
     * The chapter tree p.point.&lt;subjectKey&gt; with the counts of each chapter's own questions
     * from p.user.process.exercise.chapter.point; comprehensive holds the counts of a chapter and
     * all its sub-chapters, and so does questiontotal. A sub-chapter of a locked chapter is locked;
     * isEnd marks the last chapter of each level. Never null.
     */
    public static List<PointBean> getChapters(String subjectKey) {
        List<PointBean> chapters = JsonUtil.toJSONArray(Pdu.dp.get("p.point." + subjectKey), PointBean.class);
        if (chapters == null) {
            return new ArrayList<>();
        }
        count(chapters, Pdu.dp.getJsonObject("p.user.process.exercise.chapter.point"), false);
        return chapters;
    }

    /**
     * The rows of a chapter on the wrong question and favourite pages: the chapter itself, then
     * its sub-chapters, each with the counts of its own questions in comprehensive.
     */
    public static List<PointBean> ownRows(PointBean chapter) {
        List<PointBean> points = new ArrayList<>();
        points.add(chapter);
        if (chapter.child != null) {
            points.addAll(chapter.child);
        }
        List<PointBean> rows = new ArrayList<>();
        for (PointBean point : points) {
            PointBean row = new PointBean();
            row.key = point.key;
            row.name = point.name;
            row.comprehensive = new PointBean.Comprehensive();
            row.comprehensive.allWrong = point.wrong;
            row.comprehensive.allConsolidate = point.consolidate;
            row.comprehensive.allFavorited = point.favorited;
            rows.add(row);
        }
        return rows;
    }

    private static void count(List<PointBean> points, JSONObject counts, boolean locked) {
        for (int i = 0; i < points.size(); i++) {
            PointBean point = points.get(i);
            JSONObject own = counts == null ? null : counts.getJSONObject(point.key);
            if (own != null) {
                point.questiontotal = own.getIntValue("questiontotal");
                point.done = own.getIntValue("done");
                point.wrong = own.getIntValue("wrong");
                point.consolidate = own.getIntValue("consolidate");
                point.favorited = own.getIntValue("favorited");
            }
            point.lock = point.lock || locked;
            point.isEnd = i == points.size() - 1;
            PointBean.Comprehensive all = new PointBean.Comprehensive();
            all.allDone = point.done;
            all.allWrong = point.wrong;
            all.allConsolidate = point.consolidate;
            all.allFavorited = point.favorited;
            if (point.child != null) {
                count(point.child, counts, point.lock);
                for (PointBean child : point.child) {
                    point.questiontotal += child.questiontotal;
                    all.allDone += child.comprehensive.allDone;
                    all.allWrong += child.comprehensive.allWrong;
                    all.allConsolidate += child.comprehensive.allConsolidate;
                    all.allFavorited += child.comprehensive.allFavorited;
                }
            }
            point.comprehensive = all;
        }
    }
}
