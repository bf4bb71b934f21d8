/*
 * Plain holder for one wallet record, with every value, including amount and created, kept as a
 * string.
 */
package com.dralarel.doctor.units.user_wallet.model;

public class UserWalletDetailRecordBean {

    public String id;
    public String userid;
    public String amount;
    public String reason;
    public String reference_no;
    public String paymenttype;
    public String created;
    public String description;
}
