/*
 * Holds app-wide constants: integer request and result codes for activity results, string tags, a
 * video storage path with its playlist file name, two numeric settings for an IM SDK and an action
 * string for the WeChat pay callback. Only VIDEO_URL is computed at run time, and it is built once
 * when the class is first loaded.
 */
package com.dralarel.doctor;

import android.os.Environment;

public class Config {
    /**
     * The request and result codes here and below run from 1 to 16, and each value is used once.
     * An onActivityResult check against one code therefore cannot match another, so a new code
     * should take an unused number such as 17.
     */
    public static final int UNIT_REQUEST_CODE = 1; //单元列表请求码
    public static final int UNIT_RESULT_CODE = 2;
    public static final int BACK_CODE = 3;
    public static final int CLOSE_UNIT_CODE = 4;
    public static final int EXER_PARSE_REQUEST_CODE = 5; //习题解析请求码
    public static final int EXER_PARSE_RESULT_CODE = 6;
    public static final int EXER_WRITE_NOTE_REQUEST_CODE = 7; //习题详情我的笔记
    public static final int EXER_WRITE_NOTE_RESULT_CODE = 8;
    public static final String serverTime = "serverTime";
    /**
     * Begins with a slash so it can be appended straight onto a video directory path that has no
     * trailing slash of its own.
     */
    public static final String M3U8NAME = "/v.f220.m3u8";
    /**
     * Evaluated once at class load from the path of the external storage root File. For a root of
     * /storage/emulated/0 the value is /storage/emulated/0/zjt/video/, and the trailing slash lets
     * a file or folder name be appended directly.
     */
    public static final String VIDEO_URL = Environment.getExternalStorageDirectory() + "/zjt/video/";
    /**
     * The string tags below all hold distinct values, so any two can be told apart when used as
     * keys. Most equal their constant name in lower case, but REBOOTTIME holds reboot.
     */
    public static final String STARTUP = "startup"; //启动
    public static final String STARTUP_FIRST = "startup_first"; //启动第一次
    public static final String HOME = "home";
    public static final String REBOOTTIME = "reboot";
    public static final String PORTAL = "portal";
    public static final String USER_CENTER = "user_center";
    public static final String USER_ORDER = "user_order";
    public static final String USER_ORDER_DETAILS = "user_order_details";
    public static final String USER_WRONGS = "user_wrongs";
    public static final String USER_SUBJECT = "user_subject";
    public static final String USER_AREA = "user_area";
    public static final String USER_LOGIN = "user_login";
    public static final String USER_COURSE = "user_course";
    public static final String USER_COURSE_CENTER = "user_course_center";
    public static final String USER_COURSE_LIVE = "user_course_live";
    public static final String USER_COURSE_VOD = "user_course_vod";
    public static final String USER_FINDPASSWORD = "user_findpassword";
    public static final String USER_REG = "user_reg";
    public static final String USER_IDENTITY = "user_identity";
    public static final String USER_NEWS = "user_news";
    public static final String USER_WEBVIEW = "user_webview";
    public static final String USER_PORTFOLIO = "user_portfolio"; //个人信息
    public static final String USER_NOTE = "user_note"; //我的笔记
    public static final String USER_FAVORITE = "user_favorite"; //我的收藏
    public static final String USER_FEEDBACK = "user_feedback";
    public static final String USER_WALLET = "user_wallet"; //我的钱包
    public static final String USER_QUESTION_SET = "user_question_set"; //已做习题列表
    public static final String USER_QUESTION_SET_LIST = "user_question_set_list"; //有问题子项列表
    public static final String USER_TRANSACTION = "user_transaction";
    public static final int USER_CENTER_REQUEST_CODE = 13;
    public static final int USER_CENTER_RESULT_CODE = 14;
    public static final int USER_ADDRESS_REQUEST_CODE = 15;
    public static final int USER_ADDRESS_RESULT_CODE = 16;
    public static final String SHOP_PRODUCT = "shop_product";
    public static final String SHOP_PRODUCTLIST = "shop_productlist";
    public static final String SHOP_CART = "shop_cart";
    public static final String USER_ADDRESS = "user_address";
    public static final String EXER_CHAPTER = "exer_chapter";
    public static final String EXER_DOEXERCISE = "exer_doexercise";
    public static final String EXAM_ITEM = "exam_item";
    public static final String EXAM_DOEXAM = "exam_doexam";
    public static final String DOWNLOAD_PREPARE_COURSEVIDEO = "download_prepare_coursevideo";
    public static final String DOWNLOAD_DOWNLOADING = "download_downloading";
    public static final String DOWNLOAD_MY = "download_my";
    public static final String COUPON_MY = "coupon_my"; //我的优惠券
    public static final String COUPON_DETAILS = "coupon_details";

    public static final int EXER_MORE_NOTE_REQUEST_CODE = 9;
    public static final int EXER_MORE_NOTE_RESULT_CODE = 10;
    public static final int USER_NOTE_LIST_REQUEST_CODE = 11;
    public static final int USER_NOTE_LIST_RESULT_CODE = 12;

    public static final int TX_IM_SDK_APPID = 1400075190;
    public static final int TX_IM_ACCOUNT_TYPE = 23731;

    //微信支付回调
    public static final String ACTION = "WXPayCallBack";

}
