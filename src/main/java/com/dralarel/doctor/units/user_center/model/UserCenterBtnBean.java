package com.dralarel.doctor.units.user_center.model;

/**
 * A button row mapped from JSON through public fields. isEnd is not part of the sample below; the
 * fragment sets it on the last button of the whole list.
 */
public class UserCenterBtnBean {
    /**
     * type : pay_mine
     * label : 支付设置
     * icon : /uploads/2017091109581011585-1.jpg
     * subtext : 未开启免密支付
     * cmd_click : {"cmdType":"cmd://open_unit","param":{"unitKey":"myunit-pay_setting"}}
     */

    public String type;
    public String label;
    public String icon;
    public String subtext;
    public CmdClickBean cmd_click;
    public boolean isEnd;

    public static class CmdClickBean {
        /**
         * cmdType : cmd://open_unit
         * param : {"unitKey":"myunit-pay_setting"}
         */

        public String cmdType;
        public Object param;
    }
}
