/*
 * Shares a web link through the Umeng social SDK to one platform, chosen by an integer code, and
 * reports each stage of the share through Alert messages. open maps the code to a platform, wraps
 * the title, description, cover image and URL into a web card, and starts the share with the
 * listener held in a field. When a share succeeds from a UserWebviewActivity whose cno is
 * non-empty, that listener posts a BlockEvent carrying the cno on the default EventBus.
 */
package com.dralarel.doctor.pdu.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import com.dralarel.doctor.units.exer_chapter.model.BlockEvent;
import com.dralarel.doctor.units.user_webview.page.UserWebviewActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;

/**
 *  分享组件
 *  // 需要使用：在分享回调 onResult 方法中发送EventBus
 */

public class Share {


    private Activity activity;

    public Share(Activity activity) {
        this.activity = activity;
    }

    private ProgressDialog dialog;

    /**
     * 打开窗口.
     */
    public void open(int share_ch,String title,String desc,String cover,String url) {

        // Codes 0 to 5 map to Sina Weibo, WeChat friend, WeChat moments, WeChat favorites, QQ and
        // QQ Zone, in that order. Any other code leaves share_media null.
        SHARE_MEDIA share_media = null;
        switch (share_ch) {
            case 0:
                share_media = SHARE_MEDIA.SINA;     // 新浪微博
                break;
            case 1:
                share_media = SHARE_MEDIA.WEIXIN;   // 微信好友
                break;
            case 2:
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;  // 微信朋友圈
                break;
            case 3:
                share_media = SHARE_MEDIA.WEIXIN_FAVORITE; // 微信收藏
                break;
            case 4:
                share_media = SHARE_MEDIA.QQ; // QQ
                break;
            case 5:
                share_media = SHARE_MEDIA.QZONE; // QQ空间
                break;
        }

        // An unknown code, such as 6 or -1, stops here after an alert, so no share is started.
        if(share_media == null){
            Alert.open("不存在该分享类型");
            return;
        }
        UMImage thumb =  new UMImage(activity, cover);
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(desc);//描述
        new ShareAction(activity).setPlatform(share_media)
                .setCallback(umShareListener)
                .withMedia(web)
                .share();
    }

    /**
     * 回调
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Alert.open("开始分享");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Alert.open("成功了");
            // Only a UserWebviewActivity carries the cno read here. From any other activity, a
            // successful share only shows the alert.
            if (activity instanceof UserWebviewActivity){
                Log.e("TAG", "onResult: 拿到回调");
                String cno = ((UserWebviewActivity) activity).cno;
                // An empty cno means there is nothing to report, so no BlockEvent is posted.
                if (!cno.equals("")){
                    EventBus.getDefault().post(new BlockEvent(cno));
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Alert.open("失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Alert.open("取消了");
        }
    };





}
