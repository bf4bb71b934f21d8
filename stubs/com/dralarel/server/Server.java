// Stand-in for the app's own backend, which cannot be had here. It runs in-process (Api.request
// calls it on a background thread), keeps its state in memory, seeded from server-data.json beside
// this file, and computes every reply from the request and that state.
// Reply: {"rt":{"s":bool,"d":{...}}, "dp":{"<pool path>": value}}; "dp" is what the client stores
// in its data pool. A unit's construct request is the action "construct".
package com.dralarel.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Server {
    /** One server action: computes the reply to a request. */
    public interface Action {
        JSONObject run(Server server, Request request);
    }

    /** What the client sent, with the user of its session (null when nobody is signed in). */
    public static class Request {
        public final String unitKey;
        public final String action;
        public final JSONObject param;
        public final String token;
        public final JSONObject user;

        Request(String unitKey, String action, JSONObject param, String token, JSONObject user) {
            this.unitKey = unitKey;
            this.action = action;
            this.param = param;
            this.token = token;
            this.user = user;
        }
    }

    private static Server instance;

    /** The server's state: the data file as loaded, changed by the requests since. */
    public final JSONObject data;
    private final Map<String, Action> actions = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();

    private Server() {
        data = JSON.parseObject(read("server-data.json"));
        Accounts.register(this);
        SignIn.register(this);
        Orders.register(this);
        Wallet.register(this);
        Subjects.register(this);
        Exercises.register(this);
        MainScreen.register(this);
        Guides.register(this);
        QuestionSets.register(this);
        Exams.register(this);
        Profile.register(this);
        Portfolio.register(this);
        Courses.register(this);
        Shop.register(this);
    }

    public static synchronized Server get() {
        if (instance == null) {
            instance = new Server();
        }
        return instance;
    }

    /** Registers an action for "unitKey/action", or for "action" on any unit. */
    void on(String key, Action action) {
        actions.put(key, action);
    }

    public synchronized String request(String unitKey, String action, String param, String token) {
        JSONObject paramObj = param == null || param.trim().isEmpty() ? new JSONObject() : JSON.parseObject(param);
        JSONObject user = userById(sessions.get(token));
        Request request = new Request(unitKey, action, paramObj, token, user);
        Action a = actions.get(unitKey + "/" + action);
        if (a == null) {
            a = actions.get(action);
        }
        if (a == null && "construct".equals(action)) {
            a = CONSTRUCT;
        }
        JSONObject reply = a == null ? fail("unknown action " + unitKey + "/" + action) : a.run(this, request);
        return reply.toJSONString();
    }

    /** A unit's construct: its unit data, or a failure when the server holds none for it. */
    private static final Action CONSTRUCT = new Action() {
        @Override
        public JSONObject run(Server server, Request r) {
            JSONObject unitData = server.unitData(r.unitKey);
            if (unitData == null) {
                return fail("no data for unit " + r.unitKey);
            }
            return ok(new JSONObject()).fluentPut("dp", new JSONObject().fluentPut("u." + r.unitKey, unitData));
        }
    };

    public JSONObject unitData(String unitKey) {
        return data.getJSONObject("units").getJSONObject(unitKey);
    }

    // ---- users and sessions ----

    public JSONObject userById(String id) {
        if (id == null) {
            return null;
        }
        for (Object u : data.getJSONArray("users")) {
            if (id.equals(((JSONObject) u).getString("id"))) {
                return (JSONObject) u;
            }
        }
        return null;
    }

    public JSONObject userByMobile(String mobile) {
        for (Object u : data.getJSONArray("users")) {
            if (mobile != null && mobile.equals(((JSONObject) u).getString("mobile"))) {
                return (JSONObject) u;
            }
        }
        return null;
    }

    /** Adds a user with the next free id and what a new user starts with (data "new_user": subject, goods). */
    public JSONObject addUser(JSONObject user) {
        JSONArray users = data.getJSONArray("users");
        user.put("id", String.valueOf(1000 + users.size() + 1));
        JSONObject newUser = data.getJSONObject("new_user");
        if (newUser != null) {
            for (String key : newUser.keySet()) {
                if (!user.containsKey(key)) {
                    user.put(key, JSON.parse(newUser.getString(key)));
                }
            }
        }
        users.add(user);
        return user;
    }

    /** Starts a session for user and returns its token. */
    public String signIn(JSONObject user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user.getString("id"));
        return token;
    }

    public void signOut(String token) {
        sessions.remove(token);
    }

    /** The p.user pool of a user: everything but the secrets. */
    public static JSONObject userPool(JSONObject user) {
        JSONObject pool = (JSONObject) user.clone();
        pool.remove("password");
        return pool;
    }

    /** The pool changes that sign a user in on the client: token, p.user. */
    public JSONObject signInPools(JSONObject user) {
        return new JSONObject().fluentPut("l.token", signIn(user)).fluentPut("p.user", userPool(user));
    }

    /** The command that opens a unit. */
    public static JSONObject openUnit(String unitKey) {
        return new JSONObject().fluentPut("cmdType", "openUnit")
                .fluentPut("param", new JSONObject().fluentPut("unitKey", unitKey));
    }

    // ---- the state's JSON ----

    /** The object under key in parent, made when missing. */
    static JSONObject child(JSONObject parent, String key) {
        if (parent.getJSONObject(key) == null) {
            parent.put(key, new JSONObject(true));
        }
        return parent.getJSONObject(key);
    }

    /** The value at a dotted path inside obj, or null. */
    static Object find(JSONObject obj, String path) {
        Object node = obj;
        for (String key : path.split("\\.")) {
            if (!(node instanceof JSONObject)) {
                return null;
            }
            node = ((JSONObject) node).get(key);
        }
        return node;
    }

    /** The value at a dotted path inside obj as text, "" when there is none. */
    static String text(JSONObject obj, String path) {
        Object value = find(obj, path);
        return value == null ? "" : String.valueOf(value);
    }

    // ---- replies ----

    public static JSONObject ok(JSONObject d) {
        return new JSONObject().fluentPut("rt", new JSONObject().fluentPut("s", true).fluentPut("d", d));
    }

    public static JSONObject fail(String msg) {
        return new JSONObject().fluentPut("rt", new JSONObject().fluentPut("s", false)
                .fluentPut("d", new JSONObject().fluentPut("msg", msg)));
    }

    private static String read(String name) {
        try (InputStream in = Server.class.getResourceAsStream(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(name, e);
        }
    }
}
