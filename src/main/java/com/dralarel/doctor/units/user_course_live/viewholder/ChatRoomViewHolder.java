/*
 * Binds one chat line into an item_chat_room row: the constructor sizes the two text views and
 * sets the text colour once, and setData fills in the name and text for each ChatRoomBean the
 * recycler hands it, choosing the name colour per line.
 */
package com.dralarel.doctor.units.user_course_live.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.user_course_live.model.ChatRoomBean;

/**
 * A line of the chat room: the sender's name (the user's own in the theme colour) and the text.
 */
public class ChatRoomViewHolder extends BaseViewHolder<ChatRoomBean> {
    private final TextView tvName;
    private final TextView tvContent;

    public ChatRoomViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_chat_room);
        tvName = $(R.id.tv_name);
        tvContent = $(R.id.tv_content);
        tvName.setTextSize(SkbApp.style.fontsize(24, false));
        tvContent.setTextSize(SkbApp.style.fontsize(28, false));
        tvContent.setTextColor(Style.gray1);
    }

    @Override
    public void setData(ChatRoomBean data) {
        super.setData(data);
        tvName.setText(data.name);
        // The name colour is set on every bind, in both cases, because a recycled holder may still
        // carry the other colour from the line it showed before.
        tvName.setTextColor(data.self ? Style.themeA1 : Style.gray2);
        tvContent.setText(data.content);
    }
}
