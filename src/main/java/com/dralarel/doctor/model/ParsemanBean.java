/*
 * Plain holder for an icon, name, title and id string.
 */
package com.dralarel.doctor.model;

public class ParsemanBean {
    public String icon;
    public String name;
    public String title;
    public String id;

}
