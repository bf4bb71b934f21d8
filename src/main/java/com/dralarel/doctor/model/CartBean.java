/*
 * A cart line that pairs an item number with its count.
 */
package com.dralarel.doctor.model;

public class CartBean {
    public String no;
    public int count;
}
