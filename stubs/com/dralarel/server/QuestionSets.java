// Part of the server stand-in (see Server): owned question sets and the user's chapters. A question
// belongs to the chapters (points, p.point.<subject>) it is tagged with ("po"); a chapter's counts
// are those of its own questions, from the exercise records (see Exercises):
// p.user.process.exercise.chapter.point = {pointKey: {questiontotal, done, wrong, consolidate,
// favorited}}. The questions of a chapter and all its sub-chapters are practised as volumes of
// Exercises, made here with the next free volume number and kept in "exercises.volumes" with their
// kind ("chapter"; or, for one user, "wrong" not yet mastered, "consolidate" mastered, "favorite"),
// point and user: a volume is refreshed each time its page asks for it.
package com.dralarel.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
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
                        .getJSONArray(path(r.user, "setting.subject"));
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
                return Server.ok(d).fluentPut("dp",
                        new JSONObject().fluentPut("p.user.process.exercise.chapter.point", chapterCounts(s, r.user)));
            }
        };
    }

    /**
     * The no of the volume of kind with the questions of point and its sub-chapters (the user's
     * only, for a user's kind), made or refreshed; null when there are no such questions.
     */
    private static String volume(Server s, JSONObject user, String kind, JSONObject point) {
        Set<String> keys = subtree(point);
        JSONObject records = Exercises.records(s, user);
        JSONArray questions = new JSONArray();
        for (String qid : new TreeSet<>(questions(s).keySet())) {
            JSONObject record = records.getJSONObject(qid);
            boolean wanted = "chapter".equals(kind)
                    || record != null && ("wrong".equals(kind) && record.getIntValue("wstatus") == 1
                    || "consolidate".equals(kind) && record.getIntValue("wstatus") == 3
                    || "favorite".equals(kind) && record.getBooleanValue("favorite"));
            if (wanted && tagged(questions(s).getJSONObject(qid), keys)) {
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

    /** The user's counts of each chapter's own questions, also kept in the user's process. */
    private static JSONObject chapterCounts(Server s, JSONObject user) {
        JSONObject records = Exercises.records(s, user);
        JSONObject counts = new JSONObject(true);
        for (Map.Entry<String, Object> e : questions(s).entrySet()) {
            JSONObject record = records.getJSONObject(e.getKey());
            JSONArray po = ((JSONObject) e.getValue()).getJSONArray("po");
            for (int i = 0; po != null && i < po.size(); i++) {
                JSONObject c = counts.getJSONObject(po.getString(i));
                if (c == null) {
                    c = new JSONObject(true);
                    counts.put(po.getString(i), c);
                }
                add(c, "questiontotal", true);
                add(c, "done", record != null && record.getJSONObject("answer") != null);
                add(c, "wrong", record != null && record.getIntValue("wstatus") != 0);
                add(c, "consolidate", record != null && record.getIntValue("wstatus") == 3);
                add(c, "favorited", record != null && record.getBooleanValue("favorite"));
            }
        }
        JSONObject process = user;
        for (String key : new String[]{"process", "exercise", "chapter"}) {
            if (process.getJSONObject(key) == null) {
                process.put(key, new JSONObject(true));
            }
            process = process.getJSONObject(key);
        }
        process.put("point", counts);
        return counts;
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

    private static JSONObject questions(Server s) {
        return s.data.getJSONObject("exercises").getJSONObject("questions");
    }

    private static boolean tagged(JSONObject question, Set<String> keys) {
        JSONArray po = question.getJSONArray("po");
        for (int i = 0; po != null && i < po.size(); i++) {
            if (keys.contains(po.getString(i))) {
                return true;
            }
        }
        return false;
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

    /** The keys of a point and of all the points under it. */
    private static Set<String> subtree(JSONObject point) {
        Set<String> keys = new HashSet<>();
        for (JSONObject p : flatten(new JSONArray().fluentAdd(point))) {
            keys.add(p.getString("key"));
        }
        return keys;
    }

    private static void add(JSONObject counts, String counter, boolean yes) {
        counts.put(counter, counts.getIntValue(counter) + (yes ? 1 : 0));
    }

    private static String path(JSONObject obj, String path) {
        Object value = obj;
        for (String key : path.split("\\.")) {
            value = value instanceof JSONObject ? ((JSONObject) value).get(key) : null;
        }
        return value == null ? "" : String.valueOf(value);
    }
}
