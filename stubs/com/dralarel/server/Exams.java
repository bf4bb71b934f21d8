// Part of the server stand-in (see Server): mock exams. The state under "exams": the papers
// ("papers": {qv_no: {name, intro, rules, time (minutes), next (the following paper's qv_no),
// groups [{title, intro, questions [question ids of the exercises' question bank]}]}}) and each
// user's attempts ("history": {userId: {qv_no: [record...]}}). A record: {id, d (hand-in time),
// used (seconds), timeout, score, total, right, wrong, undone, groups [{title, score, total}],
// answers {questionId: {a, r (1 right, 0 wrong)}}}. A question scores its a.s when answered right.
// The latest result of an exam is also the user's p.user.process.exam.<qv_no> {score, d}.
package com.dralarel.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class Exams {
    private Exams() {
    }

    static void register(Server server) {
        // The exam cover and its pages (constructParam qv_no): the paper with its questions, the
        // materials and notes of its questions, the user's favourites and attempts (newest first).
        server.on("exam_doexam/construct", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                String no = r.param.getString("qv_no");
                JSONObject paper = paper(s, no);
                if (paper == null) {
                    return Server.fail("考试不存在");
                }
                JSONObject data = (JSONObject) JSON.parse(s.unitData("exam_doexam").getJSONObject("data").toJSONString());
                JSONObject records = Exercises.records(s, r.user);
                JSONArray groups = new JSONArray();
                JSONObject materials = new JSONObject(true);
                JSONObject notes = new JSONObject(true);
                JSONObject submit = new JSONObject(true);
                int count = 0;
                for (Object g : paper.getJSONArray("groups")) {
                    JSONObject group = (JSONObject) g;
                    JSONArray questions = new JSONArray();
                    for (Object id : group.getJSONArray("questions")) {
                        JSONObject question = Exercises.question(s, (String) id);
                        questions.add(question);
                        count++;
                        notes.put((String) id, Exercises.noteArea(s, (String) id, r.user));
                        JSONObject record = records.getJSONObject((String) id);
                        if (record != null && record.getBooleanValue("favorite")) {
                            submit.put((String) id, new JSONObject().fluentPut("favorite", true));
                        }
                        String qd = question.getString("qd");
                        if (qd != null) {
                            materials.put(qd, s.data.getJSONObject("exercises").getJSONObject("materials").getJSONArray(qd));
                        }
                    }
                    groups.add(new JSONObject(true).fluentPut("title", group.getString("title"))
                            .fluentPut("intro", group.getString("intro")).fluentPut("questions", questions));
                }
                JSONObject exam = new JSONObject(true);
                exam.put("no", no);
                exam.put("name", paper.getString("name"));
                exam.put("intro", paper.getString("intro"));
                exam.put("rules", paper.getString("rules"));
                exam.put("time", paper.getIntValue("time"));
                exam.put("count", count);
                exam.put("total", number(total(s, paper)));
                exam.put("participants", participants(s, no));
                JSONObject next = paper(s, paper.getString("next"));
                if (next != null) {
                    exam.put("next", new JSONObject().fluentPut("no", paper.getString("next")).fluentPut("name", next.getString("name")));
                }
                JSONArray history = new JSONArray();
                JSONArray mine = attempts(s, r.user, no);
                for (int i = mine.size() - 1; i >= 0; i--) {
                    history.add(mine.get(i));
                }
                data.put("title", paper.getString("name"));
                data.put("exam", exam);
                data.put("groups", groups);
                data.put("materials", materials);
                data.put("notes", notes);
                data.put("submit", submit);
                data.put("history", history);
                return Server.ok(new JSONObject()).fluentPut("dp",
                        new JSONObject().fluentPut("u.exam_doexam", new JSONObject().fluentPut("data", data)));
            }
        });
        // Hands an exam in: {qv_no, answers {questionId: answer}, favorites {questionId: bool},
        // used (seconds), timeout}. Scores the answers against the question bank and keeps the
        // record in the user's history.
        server.on("exam_doexam/submit", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                if (r.user == null) {
                    return Server.fail("请先登录");
                }
                String no = r.param.getString("qv_no");
                JSONObject paper = paper(s, no);
                if (paper == null) {
                    return Server.fail("考试不存在");
                }
                JSONObject sent = r.param.getJSONObject("answers") == null ? new JSONObject() : r.param.getJSONObject("answers");
                JSONArray mine = attempts(s, r.user, no);
                JSONObject record = new JSONObject(true);
                record.put("id", String.valueOf(mine.size() + 1));
                record.put("d", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
                record.put("used", Math.max(0, Math.min(r.param.getIntValue("used"), paper.getIntValue("time") * 60)));
                record.put("timeout", r.param.getBooleanValue("timeout"));
                double score = 0;
                int right = 0, wrong = 0, undone = 0;
                JSONArray groups = new JSONArray();
                JSONObject answers = new JSONObject(true);
                for (Object g : paper.getJSONArray("groups")) {
                    JSONObject group = (JSONObject) g;
                    double groupScore = 0, groupTotal = 0;
                    for (Object id : group.getJSONArray("questions")) {
                        JSONObject a = Exercises.question(s, (String) id).getJSONObject("a");
                        String answer = sent.getString((String) id);
                        groupTotal += a.getDoubleValue("s");
                        if (answer == null || answer.isEmpty()) {
                            undone++;
                        } else if (answer.equals(a.getString("a"))) {
                            right++;
                            groupScore += a.getDoubleValue("s");
                            answers.put((String) id, new JSONObject(true).fluentPut("a", answer).fluentPut("r", 1));
                        } else {
                            wrong++;
                            answers.put((String) id, new JSONObject(true).fluentPut("a", answer).fluentPut("r", 0));
                        }
                    }
                    score += groupScore;
                    groups.add(new JSONObject(true).fluentPut("title", group.getString("title"))
                            .fluentPut("score", number(groupScore)).fluentPut("total", number(groupTotal)));
                }
                record.put("score", number(score));
                record.put("total", number(total(s, paper)));
                record.put("right", right);
                record.put("wrong", wrong);
                record.put("undone", undone);
                record.put("groups", groups);
                record.put("answers", answers);
                mine.add(record);
                favorites(s, r.user, paper, r.param.getJSONObject("favorites"));
                JSONObject reply = (JSONObject) record.clone();
                reply.put("msg", "交卷成功，得分" + number(score) + "分");
                // The latest result of each exam also goes to the user's process (the exam lists).
                JSONObject process = Server.child(Server.child(r.user, "process"), "exam");
                JSONObject result = new JSONObject(true).fluentPut("score", record.get("score")).fluentPut("d", record.get("d"));
                process.put(no, result);
                return Server.ok(reply).fluentPut("dp", new JSONObject().fluentPut("p.user.process.exam." + no, result));
            }
        });
        // The favourites changed while reviewing an exam: {qv_no, favorites {questionId: bool}}.
        server.on("exam_doexam/submit_favorite", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                if (r.user == null) {
                    return Server.fail("请先登录");
                }
                JSONObject paper = paper(s, r.param.getString("qv_no"));
                if (paper == null) {
                    return Server.fail("考试不存在");
                }
                favorites(s, r.user, paper, r.param.getJSONObject("favorites"));
                return Server.ok(new JSONObject());
            }
        });
    }

    private static JSONObject paper(Server s, String no) {
        return no == null ? null : s.data.getJSONObject("exams").getJSONObject("papers").getJSONObject(no);
    }

    /** The attempts of a user at paper no, oldest first (created on first use); empty for nobody. */
    private static JSONArray attempts(Server s, JSONObject user, String no) {
        if (user == null) {
            return new JSONArray();
        }
        JSONObject history = s.data.getJSONObject("exams").getJSONObject("history");
        JSONObject mine = Server.child(history, user.getString("id"));
        if (mine.getJSONArray(no) == null) {
            mine.put(no, new JSONArray());
        }
        return mine.getJSONArray(no);
    }

    /** How many users have handed paper no in. */
    private static int participants(Server s, String no) {
        int n = 0;
        JSONObject history = s.data.getJSONObject("exams").getJSONObject("history");
        for (String user : history.keySet()) {
            JSONArray attempts = history.getJSONObject(user).getJSONArray(no);
            n += attempts != null && !attempts.isEmpty() ? 1 : 0;
        }
        return n;
    }

    private static double total(Server s, JSONObject paper) {
        double total = 0;
        for (Object g : paper.getJSONArray("groups")) {
            for (Object id : ((JSONObject) g).getJSONArray("questions")) {
                total += Exercises.question(s, (String) id).getJSONObject("a").getDoubleValue("s");
            }
        }
        return total;
    }

    /** Keeps the favourite marks of the paper's questions in the user's question records. */
    private static void favorites(Server s, JSONObject user, JSONObject paper, JSONObject favorites) {
        if (favorites == null) {
            return;
        }
        JSONObject records = Exercises.records(s, user);
        for (Object g : paper.getJSONArray("groups")) {
            for (Object id : ((JSONObject) g).getJSONArray("questions")) {
                if (!favorites.containsKey(id)) {
                    continue;
                }
                JSONObject record = records.getJSONObject((String) id);
                if (record == null) {
                    record = new JSONObject(true).fluentPut("favorite", false).fluentPut("wstatus", 0);
                    records.put((String) id, record);
                }
                record.put("favorite", favorites.getBooleanValue((String) id));
            }
        }
    }

    /** A score as a whole number when it is one (3, not 3.0). */
    private static Number number(double score) {
        return score == Math.rint(score) ? (Number) (int) score : (Number) score;
    }
}
