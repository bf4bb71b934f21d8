/*
 * Plain holder for a key and value string pair.
 */
package com.dralarel.doctor.units.shop_productlist.model;

public class NumsBean {

    public String key;
    public String value;

}
