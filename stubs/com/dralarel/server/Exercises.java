// Part of the server stand-in (see Server): exercises. The state under "exercises": question
// volumes (groups of question ids), questions (with answers and explanations), materials, notes
// (with their praises), error reports, and per user the record of each question answered
// ("records": {userId: {questionId: {answer {a, r}, favorite, wstatus}}}). wstatus: 0 never
// wrong, 1 in the wrong book, 3 wrong once and marked mastered. The counters of a volume go to
// the user's p.user.process.exercise.question_set.<volume no>; answers and notes also update the
// user's chapter progress (see Portfolio).
package com.dralarel.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class Exercises {
    /** Notes of others shown under a question, and per page of the note list. */
    private static final int NOTES_SHOWN = 2;
    private static final int NOTES_PAGE = 3;

    private Exercises() {
    }

    static void register(Server server) {
        // The exercise page of a volume (constructParam qvid), with the user's answers so far.
        server.on("exer_doexercise/construct", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                String qvid = r.param.getString("qvid");
                JSONObject volume = state(s).getJSONObject("volumes").getJSONObject(qvid == null ? "" : qvid);
                if (volume == null) {
                    return Server.fail("练习不存在");
                }
                JSONObject data = (JSONObject) JSON.parse(s.unitData("exer_doexercise").getJSONObject("data").toJSONString());
                JSONObject records = records(s, r.user);
                data.put("title", volume.getString("name"));
                data.put("intro", volume.getString("intro"));
                JSONObject common = data.getJSONObject("common") == null ? new JSONObject() : data.getJSONObject("common");
                common.put("id", Integer.valueOf(qvid));
                common.put("title", volume.getString("name"));
                data.put("common", common);
                JSONArray groups = new JSONArray();
                JSONObject submit = new JSONObject(true);
                JSONObject notes = new JSONObject(true);
                JSONObject materials = new JSONObject(true);
                String firstUnanswered = "";
                boolean anyAnswered = false;
                for (Object g : volume.getJSONArray("groups")) {
                    JSONObject group = (JSONObject) g;
                    JSONArray questions = new JSONArray();
                    for (Object id : group.getJSONArray("questions")) {
                        String qid = (String) id;
                        JSONObject question = question(s, qid);
                        questions.add(question);
                        JSONObject record = records.getJSONObject(qid);
                        if (record != null) {
                            submit.put(qid, record);
                        }
                        if (record != null && record.getJSONObject("answer") != null) {
                            anyAnswered = true;
                        } else if (firstUnanswered.isEmpty()) {
                            firstUnanswered = qid;
                        }
                        notes.put(qid, noteArea(s, qid, r.user));
                        String qd = question.getString("qd");
                        if (qd != null) {
                            materials.put(qd, state(s).getJSONObject("materials").getJSONArray(qd));
                        }
                    }
                    groups.add(new JSONObject(true).fluentPut("title", group.getString("title"))
                            .fluentPut("intro", group.getString("intro")).fluentPut("questions", questions));
                }
                data.put("groups", groups);
                data.put("submit", submit);
                data.put("notes", notes);
                data.put("materials", materials);
                JSONObject statics = data.getJSONObject("static") == null ? new JSONObject() : data.getJSONObject("static");
                // Resumes at the first unanswered question once the user has begun the volume.
                statics.put("locate", anyAnswered ? firstUnanswered : "");
                data.put("static", statics);
                JSONObject unitData = new JSONObject().fluentPut("data", data);
                return Server.ok(new JSONObject()).fluentPut("dp", new JSONObject().fluentPut("u.exer_doexercise", unitData));
            }
        });
        // The answers, favourites and mastered marks of a volume's questions: {qvid, answers}.
        server.on("exer_doexercise/submit_answer", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                if (r.user == null) {
                    return Server.fail("请先登录");
                }
                String qvid = r.param.getString("qvid");
                JSONObject volume = state(s).getJSONObject("volumes").getJSONObject(qvid == null ? "" : qvid);
                JSONObject answers = r.param.getJSONObject("answers");
                if (volume == null || answers == null) {
                    return Server.fail("练习不存在");
                }
                List<String> ids = questionIds(volume);
                JSONObject records = records(s, r.user);
                List<String> firstAnswered = new ArrayList<>();
                for (String qid : answers.keySet()) {
                    JSONObject sent = answers.getJSONObject(qid);
                    if (!ids.contains(qid) || sent == null) {
                        continue;
                    }
                    JSONObject record = records.getJSONObject(qid);
                    if (record == null) {
                        record = new JSONObject(true).fluentPut("favorite", false).fluentPut("wstatus", 0);
                        records.put(qid, record);
                    }
                    JSONObject answer = sent.getJSONObject("answer");
                    if (answer != null && answer.getString("a") != null) {
                        if (record.getJSONObject("answer") == null) {
                            firstAnswered.add(qid);
                        }
                        String a = answer.getString("a");
                        int right = a.equals(JsonPath.get(question(s, qid), "a.a")) ? 1 : 0;
                        record.put("answer", new JSONObject(true).fluentPut("a", a).fluentPut("r", right));
                        if (right == 0 && record.getIntValue("wstatus") == 0) {
                            record.put("wstatus", 1);
                        }
                    }
                    if (sent.containsKey("favorite")) {
                        record.put("favorite", sent.getBooleanValue("favorite"));
                    }
                    int wstatus = sent.getIntValue("wstatus");
                    if ((wstatus == 1 || wstatus == 3) && record.getIntValue("wstatus") != 0) {
                        record.put("wstatus", wstatus);
                    }
                }
                JSONObject progress = progress(s, r.user, qvid);
                return Server.ok(progress).fluentPut("dp", Portfolio.chapterProcess(s, r.user, firstAnswered)
                        .fluentPut("p.user.process.exercise.question_set." + qvid, progress));
            }
        });
        // A page of the notes on a question: the first (no last_n_id) with the user's note and the
        // top notes, then the others newest first, NOTES_PAGE at a time after last_n_id.
        server.on("getMoreNote", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                String qid = r.param.getString("q_id");
                if (question(s, qid) == null) {
                    return Server.fail("题目不存在");
                }
                String last = r.param.getString("last_n_id");
                JSONObject page = new JSONObject(true);
                List<JSONObject> others = new ArrayList<>();
                JSONArray top = new JSONArray();
                for (JSONObject note : notesOn(s, qid)) {
                    if (isMine(note, r.user)) {
                        continue;
                    }
                    if (note.getBooleanValue("top")) {
                        top.add(view(note, r.user));
                    } else {
                        others.add(note);
                    }
                }
                if (last == null || last.isEmpty()) {
                    JSONObject mine = mine(s, qid, r.user);
                    page.put("self", mine == null ? blankNote(r.user) : view(mine, r.user));
                    page.put("top", top);
                }
                JSONArray other = new JSONArray();
                boolean after = last == null || last.isEmpty();
                for (JSONObject note : others) {
                    if (after && other.size() < NOTES_PAGE) {
                        other.add(view(note, r.user));
                    }
                    if (note.getString("id").equals(last)) {
                        after = true;
                    }
                }
                page.put("other", other);
                page.put("last_n_id", other.isEmpty() ? last : other.getJSONObject(other.size() - 1).getString("id"));
                return Server.ok(new JSONObject().fluentPut(qid, page));
            }
        });
        // Praise of another's note, counted once per user: {q_id, n_id}.
        server.on("submit_praise", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                if (r.user == null) {
                    return Server.fail("请先登录");
                }
                JSONObject note = null;
                for (JSONObject n : notesOn(s, r.param.getString("q_id"))) {
                    if (n.getString("id").equals(r.param.getString("n_id"))) {
                        note = n;
                    }
                }
                if (note == null) {
                    return Server.fail("笔记不存在");
                }
                if (isMine(note, r.user)) {
                    return Server.fail("不能给自己的笔记点赞");
                }
                JSONArray praise = note.getJSONArray("praise");
                if (!praise.contains(r.user.getString("id"))) {
                    praise.add(r.user.getString("id"));
                }
                return Server.ok(new JSONObject().fluentPut("up", praise.size()).fluentPut("upd", true));
            }
        });
        // Writes or rewrites the user's note on a question: {q_id, content}.
        server.on("submit_note", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                if (r.user == null || r.user.getBooleanValue("tourist")) {
                    return Server.fail("请先绑定手机号");
                }
                String qid = r.param.getString("q_id");
                String content = r.param.getString("content") == null ? "" : r.param.getString("content").trim();
                if (question(s, qid) == null) {
                    return Server.fail("题目不存在");
                }
                if (content.isEmpty()) {
                    return Server.fail("笔记内容不能为空");
                }
                JSONObject note = mine(s, qid, r.user);
                if (note == null) {
                    JSONArray all = state(s).getJSONArray("notes");
                    note = new JSONObject(true);
                    note.put("id", String.valueOf(nextId(all)));
                    note.put("q_id", qid);
                    note.put("user", r.user.getString("id"));
                    note.put("praise", new JSONArray());
                    all.add(note);
                }
                note.put("n", JsonPath.get(r.user, "profile.nickname"));
                note.put("p", JsonPath.get(r.user, "profile.portrait"));
                note.put("c", content);
                note.put("d", today());
                JSONObject dp = Portfolio.chapterProcess(s, r.user, new ArrayList<String>());
                for (String qvid : state(s).getJSONObject("volumes").keySet()) {
                    if (questionIds(state(s).getJSONObject("volumes").getJSONObject(qvid)).contains(qid)) {
                        dp.put("p.user.process.exercise.question_set." + qvid, progress(s, r.user, qvid));
                    }
                }
                return Server.ok(new JSONObject().fluentPut("self", view(note, r.user)).fluentPut("msg", "保存成功"))
                        .fluentPut("dp", dp);
            }
        });
        // An error report on a question: {qid, type: "1,3," (checked types), content}.
        server.on("submit_correction", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                String qid = r.param.getString("qid");
                if (question(s, qid) == null) {
                    return Server.fail("题目不存在");
                }
                JSONArray types = new JSONArray();
                for (String t : (r.param.getString("type") == null ? "" : r.param.getString("type")).split(",")) {
                    if (!t.trim().isEmpty()) {
                        types.add(Integer.valueOf(t.trim()));
                    }
                }
                String content = r.param.getString("content") == null ? "" : r.param.getString("content").trim();
                if (types.isEmpty() && content.isEmpty()) {
                    return Server.fail("请选择错误类型或填写说明");
                }
                JSONArray all = state(s).getJSONArray("corrections");
                JSONObject report = new JSONObject(true);
                report.put("id", String.valueOf(nextId(all)));
                report.put("qid", qid);
                report.put("user", r.user == null ? null : r.user.getString("id"));
                report.put("types", types);
                report.put("content", content);
                report.put("d", today());
                all.add(report);
                return Server.ok(new JSONObject().fluentPut("msg", "提交成功，感谢您的纠错"));
            }
        });
    }

    private static JSONObject state(Server s) {
        return s.data.getJSONObject("exercises");
    }

    /** A question as the client gets it: its data with its id (and an empty point list if none). */
    static JSONObject question(Server s, String qid) {
        JSONObject q = qid == null ? null : state(s).getJSONObject("questions").getJSONObject(qid);
        if (q == null) {
            return null;
        }
        JSONObject question = (JSONObject) JSON.parse(q.toJSONString());
        question.put("id", qid);
        if (question.getJSONArray("po") == null) {
            question.put("po", new JSONArray());
        }
        return question;
    }

    static List<String> questionIds(JSONObject volume) {
        List<String> ids = new ArrayList<>();
        for (Object g : volume.getJSONArray("groups")) {
            ids.addAll(((JSONObject) g).getJSONArray("questions").toJavaList(String.class));
        }
        return ids;
    }

    /** The question records of a user (created on first use); empty for nobody. */
    static JSONObject records(Server s, JSONObject user) {
        JSONObject all = state(s).getJSONObject("records");
        if (user == null) {
            return new JSONObject();
        }
        JSONObject mine = all.getJSONObject(user.getString("id"));
        if (mine == null) {
            mine = new JSONObject(true);
            all.put(user.getString("id"), mine);
        }
        return mine;
    }

    /** The user's counters for a volume, also kept in the user's process. */
    static JSONObject progress(Server s, JSONObject user, String qvid) {
        List<String> ids = questionIds(state(s).getJSONObject("volumes").getJSONObject(qvid));
        JSONObject records = records(s, user);
        int done = 0, wrong = 0, consolidate = 0, favorited = 0, noted = 0;
        for (String qid : ids) {
            JSONObject record = records.getJSONObject(qid);
            if (record != null) {
                done += record.getJSONObject("answer") != null ? 1 : 0;
                wrong += record.getIntValue("wstatus") != 0 ? 1 : 0;
                consolidate += record.getIntValue("wstatus") == 3 ? 1 : 0;
                favorited += record.getBooleanValue("favorite") ? 1 : 0;
            }
            noted += mine(s, qid, user) != null ? 1 : 0;
        }
        JSONObject progress = new JSONObject(true);
        progress.put("questiontotal", ids.size());
        progress.put("done", done);
        progress.put("wrong", wrong);
        progress.put("consolidate", consolidate);
        progress.put("favorited", favorited);
        progress.put("noted", noted);
        JSONObject process = user;
        for (String key : new String[]{"process", "exercise", "question_set"}) {
            if (process.getJSONObject(key) == null) {
                process.put(key, new JSONObject(true));
            }
            process = process.getJSONObject(key);
        }
        process.put(qvid, progress);
        return progress;
    }

    /** The notes on a question, newest first. */
    private static List<JSONObject> notesOn(Server s, String qid) {
        List<JSONObject> notes = new ArrayList<>();
        for (Object n : state(s).getJSONArray("notes")) {
            if (((JSONObject) n).getString("q_id").equals(qid)) {
                notes.add((JSONObject) n);
            }
        }
        Collections.sort(notes, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Integer.parseInt(b.getString("id")) - Integer.parseInt(a.getString("id"));
            }
        });
        return notes;
    }

    private static boolean isMine(JSONObject note, JSONObject user) {
        return user != null && user.getString("id").equals(note.getString("user"));
    }

    private static JSONObject mine(Server s, String qid, JSONObject user) {
        for (JSONObject note : notesOn(s, qid)) {
            if (isMine(note, user)) {
                return note;
            }
        }
        return null;
    }

    /** The notes under a question on the exercise page: self, the first others, more. */
    static JSONObject noteArea(Server s, String qid, JSONObject user) {
        JSONObject mine = mine(s, qid, user);
        List<JSONObject> others = new ArrayList<>();
        for (JSONObject note : notesOn(s, qid)) {
            if (!isMine(note, user)) {
                others.add(note);
            }
        }
        JSONArray other = new JSONArray();
        for (int i = 0; i < others.size() && i < NOTES_SHOWN; i++) {
            other.add(view(others.get(i), user));
        }
        return new JSONObject(true).fluentPut("self", mine == null ? blankNote(user) : view(mine, user))
                .fluentPut("other", other).fluentPut("more", others.size() > NOTES_SHOWN);
    }

    /** The user's place in a note list before the user has written a note: name and portrait only. */
    private static JSONObject blankNote(JSONObject user) {
        JSONObject blank = new JSONObject(true);
        if (user != null) {
            blank.put("n", JsonPath.get(user, "profile.nickname"));
            blank.put("p", JsonPath.get(user, "profile.portrait"));
        }
        return blank;
    }

    /** A note as the client shows it: {id, n (nickname), p (portrait), c, d, up, upd}. */
    private static JSONObject view(JSONObject note, JSONObject user) {
        JSONArray praise = note.getJSONArray("praise");
        JSONObject view = new JSONObject(true);
        view.put("id", note.getString("id"));
        view.put("n", note.getString("n"));
        view.put("p", note.getString("p"));
        view.put("c", note.getString("c"));
        view.put("d", note.getString("d"));
        view.put("up", praise.size());
        view.put("upd", user != null && praise.contains(user.getString("id")));
        return view;
    }

    private static int nextId(JSONArray items) {
        int max = 0;
        for (Object item : items) {
            max = Math.max(max, Integer.parseInt(((JSONObject) item).getString("id")));
        }
        return max + 1;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** Dotted-path reads in a JSON object ("" when absent). */
    private static final class JsonPath {
        static String get(JSONObject obj, String path) {
            Object value = obj;
            for (String key : path.split("\\.")) {
                if (!(value instanceof JSONObject)) {
                    return "";
                }
                value = ((JSONObject) value).get(key);
            }
            return value == null ? "" : String.valueOf(value);
        }
    }
}
