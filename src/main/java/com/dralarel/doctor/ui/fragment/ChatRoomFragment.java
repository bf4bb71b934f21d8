/*
 * Shows a lesson's chat room. The fragment joins ChatService for its room when its view is built
 * and leaves when the view is destroyed. Each incoming line arrives through onMessage, which
 * appends it to the list and scrolls to the end. The send button posts the trimmed text in the box
 * under the nickname read from the pool at creation. The room comes from the arguments set by
 * newInstance.
 */
package com.dralarel.doctor.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;

import com.dralarel.chat.ChatService;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.units.user_course_live.adapter.ChatRoomAdapter;
import com.dralarel.doctor.units.user_course_live.model.ChatRoomBean;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.Collections;

/**
 * The chat room of a lesson: the lines said in the room since the user came in, and a box to say
 * one (sent under the user's nickname, p.user.profile.nickname).
 */
public class ChatRoomFragment extends Fragment implements ChatService.Listener {
    private static final String ARG_ROOM = "room";

    private String room;
    private String nickname;
    private EasyRecyclerView ervChat;
    private EditText etMessage;
    private ChatRoomAdapter adapter;

    public static ChatRoomFragment newInstance(String room) {
        ChatRoomFragment fragment = new ChatRoomFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ROOM, room);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the room is the empty string rather than null.
        room = getArguments() == null ? "" : getArguments().getString(ARG_ROOM);
        // The nickname is read once here and is used both to send and to decide which incoming
        // lines are the user's own.
        nickname = Pdu.dp.get("p.user.profile.nickname");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_room, container, false);
        ervChat = (EasyRecyclerView) view.findViewById(R.id.erv_chat);
        etMessage = (EditText) view.findViewById(R.id.et_message);
        TextView tvSend = (TextView) view.findViewById(R.id.tv_send);
        tvSend.setTextColor(Style.white1);
        tvSend.setBackgroundColor(Style.themeA1);
        tvSend.setTextSize(SkbApp.style.fontsize(28, false));
        ervChat.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ChatRoomAdapter(getActivity());
        ervChat.setAdapter(adapter);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means a box holding only spaces counts as empty and sends
                // nothing.
                String text = etMessage.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    Alert.open("请输入内容");
                    return;
                }
                ChatService.get().send(room, nickname, text);
                // The box is cleared only after the send call, so text that was rejected as empty
                // stays put.
                etMessage.setText("");
            }
        });
        // Joining here registers this fragment as the listener, so onMessage can start as soon as
        // the list and its adapter exist.
        ChatService.get().join(room, this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This leave pairs with the join in onCreateView, using the same room and listener, so
        // each built view joins and leaves once.
        ChatService.get().leave(room, this);
    }

    @Override
    public void onMessage(String room, String sender, String text, long time) {
        ChatRoomBean bean = new ChatRoomBean();
        bean.name = sender;
        bean.content = text;
        bean.time = time;
        // A line counts as the user's own only when its sender equals the stored nickname; a null
        // sender is never the user's own.
        bean.self = sender != null && sender.equals(nickname);
        // The line is appended as a one-element list, so the adapter's existing lines are kept.
        adapter.addAll(Collections.singletonList(bean));
        // This scrolls to the last row: with 5 lines the position is 4.
        ervChat.getRecyclerView().scrollToPosition(adapter.getCount() - 1);
    }
}
