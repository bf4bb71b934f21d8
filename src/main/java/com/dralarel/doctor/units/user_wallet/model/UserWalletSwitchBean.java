/*
 * Plain holder that pairs a label string with a string field named k.
 */
package com.dralarel.doctor.units.user_wallet.model;

public class UserWalletSwitchBean {

    public String label;
    public String k;
}
