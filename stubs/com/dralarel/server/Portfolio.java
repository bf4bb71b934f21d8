// Part of the server stand-in (see Server): the user's study record. The chapter progress
// p.user.process.exercise.chapter = {point: {pointKey: {questiontotal, done, wrong, consolidate,
// favorited, noted}}, subject: {subjectKey: {done}}}: a point counts the questions tagged with it
// ("po") from the exercise records and notes (see Exercises); a subject's done goes up by one for
// each of its questions answered for the first time. My notes by chapter (user_note: "mynote" the
// user's notes, "updnote" the notes of others on the questions the user has noted) and the video
// time of the report card (user_portfolio) from the user's viewing: "portfolio.vod" {userId:
// [{course, title, seconds, d}]}.
package com.dralarel.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Portfolio {
    /** Notes per page of a chapter's note list. */
    static final int NOTES_PAGE = 3;

    private Portfolio() {
    }

    static void register(Server server) {
        // The chapters of the user's subject that hold notes of the tab k, with their counts:
        // {noted, updnoted, point: [{key, name, comprehensive {allNoted, allUpdnoted}}]}.
        server.on("user_note/get_note_chapter", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                String k = r.param.getString("k");
                if (r.user == null) {
                    return Server.fail("请先登录");
                }
                JSONArray chapters = s.data.getJSONObject("p").getJSONObject("point")
                        .getJSONArray(Server.text(r.user, "setting.subject"));
                JSONArray shown = new JSONArray();
                int noted = 0, updnoted = 0;
                for (int i = 0; chapters != null && i < chapters.size(); i++) {
                    JSONObject chapter = chapters.getJSONObject(i);
                    int mine = notes(s, r.user, "mynote", subtree(chapter)).size();
                    int others = notes(s, r.user, "updnote", subtree(chapter)).size();
                    noted += mine;
                    updnoted += others;
                    if (("mynote".equals(k) ? mine : others) > 0) {
                        shown.add(new JSONObject(true).fluentPut("key", chapter.getString("key"))
                                .fluentPut("name", chapter.getString("name"))
                                .fluentPut("comprehensive", new JSONObject(true).fluentPut("allNoted", mine)
                                        .fluentPut("allUpdnoted", others)));
                    }
                }
                return Server.ok(new JSONObject(true).fluentPut("noted", noted).fluentPut("updnoted", updnoted)
                        .fluentPut("point", shown));
            }
        });
        // A page of the notes of tab k in a chapter, newest first, NOTES_PAGE after the note
        // last_id ("" for the first page): [{id, d, n, nc, p, qc, up, qid}].
        server.on("user_note/get_note_list", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                if (r.user == null) {
                    return Server.fail("请先登录");
                }
                JSONObject chapter = null;
                JSONArray chapters = s.data.getJSONObject("p").getJSONObject("point")
                        .getJSONArray(Server.text(r.user, "setting.subject"));
                for (int i = 0; chapters != null && i < chapters.size(); i++) {
                    if (chapters.getJSONObject(i).getString("key").equals(r.param.getString("point"))) {
                        chapter = chapters.getJSONObject(i);
                    }
                }
                if (chapter == null) {
                    return Server.fail("章节不存在");
                }
                String last = r.param.getString("last_id");
                boolean after = last == null || last.isEmpty();
                JSONArray page = new JSONArray();
                for (JSONObject note : notes(s, r.user, r.param.getString("k"), subtree(chapter))) {
                    if (after && page.size() < NOTES_PAGE) {
                        JSONObject question = questions(s).getJSONObject(note.getString("q_id"));
                        page.add(new JSONObject(true).fluentPut("id", note.getString("id"))
                                .fluentPut("d", note.getString("d")).fluentPut("n", note.getString("n"))
                                .fluentPut("nc", note.getString("c")).fluentPut("p", note.getString("p"))
                                .fluentPut("qc", question.getJSONObject("c").getString("c"))
                                .fluentPut("up", note.getJSONArray("praise").size())
                                .fluentPut("qid", note.getString("q_id")));
                    }
                    after = after || note.getString("id").equals(last);
                }
                return new JSONObject().fluentPut("rt", new JSONObject().fluentPut("s", true).fluentPut("d", page));
            }
        });
        // The user's video time in whole minutes: {data: {times}}.
        server.on("user_portfolio/get_vod_times", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                if (r.user == null) {
                    return Server.fail("请先登录");
                }
                JSONArray views = s.data.getJSONObject("portfolio").getJSONObject("vod").getJSONArray(r.user.getString("id"));
                // the seeded history and what the user has watched in the app since (Courses' vod_times)
                long seconds = s.data.getJSONObject("vod_times").getLongValue(r.user.getString("id"));
                for (int i = 0; views != null && i < views.size(); i++) {
                    seconds += views.getJSONObject(i).getIntValue("seconds");
                }
                return Server.ok(new JSONObject().fluentPut("data", new JSONObject().fluentPut("times", seconds / 60)));
            }
        });
    }

    /**
     * Recomputes the user's chapter progress after answers or notes; firstAnswered: the questions
     * just answered for the first time. Returns the pool change that sends it to the client.
     */
    static JSONObject chapterProcess(Server s, JSONObject user, Collection<String> firstAnswered) {
        JSONObject process = Server.child(Server.child(Server.child(user, "process"), "exercise"), "chapter");
        JSONObject records = s.data.getJSONObject("exercises").getJSONObject("records").getJSONObject(user.getString("id"));
        JSONObject points = new JSONObject(true);
        for (Map.Entry<String, Object> e : questions(s).entrySet()) {
            JSONObject record = records == null ? null : records.getJSONObject(e.getKey());
            boolean noted = hasNote(s, user, e.getKey());
            JSONArray po = ((JSONObject) e.getValue()).getJSONArray("po");
            for (int i = 0; po != null && i < po.size(); i++) {
                JSONObject counts = points.getJSONObject(po.getString(i));
                if (counts == null) {
                    counts = new JSONObject(true).fluentPut("questiontotal", 0).fluentPut("done", 0).fluentPut("wrong", 0)
                            .fluentPut("consolidate", 0).fluentPut("favorited", 0).fluentPut("noted", 0);
                    points.put(po.getString(i), counts);
                }
                add(counts, "questiontotal", true);
                add(counts, "done", record != null && record.getJSONObject("answer") != null);
                add(counts, "wrong", record != null && record.getIntValue("wstatus") != 0);
                add(counts, "consolidate", record != null && record.getIntValue("wstatus") == 3);
                add(counts, "favorited", record != null && record.getBooleanValue("favorite"));
                add(counts, "noted", noted);
            }
        }
        process.put("point", points);
        JSONObject subjects = Server.child(process, "subject");
        for (Map.Entry<String, Object> e : s.data.getJSONObject("p").getJSONObject("point").entrySet()) {
            Set<String> keys = new HashSet<>();
            for (Object chapter : (JSONArray) e.getValue()) {
                keys.addAll(subtree((JSONObject) chapter));
            }
            for (String qid : firstAnswered) {
                if (tagged(questions(s).getJSONObject(qid), keys)) {
                    JSONObject subject = Server.child(subjects, e.getKey());
                    subject.put("done", subject.getIntValue("done") + 1);
                }
            }
        }
        return new JSONObject().fluentPut("p.user.process.exercise.chapter", process);
    }

    /**
     * The notes of tab k ("mynote" or "updnote"; none for another k) on questions tagged with a
     * point of keys, newest first.
     */
    private static List<JSONObject> notes(Server s, JSONObject user, String k, Set<String> keys) {
        List<JSONObject> notes = new ArrayList<>();
        for (Object n : s.data.getJSONObject("exercises").getJSONArray("notes")) {
            JSONObject note = (JSONObject) n;
            boolean mine = user.getString("id").equals(note.getString("user"));
            boolean shown = "mynote".equals(k) ? mine : "updnote".equals(k) && !mine && hasNote(s, user, note.getString("q_id"));
            if (shown && tagged(questions(s).getJSONObject(note.getString("q_id")), keys)) {
                notes.add(note);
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

    private static boolean hasNote(Server s, JSONObject user, String qid) {
        for (Object n : s.data.getJSONObject("exercises").getJSONArray("notes")) {
            JSONObject note = (JSONObject) n;
            if (qid.equals(note.getString("q_id")) && user.getString("id").equals(note.getString("user"))) {
                return true;
            }
        }
        return false;
    }

    static JSONObject questions(Server s) {
        return s.data.getJSONObject("exercises").getJSONObject("questions");
    }

    static boolean tagged(JSONObject question, Set<String> keys) {
        JSONArray po = question == null ? null : question.getJSONArray("po");
        for (int i = 0; po != null && i < po.size(); i++) {
            if (keys.contains(po.getString(i))) {
                return true;
            }
        }
        return false;
    }

    /** The keys of a point and of all the points under it. */
    static Set<String> subtree(JSONObject point) {
        Set<String> keys = new HashSet<>();
        keys.add(point.getString("key"));
        JSONArray children = point.getJSONArray("child");
        for (int i = 0; children != null && i < children.size(); i++) {
            keys.addAll(subtree(children.getJSONObject(i)));
        }
        return keys;
    }

    private static void add(JSONObject counts, String counter, boolean yes) {
        counts.put(counter, counts.getIntValue(counter) + (yes ? 1 : 0));
    }
}
