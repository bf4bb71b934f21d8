// Part of the server stand-in (see Server): owned question sets and the user's chapters. The
// questions of a chapter (points, p.point.<subject>; questions are tagged "po", see Portfolio, which
// also counts them) are practised as volumes of Exercises, made here with the next free volume
// number and kept in "exercises.volumes" with their kind ("chapter": the chapter with its
// sub-chapters; or, for one user and the chapter's own questions, "wrong" not yet mastered,
// "consolidate" mastered, "favorite"), point and user: a volume is refreshed each time its page
// asks for it.
package com.dralarel.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class QuestionSets {
    private QuestionSets() {
    }

    static void register(Server server) {
        // The volumes of the chapters of the user's subject that a page practises, by kind and
        // chapter ({kind: {pointKey: volume no}}; a chapter without such questions has none), and
        // the user's chapter counts.
        server.on("exer_chapter/get_volumes", volumesOf("chapter"));
        server.on("user_wrongs/get_volumes", volumesOf("wrong", "consolidate"));
        server.on("user_favorite/get_volumes", volumesOf("favorite"));

        // Clears the user's answers and wrong marks of a volume of an owned question set ({qvid});
        // favourites and notes stay.
        server.on("user_question_set/reset_data", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                if (r.user == null) {
                    return Server.fail("请先登录");
                }
                String qvid = r.param.getString("qvid");
                if (!ownedVolume(s, r.user, qvid)) {
                    return Server.fail("练习不存在");
                }
                JSONObject records = Exercises.records(s, r.user);
                for (String qid : Exercises.questionIds(volumes(s).getJSONObject(qvid))) {
                    JSONObject record = records.getJSONObject(qid);
                    if (record != null) {
                        record.remove("answer");
                        record.put("wstatus", 0);
                    }
                }
                JSONObject progress = Exercises.progress(s, r.user, qvid);
                return Server.ok(new JSONObject().fluentPut("msg", "已重置练习进度")).fluentPut("dp",
                        new JSONObject().fluentPut("p.user.process.exercise.question_set." + qvid, progress));
            }
        });
    }

    private static Server.Action volumesOf(final String... kinds) {
        return new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                if (r.user == null) {
                    return Server.fail("请先登录");
                }
                JSONArray chapters = s.data.getJSONObject("p").getJSONObject("point")
                        .getJSONArray(Server.text(r.user, "setting.subject"));
                JSONObject d = new JSONObject(true);
                for (String kind : kinds) {
                    JSONObject byPoint = new JSONObject(true);
                    for (JSONObject point : flatten(chapters)) {
                        String qvid = volume(s, r.user, kind, point);
                        if (qvid != null) {
                            byPoint.put(point.getString("key"), qvid);
                        }
                    }
                    d.put(kind, byPoint);
                }
                return Server.ok(d).fluentPut("dp", Portfolio.chapterProcess(s, r.user, new ArrayList<String>()));
            }
        };
    }

    /**
     * The no of the volume of kind, made or refreshed: for "chapter" the questions of point and its
     * sub-chapters, for a user's kind the user's questions tagged with point itself; null when there
     * are no such questions.
     */
    private static String volume(Server s, JSONObject user, String kind, JSONObject point) {
        Set<String> keys = "chapter".equals(kind) ? Portfolio.subtree(point)
                : Collections.singleton(point.getString("key"));
        JSONObject records = Exercises.records(s, user);
        JSONArray questions = new JSONArray();
        for (String qid : new TreeSet<>(Portfolio.questions(s).keySet())) {
            JSONObject record = records.getJSONObject(qid);
            boolean wanted = "chapter".equals(kind)
                    || record != null && ("wrong".equals(kind) && record.getIntValue("wstatus") == 1
                    || "consolidate".equals(kind) && record.getIntValue("wstatus") == 3
                    || "favorite".equals(kind) && record.getBooleanValue("favorite"));
            if (wanted && Portfolio.tagged(Portfolio.questions(s).getJSONObject(qid), keys)) {
                questions.add(qid);
            }
        }
        if (questions.isEmpty()) {
            return null;
        }
        String owner = "chapter".equals(kind) ? null : user.getString("id");
        String qvid = null;
        int last = 0;
        for (Map.Entry<String, Object> e : volumes(s).entrySet()) {
            JSONObject v = (JSONObject) e.getValue();
            last = Math.max(last, Integer.parseInt(e.getKey()));
            if (kind.equals(v.getString("kind")) && point.getString("key").equals(v.getString("point"))
                    && (owner == null ? v.getString("user") == null : owner.equals(v.getString("user")))) {
                qvid = e.getKey();
            }
        }
        if (qvid == null) {
            qvid = String.valueOf(last + 1);
        }
        JSONObject group = new JSONObject(true).fluentPut("title", point.getString("name"))
                .fluentPut("intro", "共" + questions.size() + "题").fluentPut("questions", questions);
        volumes(s).put(qvid, new JSONObject(true).fluentPut("name", point.getString("name"))
                .fluentPut("intro", "共" + questions.size() + "题").fluentPut("kind", kind)
                .fluentPut("point", point.getString("key")).fluentPut("user", owner)
                .fluentPut("groups", new JSONArray().fluentAdd(group)));
        return qvid;
    }

    /** Whether qvid is a volume of a question set the user owns. */
    private static boolean ownedVolume(Server s, JSONObject user, String qvid) {
        JSONObject sets = s.data.getJSONObject("p").getJSONObject("question_set");
        JSONArray owned = user.getJSONObject("virtual_goods") == null ? null
                : user.getJSONObject("virtual_goods").getJSONArray("question_set");
        for (int i = 0; owned != null && i < owned.size(); i++) {
            JSONObject set = sets.getJSONObject(owned.getString(i));
            for (JSONObject qv : set == null ? new ArrayList<JSONObject>() : flatten(set.getJSONArray("qv_arrange"))) {
                if (qv.getString("no").equals(qvid) && volumes(s).containsKey(qvid)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JSONObject volumes(Server s) {
        return s.data.getJSONObject("exercises").getJSONObject("volumes");
    }

    /** The items of a tree (nodes with "child") in order, parents before their children. */
    private static List<JSONObject> flatten(JSONArray nodes) {
        List<JSONObject> all = new ArrayList<>();
        for (int i = 0; nodes != null && i < nodes.size(); i++) {
            all.add(nodes.getJSONObject(i));
            all.addAll(flatten(nodes.getJSONObject(i).getJSONArray("child")));
        }
        return all;
    }
}
