/*
 * Plain holder for one user identity entry, with a private field and a getter and setter for each
 * value; the sample in the class comment shows how each value is shaped.
 */
package com.dralarel.doctor.units.user_center.model;

public class UserIdentityBean {
    /**
     * associated_no : abc11
     * no : 1
     * subtitle : 测试人员
     * img : /uploads/img/140551502356913pjyWc14yG5CUCc.png
     * subtimelabel : 认证信息：
     * time : 你在
     * cmdType : cmd://open_unit
     * unitKey : StudentInfo
     * param : {"mdata_keys":["no"],
     * "mdata_values":["1"],
     * "param_keys":["no"],
     * "param_values":["1"],
     * "szhd_return":[
     * {"from":"param_key","from_key":"no","to":"param_key","to_key":"no"}
     * ]}
     */

    private String associated_no;
    /**
     * Every field is a String, including values the sample shows as numbers or as nested JSON, so
     * callers must parse or convert them themselves.
     */
    private String no;
    private String subtitle;
    private String img;
    /**
     * name is the only field that has no entry in the sample above.
     */
    private String name;
    private String subtimelabel;
    private String time;
    private String cmdType;
    private String unitKey;
    /**
     * param holds JSON text such as the sample object, stored unparsed; callers that need its keys
     * must parse it first.
     */
    private String param;

    public String getAssociated_no() {
        return associated_no;
    }

    public void setAssociated_no(String associated_no) {
        this.associated_no = associated_no;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtimelabel() {
        return subtimelabel;
    }

    public void setSubtimelabel(String subtimelabel) {
        this.subtimelabel = subtimelabel;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCmdType() {
        return cmdType;
    }

    public void setCmdType(String cmdType) {
        this.cmdType = cmdType;
    }

    public String getUnitKey() {
        return unitKey;
    }

    public void setUnitKey(String unitKey) {
        this.unitKey = unitKey;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
