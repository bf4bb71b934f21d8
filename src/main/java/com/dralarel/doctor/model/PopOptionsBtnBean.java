/*
 * A popup option button described by an icon, display text and a type string.
 */
package com.dralarel.doctor.model;

public class PopOptionsBtnBean {
    public String icon;
    public String text;
    public String type;
}
