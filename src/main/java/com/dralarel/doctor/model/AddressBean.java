/*
 * A mailing address entry. The JSON key "default" fills defaultX, since default is a Java keyword,
 * and select marks whether the entry is selected.
 */
package com.dralarel.doctor.model;

import com.alibaba.fastjson.annotation.JSONField;

public class AddressBean {
    public String id;
    public String code;
    public String text;
    public String address;  // 邮寄地址
    @JSONField(name = "default")
    public int defaultX;  // 是否默认
    public String consignee;  // 收货人
    public String phone;  // 邮寄电话

    public boolean select;  // 是否选中
}
