package com.dralarel.doctor.units.user_order.model;

/**
 * EventBus event posted by UserOrderActivity after a refresh: the raw get_order_list reply for the
 * "all" status, for the order list tabs to take up.
 */
public class RefreshMsgEvent {

    private final String msg;

    public RefreshMsgEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
