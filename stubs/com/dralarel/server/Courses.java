// Part of the server stand-in (see Server): owned courses. The lessons of each course are under
// "lessons": {courseNo: {is_cache, live: [lesson], vod: [chapter {name, child: [lesson]} or lesson]}};
// a lesson is {id, title or name, length (s), folder, video (url), handouts (html)}, a live one
// also {start, end} (epoch s): not begun, live, ended (without a video) or replay (with one). Per
// user: "vod_progress" {userId: {lessonId: the second reached}} and "vod_times" {userId: seconds
// watched in all}. The video service cannot be had: every lesson's video is the app's small clip.
package com.dralarel.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class Courses {
    private Courses() {
    }

    static void register(Server server) {
        // The course page: its unit data with the course's introduction, and the expiry of an
        // owned course.
        server.on("user_course/construct", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                String no = r.param.getString("no");
                JSONObject course = course(s, no);
                if (course == null) {
                    return Server.fail("课程不存在");
                }
                JSONObject data = (JSONObject) JSON.parse(s.unitData("user_course").toJSONString());
                JSONObject introduce = (JSONObject) Server.find(data, "data.pages.detail.area_info.btn_course_introduce");
                if (introduce != null) {
                    introduce.put("content", course.getString("introduce"));
                }
                JSONObject d = new JSONObject();
                if (owns(r.user, no)) {
                    d.put("expiry", Server.find(r.user, "expiry." + no));
                }
                return Server.ok(d).fluentPut("dp", new JSONObject().fluentPut("u.user_course", data));
            }
        });
        // The live lessons of an owned course, with their state and the user's progress.
        server.on("user_course/get_live_list", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                String no = r.param.getString("no");
                if (!owns(r.user, no)) {
                    return Server.fail("请先购买该课程");
                }
                JSONObject lessons = lessons(s, no);
                JSONArray live = new JSONArray();
                for (Object o : lessons.getJSONArray("live")) {
                    JSONObject lesson = (JSONObject) o;
                    JSONObject row = new JSONObject(true);
                    row.put("id", lesson.getString("id"));
                    row.put("title", lesson.getString("title"));
                    row.put("time", time(lesson.getLongValue("start")));
                    row.put("folder", lesson.getString("folder"));
                    row.put("live_status", liveStatus(lesson));
                    row.put("vod_time", minutes(lesson));
                    row.put("vod_lastaction", percent(s, r.user, lesson));
                    live.add(row);
                }
                return Server.ok(new JSONObject().fluentPut("live_data", live).fluentPut("is_cache", lessons.getString("is_cache")));
            }
        });
        // The recorded lessons of an owned course, by chapter, with the user's progress.
        server.on("user_course/get_vod_list", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                String no = r.param.getString("no");
                if (!owns(r.user, no)) {
                    return Server.fail("请先购买该课程");
                }
                JSONObject lessons = lessons(s, no);
                JSONArray vod = new JSONArray();
                for (Object o : lessons.getJSONArray("vod")) {
                    JSONObject item = (JSONObject) o;
                    JSONArray child = item.getJSONArray("child");
                    if (child == null) {
                        vod.add(vodRow(s, r.user, item));
                        continue;
                    }
                    JSONArray rows = new JSONArray();
                    for (Object c : child) {
                        rows.add(vodRow(s, r.user, (JSONObject) c));
                    }
                    vod.add(new JSONObject(true).fluentPut("type", 0).fluentPut("name", item.getString("name"))
                            .fluentPut("number", rows.size()).fluentPut("number_text", "共" + rows.size() + "节")
                            .fluentPut("child", rows));
                }
                return Server.ok(new JSONObject().fluentPut("vod_data", vod).fluentPut("is_cache", lessons.getString("is_cache")));
            }
        });
        // The lessons of an owned course ({no}) that have a video to cache: its recorded ones and the
        // replays of its live ones.
        server.on("download_prepare_coursevideo/construct", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                String no = r.param.getString("no");
                if (!owns(r.user, no)) {
                    return Server.fail("请先购买该课程");
                }
                JSONObject lessons = lessons(s, no);
                JSONArray list = new JSONArray();
                for (Object o : lessons.getJSONArray("live")) {
                    if (liveStatus((JSONObject) o) == 3) {
                        list.add(lessonView(s, r.user, (JSONObject) o));
                    }
                }
                for (Object o : lessons.getJSONArray("vod")) {
                    JSONObject item = (JSONObject) o;
                    for (Object c : item.getJSONArray("child") != null ? item.getJSONArray("child") : new JSONArray().fluentAdd(item)) {
                        if (((JSONObject) c).getString("video") != null) {
                            list.add(lessonView(s, r.user, (JSONObject) c));
                        }
                    }
                }
                return Server.ok(new JSONObject().fluentPut("list", list));
            }
        });
        // Starts an exercise of an owned course afresh: the user's answers, wrong-book and
        // favourite marks on its questions are cleared ({qvid}).
        server.on("user_course/reset_data", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                String qvid = r.param.getString("qvid");
                JSONObject volume = s.data.getJSONObject("exercises").getJSONObject("volumes").getJSONObject(qvid == null ? "" : qvid);
                if (r.user == null || volume == null || !ownsVolume(s, r.user, qvid)) {
                    return Server.fail("没有找到这个练习");
                }
                JSONObject records = Exercises.records(s, r.user);
                for (String qid : Exercises.questionIds(volume)) {
                    records.remove(qid);
                }
                JSONObject progress = Exercises.progress(s, r.user, qvid);
                return Server.ok(new JSONObject().fluentPut("msg", "已重置做题记录"))
                        .fluentPut("dp", new JSONObject().fluentPut("p.user.process.exercise.question_set." + qvid, progress));
            }
        });
        // A lesson's page ({id}): the lesson with the place the user reached, the lessons of its
        // kind in the course, the handouts and the chat room.
        server.on("user_course_live/construct", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                String id = r.param.getString("id");
                String no = courseOf(s, id);
                if (no == null) {
                    return Server.fail("课程不存在");
                }
                if (!owns(r.user, no)) {
                    return Server.fail("请先购买该课程");
                }
                JSONObject lessons = lessons(s, no);
                boolean live = find(lessons.getJSONArray("live"), id) != null;
                JSONObject lesson = live ? find(lessons.getJSONArray("live"), id) : find(lessons.getJSONArray("vod"), id);
                if (live && liveStatus(lesson) != 1 && liveStatus(lesson) != 3) {
                    return Server.fail(liveStatus(lesson) == 0 ? "直播未开始" : "直播已结束");
                }
                JSONArray list = new JSONArray();
                for (Object o : lessons.getJSONArray(live ? "live" : "vod")) {
                    JSONObject item = (JSONObject) o;
                    if (item.getJSONArray("child") != null) {
                        JSONArray child = new JSONArray();
                        for (Object c : item.getJSONArray("child")) {
                            child.add(lessonView(s, r.user, (JSONObject) c));
                        }
                        list.add(new JSONObject(true).fluentPut("type", 0).fluentPut("name", item.getString("name"))
                                .fluentPut("number_text", "共" + child.size() + "节").fluentPut("child", child));
                    } else if (!live || liveStatus(item) == 1 || liveStatus(item) == 3) {
                        list.add(lessonView(s, r.user, item));
                    }
                }
                JSONObject data = (JSONObject) JSON.parse(s.unitData("user_course_live").getJSONObject("data").toJSONString());
                data.put("lesson", lessonView(s, r.user, lesson));
                JSONArray labels = new JSONArray();
                for (Object o : data.getJSONArray("label")) {
                    JSONObject label = (JSONObject) o;
                    switch (label.getString("type")) {
                        case "list":
                            label.put("data", list.toJSONString());
                            break;
                        case "handouts":
                            label.put("wv", new JSONObject(true).fluentPut("model", "html")
                                    .fluentPut("html", lesson.getString("handouts")).toJSONString());
                            break;
                        case "chatroom":
                            label.put("data", "room_" + id);
                            break;
                        default:
                            break;
                    }
                    labels.add(label);
                }
                data.put("label", labels);
                return Server.ok(new JSONObject())
                        .fluentPut("dp", new JSONObject().fluentPut("u.user_course_live", new JSONObject().fluentPut("data", data)));
            }
        });
        // What the user watched of a lesson: {id, look_time (the second reached), seconds (watched
        // this time)}, added to the user's viewing time.
        server.on("user_course_live/submit_look_time", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                String id = r.param.getString("id");
                String no = courseOf(s, id);
                if (r.user == null || no == null || !owns(r.user, no)) {
                    return Server.fail("请先购买该课程");
                }
                long seconds = Math.max(0, r.param.getLongValue("seconds"));
                String userId = r.user.getString("id");
                JSONObject progress = Server.child(Server.child(s.data, "vod_progress"), userId);
                progress.put(id, Math.max(0, r.param.getIntValue("look_time")));
                JSONObject times = Server.child(s.data, "vod_times");
                times.put(userId, times.getLongValue(userId) + seconds);
                return Server.ok(new JSONObject().fluentPut("times", times.getLongValue(userId)));
            }
        });
    }

    private static JSONObject course(Server s, String no) {
        return no == null ? null : s.data.getJSONObject("p").getJSONObject("course").getJSONObject(no);
    }

    private static JSONObject lessons(Server s, String no) {
        JSONObject lessons = s.data.getJSONObject("lessons").getJSONObject(no);
        return lessons != null ? lessons : new JSONObject().fluentPut("live", new JSONArray()).fluentPut("vod", new JSONArray());
    }

    private static boolean owns(JSONObject user, String no) {
        Object goods = Server.find(user, "virtual_goods.course");
        return no != null && goods instanceof JSONArray && ((JSONArray) goods).contains(no);
    }

    /** Whether qvid is an exercise of a course the user owns. */
    private static boolean ownsVolume(Server s, JSONObject user, String qvid) {
        for (Map.Entry<String, Object> e : s.data.getJSONObject("p").getJSONObject("course").entrySet()) {
            JSONArray arrange = ((JSONObject) e.getValue()).getJSONArray("qv_arrange");
            if (arrange != null && owns(user, e.getKey()) && arrange.toJSONString().contains("\"no\":\"" + qvid + "\"")) {
                return true;
            }
        }
        return false;
    }

    /** The course whose lessons hold lesson id, or null. */
    private static String courseOf(Server s, String id) {
        for (Map.Entry<String, Object> e : s.data.getJSONObject("lessons").entrySet()) {
            JSONObject lessons = (JSONObject) e.getValue();
            if (find(lessons.getJSONArray("live"), id) != null || find(lessons.getJSONArray("vod"), id) != null) {
                return e.getKey();
            }
        }
        return null;
    }

    /** The lesson id in a list of lessons and chapters of lessons, or null. */
    private static JSONObject find(JSONArray items, String id) {
        for (int i = 0; items != null && id != null && i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (id.equals(item.getString("id"))) {
                return item;
            }
            JSONObject inChild = find(item.getJSONArray("child"), id);
            if (inChild != null) {
                return inChild;
            }
        }
        return null;
    }

    /** 0 not begun, 1 live, 2 ended, 3 ended with its replay. */
    private static int liveStatus(JSONObject lesson) {
        long now = System.currentTimeMillis() / 1000L;
        if (now < lesson.getLongValue("start")) {
            return 0;
        }
        if (now < lesson.getLongValue("end")) {
            return 1;
        }
        return lesson.getString("video") == null ? 2 : 3;
    }

    private static JSONObject vodRow(Server s, JSONObject user, JSONObject lesson) {
        return new JSONObject(true).fluentPut("type", 1).fluentPut("id", lesson.getIntValue("id"))
                .fluentPut("name", lesson.getString("name")).fluentPut("time", minutes(lesson))
                .fluentPut("process", percent(s, user, lesson)).fluentPut("folder", lesson.getString("folder"));
    }

    /** A lesson as the player and its list show it. */
    private static JSONObject lessonView(Server s, JSONObject user, JSONObject lesson) {
        String name = lesson.getString("name") != null ? lesson.getString("name") : lesson.getString("title");
        return new JSONObject(true).fluentPut("type", 1).fluentPut("id", lesson.getString("id")).fluentPut("name", name)
                .fluentPut("folder", lesson.getString("folder")).fluentPut("time", minutes(lesson))
                .fluentPut("process", percent(s, user, lesson))
                .fluentPut("video", new JSONObject(true).fluentPut("url", lesson.getString("video")).fluentPut("name", name)
                        .fluentPut("look_time", lookTime(s, user, lesson.getString("id"))));
    }

    private static int lookTime(Server s, JSONObject user, String id) {
        Object value = Server.find(s.data, "vod_progress." + user.getString("id") + "." + id);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** How far the user got in the lesson, in percent. */
    private static int percent(Server s, JSONObject user, JSONObject lesson) {
        int length = lesson.getIntValue("length");
        return length <= 0 ? 0 : Math.min(100, lookTime(s, user, lesson.getString("id")) * 100 / length);
    }

    private static String minutes(JSONObject lesson) {
        return lesson.getIntValue("length") / 60 + "分钟";
    }

    private static String time(long epochSeconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(epochSeconds * 1000L));
    }
}
