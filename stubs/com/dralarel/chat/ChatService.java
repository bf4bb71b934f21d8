// Stand-in for the live lessons' chat service (a hosted instant-messaging cloud, per the app's
// Config TX_IM_SDK_APPID / ACCOUNT_TYPE), which cannot be had here. It holds the chat rooms in this
// process: a member joins a room with a listener, and every line sent into a room is delivered, on
// the main thread, to each listener of that room, the sender's own included (so what the user
// sends shows in the room, as the real service echoes it back).
package com.dralarel.chat;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChatService {
    /** Told of each line said in a room it joined. */
    public interface Listener {
        void onMessage(String room, String sender, String text, long time);
    }

    private static final String TAG = "ChatService";
    private static final ChatService INSTANCE = new ChatService();
    private final Map<String, List<Listener>> rooms = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private ChatService() {
    }

    public static ChatService get() {
        return INSTANCE;
    }

    public synchronized void join(String room, Listener listener) {
        if (!rooms.containsKey(room)) {
            rooms.put(room, new ArrayList<Listener>());
        }
        rooms.get(room).add(listener);
    }

    public synchronized void leave(String room, Listener listener) {
        if (rooms.containsKey(room)) {
            rooms.get(room).remove(listener);
        }
    }

    /** Sends a line into the room: every member hears it. */
    public synchronized void send(final String room, final String sender, final String text) {
        Log.i(TAG, room + " " + sender + ": " + text);
        final long time = System.currentTimeMillis();
        final List<Listener> members = rooms.containsKey(room) ? new ArrayList<>(rooms.get(room)) : new ArrayList<Listener>();
        main.post(new Runnable() {
            @Override
            public void run() {
                for (Listener member : members) {
                    member.onMessage(room, sender, text, time);
                }
            }
        });
    }
}
