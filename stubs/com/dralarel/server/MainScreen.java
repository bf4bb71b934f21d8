// Part of the server stand-in (see Server): the main screen's tabs (home suggestion, course live
// info, news pages) and signing out.
package com.dralarel.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class MainScreen {
    /** News items per page of get_news_list. */
    static final int NEWS_PAGE = 5;

    private MainScreen() {
    }

    static void register(Server server) {
        // What to study next: the first question set of the user's subject that the user owns
        // (with the questions done so far), else the first free one, else choosing a subject.
        server.on("home/get_suggest", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                if (r.user == null) {
                    return Server.fail("请先登录");
                }
                String subject = Server.text(r.user, "setting.subject");
                JSONArray owned = array(r.user, "virtual_goods.question_set");
                JSONObject sets = s.data.getJSONObject("p").getJSONObject("question_set");
                JSONObject ownedSet = null;
                JSONObject freeSet = null;
                for (Map.Entry<String, Object> e : sets.entrySet()) {
                    JSONObject set = (JSONObject) e.getValue();
                    if (!set.getJSONArray("subject_key").contains(subject)) {
                        continue;
                    }
                    if (ownedSet == null && owned.contains(set.getString("no"))) {
                        ownedSet = set;
                    }
                    if (freeSet == null && "free".equals(set.getString("usability"))) {
                        freeSet = set;
                    }
                }
                JSONObject suggest = new JSONObject();
                JSONObject btn = new JSONObject();
                if (ownedSet != null) {
                    int done = 0;
                    for (Object qv : ownedSet.getJSONArray("qv_arrange")) {
                        done += intPath(r.user, "process.exercise.question_set." + ((JSONObject) qv).getString("no") + ".done");
                    }
                    suggest.fluentPut("subscript", "继续练习").fluentPut("title", ownedSet.getString("name"))
                            .fluentPut("description", "已完成" + done + "/" + ownedSet.getIntValue("questiontotal") + "题");
                    btn.fluentPut("text", "继续练习").fluentPut("cmd_click", openSet(ownedSet));
                } else if (freeSet != null) {
                    suggest.fluentPut("subscript", "推荐").fluentPut("title", freeSet.getString("name"))
                            .fluentPut("description", "共" + freeSet.getIntValue("questiontotal") + "题，免费练习");
                    btn.fluentPut("text", "开始练习").fluentPut("cmd_click", openSet(freeSet));
                } else {
                    suggest.fluentPut("subscript", "推荐").fluentPut("title", "选择科目")
                            .fluentPut("description", "这个科目还没有题库，换个科目看看");
                    btn.fluentPut("text", "选择科目").fluentPut("cmd_click", Server.openUnit("user_subject"));
                }
                suggest.put("btn", btn);
                return Server.ok(new JSONObject()).fluentPut("dp", new JSONObject().fluentPut("p.user.suggest", suggest));
            }
        });

        // The courses live now (a live window around the server's clock) and how many take part in
        // each course: its base count plus the users who own it.
        server.on("user_course_center/get_in_live_info", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                long now = System.currentTimeMillis() / 1000L;
                JSONArray live = new JSONArray();
                JSONObject participants = new JSONObject();
                for (Map.Entry<String, Object> e : s.data.getJSONObject("p").getJSONObject("course").entrySet()) {
                    JSONObject course = (JSONObject) e.getValue();
                    JSONArray lives = course.getJSONArray("lives");
                    for (int i = 0; lives != null && i < lives.size(); i++) {
                        JSONObject window = lives.getJSONObject(i);
                        if (window.getLongValue("start") <= now && now < window.getLongValue("end")) {
                            live.add(e.getKey());
                            break;
                        }
                    }
                    int count = course.getIntValue("participants");
                    for (Object u : s.data.getJSONArray("users")) {
                        if (array((JSONObject) u, "virtual_goods.course").contains(e.getKey())) {
                            count++;
                        }
                    }
                    participants.put(e.getKey(), String.valueOf(count));
                }
                return Server.ok(new JSONObject().fluentPut("live", live).fluentPut("participants", participants));
            }
        });

        // The news, newest first, NEWS_PAGE at a time: "up" gives the first page, "down" the page
        // after last_id; an empty page means there is no more.
        server.on("user_news/get_news_list", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                JSONArray news = s.data.getJSONArray("news");
                int from = 0;
                if ("down".equals(r.param.getString("type"))) {
                    String lastId = r.param.getString("last_id");
                    from = -1;
                    for (int i = 0; i < news.size(); i++) {
                        if (news.getJSONObject(i).getString("id").equals(lastId)) {
                            from = i + 1;
                        }
                    }
                    if (from < 0) {
                        return Server.fail("没有找到这条资讯");
                    }
                }
                JSONArray page = new JSONArray();
                for (int i = from; i < news.size() && page.size() < NEWS_PAGE; i++) {
                    page.add(news.getJSONObject(i));
                }
                return Server.ok(new JSONObject().fluentPut("data", page));
            }
        });

        // Signing out ends the session; the client forgets its token and user, and goes to the portal.
        server.on("user_center/logout", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                if (r.user == null) {
                    return Server.fail("请先登录");
                }
                s.signOut(r.token);
                return Server.ok(new JSONObject().fluentPut("msg", "已退出登录").fluentPut("cmd_next", Server.openUnit("portal")))
                        .fluentPut("dp", new JSONObject().fluentPut("l.token", "").fluentPut("p.user", new JSONObject()));
            }
        });
    }

    private static JSONObject openSet(JSONObject set) {
        JSONObject cmd = Server.openUnit("user_question_set");
        cmd.getJSONObject("param").put("options", new JSONObject().fluentPut("constructParam",
                new JSONObject().fluentPut("no", set.getString("no"))));
        return cmd;
    }

    private static int intPath(JSONObject obj, String path) {
        Object value = Server.find(obj, path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    private static JSONArray array(JSONObject obj, String path) {
        Object value = Server.find(obj, path);
        return value instanceof JSONArray ? (JSONArray) value : new JSONArray();
    }
}
