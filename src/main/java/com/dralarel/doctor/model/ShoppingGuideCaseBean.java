/*
 * A price option whose fields match the keys in the sample comment. default maps to defaultX
 * because default is reserved in Java. toString prints all six fields, with strings quoted and
 * defaultX as a bare boolean.
 */
package com.dralarel.doctor.model;

import com.alibaba.fastjson.annotation.JSONField;

public class ShoppingGuideCaseBean {

    /**
     * amount : 0
     * amount_original : 0
     * default : false
     * name : 50
     * shortname : 50
     * id : 203
     */

    public String amount;
    /**
     * Amounts stay strings, so any arithmetic on them needs a parse step first.
     */
    public String amount_original;
    @JSONField(name = "default")
    public boolean defaultX;
    public String name;
    public String shortname;
    public String id;

    @Override
    public String toString() {
        return "ShoppingGuideCaseBean{" +
                "amount='" + amount + '\'' +
                ", amount_original='" + amount_original + '\'' +
                ", defaultX=" + defaultX +
                ", name='" + name + '\'' +
                ", shortname='" + shortname + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
