// Stand-in for the payment provider (WeChat Pay, Alipay), which cannot be had here. The server asks
// it whether the payment of an order went through; it answers unpaid, so every order stays unpaid.
// Only a test may set answer to PAID. It keeps each charge it was asked for in charges.
package com.dralarel.server;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public final class Payment {
    public static final String UNPAID = "unpaid";
    public static final String PAID = "paid";
    /** What the provider answers: UNPAID, or PAID when a test says so. */
    public static volatile String answer = UNPAID;
    /** The charges asked for, "channel no amount" each. */
    public static final List<String> charges = new ArrayList<>();

    private Payment() {
    }

    /** Asks the provider to charge amount for no through channel ("wx", "alipay"); true when paid. */
    static synchronized boolean pay(String channel, String no, String amount) {
        charges.add(channel + " " + no + " " + amount);
        Logger.getLogger("Payment").info("charge " + channel + " " + no + " " + amount + ": " + answer);
        return PAID.equals(answer);
    }
}
