package com.dralarel.doctor.units.user_course_live.model;

/**
 * A line of the chat room: who said it, what, when (ms), and whether it is the user's own.
 */
public class ChatRoomBean {
    public String name;
    public String content;
    public long time;
    public boolean self;
}
