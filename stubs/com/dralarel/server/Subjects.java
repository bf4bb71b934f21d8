// Part of the server stand-in (see Server): the user's subject and exam area. The subject tree is
// the pool p.subject (per subject group), the groups and extended fields are the unit data of
// user_subject, the areas that of user_area; a choice is kept in the user's "setting".
package com.dralarel.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class Subjects {
    private Subjects() {
    }

    static void register(Server server) {
        // {"subjectgroup", "subject", "extend": {fieldkey: option key}}: a subject without
        // sub-subjects of that group, and one option for each field the subject lists in "extend".
        server.on("user_subject/submit", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                if (r.user == null) {
                    return Server.fail("请先登录");
                }
                String groupKey = r.param.getString("subjectgroup");
                JSONObject subjects = s.data.getJSONObject("p").getJSONObject("subject");
                JSONArray tree = groupKey == null ? null : subjects.getJSONArray(groupKey);
                JSONObject subject = tree == null ? null : leaf(tree, r.param.getString("subject"));
                if (subject == null) {
                    return Server.fail("请选择科目");
                }
                JSONObject chosen = r.param.getJSONObject("extend");
                JSONObject extend = new JSONObject();
                JSONArray fieldKeys = subject.getJSONArray("extend");
                for (int i = 0; fieldKeys != null && i < fieldKeys.size(); i++) {
                    JSONObject field = field(s, fieldKeys.getString(i));
                    String option = chosen == null ? null : chosen.getString(fieldKeys.getString(i));
                    if (!hasOption(field, option)) {
                        return Server.fail("请选择" + field.getString("fieldname"));
                    }
                    extend.put(fieldKeys.getString(i), option);
                }
                JSONObject setting = Server.child(r.user, "setting");
                setting.put("subjectgroup", groupKey);
                setting.put("subject", subject.getString("key"));
                if (!extend.isEmpty()) {
                    JSONObject userExtend = setting.getJSONObject("extend");
                    setting.put("extend", userExtend == null ? extend : userExtend.fluentPutAll(extend));
                }
                return Server.ok(new JSONObject().fluentPut("msg", "已切换到" + subject.getString("name"))
                        .fluentPut("cmd_next", reloadBelow()))
                        // the study suggestion was of the old subject: home asks for a new one
                        .fluentPut("dp", new JSONObject().fluentPut("p.user.setting", setting.clone())
                                .fluentPut("p.user.suggest", ""));
            }
        });
        // {"area": key}: an area of some list's groups, or a list without groups as a whole.
        server.on("user_area/submit", new Server.Action() {
            @Override
            public JSONObject run(Server s, Server.Request r) {
                if (r.user == null) {
                    return Server.fail("请先登录");
                }
                String key = r.param.getString("area");
                String label = null;
                for (Object o : s.unitData("user_area").getJSONObject("data").getJSONArray("area")) {
                    JSONObject list = (JSONObject) o;
                    JSONArray groups = list.getJSONArray("groups");
                    if ((groups == null || groups.isEmpty()) && list.getString("key").equals(key)) {
                        label = list.getString("label");
                    }
                    for (int i = 0; groups != null && i < groups.size(); i++) {
                        for (Object a : groups.getJSONObject(i).getJSONArray("areas")) {
                            if (((JSONObject) a).getString("key").equals(key)) {
                                label = ((JSONObject) a).getString("label");
                            }
                        }
                    }
                }
                if (label == null) {
                    return Server.fail("请选择考区");
                }
                Server.child(r.user, "setting").put("area", key);
                return Server.ok(new JSONObject().fluentPut("msg", "考区已设为" + label)
                        .fluentPut("cmd_next", reloadBelow()))
                        .fluentPut("dp", new JSONObject().fluentPut("p.user.setting.area", key));
            }
        });
    }

    /** The subject of this key in the tree that has no sub-subjects, or null. */
    private static JSONObject leaf(JSONArray tree, String key) {
        for (int i = 0; key != null && i < tree.size(); i++) {
            JSONObject subject = tree.getJSONObject(i);
            JSONArray child = subject.getJSONArray("child");
            boolean parent = child != null && !child.isEmpty();
            if (!parent && key.equals(subject.getString("key"))) {
                return subject;
            }
            JSONObject found = parent ? leaf(child, key) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static JSONObject field(Server s, String fieldKey) {
        for (Object o : s.unitData("user_subject").getJSONObject("data").getJSONArray("subject_extend")) {
            if (fieldKey.equals(((JSONObject) o).getString("fieldkey"))) {
                return (JSONObject) o;
            }
        }
        throw new IllegalStateException("no extended field " + fieldKey);
    }

    private static boolean hasOption(JSONObject field, String option) {
        for (Object o : field.getJSONArray("options")) {
            if (((JSONObject) o).getString("key").equals(option)) {
                return true;
            }
        }
        return false;
    }

    /** Closes the page and has the page below reload. */
    private static JSONObject reloadBelow() {
        return new JSONObject().fluentPut("cmdType", "closeUnit")
                .fluentPut("param", new JSONObject().fluentPut("action", "reload"));
    }
}
