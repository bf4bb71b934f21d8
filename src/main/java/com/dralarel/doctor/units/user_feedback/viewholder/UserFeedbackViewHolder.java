/*
 * Shows one contact entry in the feedback screen's list and performs its action when the button is
 * tapped. The constructor inflates the row layout, applies fixed colors and font sizes, and
 * installs a single button listener that reads whatever bean setData stored last. setData must run
 * before any tap, because the listener switches on the stored bean's type and that field is null
 * until then. setData also loads the icon through Glide as a gray-tinted bitmap, fills in the
 * label and value text, and shows or hides the button according to the type.
 */
package com.dralarel.doctor.units.user_feedback.viewholder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.units.user_feedback.model.FeedbackBtnBean;
import com.dralarel.doctor.utils.DrawableUtil;
import com.dralarel.doctor.widgets.StateButton;

public class UserFeedbackViewHolder extends BaseViewHolder<FeedbackBtnBean> {

    private ImageView ivIcon;
    private TextView tvTitle,tvSubtitle;
    private StateButton btn;
    private LinearLayout itemFeedbackBtn;

    /**
     * Bean from the most recent setData; because the row can be rebound, the click listener reads
     * it at tap time instead of capturing it.
     */
    private FeedbackBtnBean data;

    /**
     * Target of the icon load in progress, kept so a rebind can cancel it.
     */
    private SimpleTarget<Bitmap> iconTarget;

    public UserFeedbackViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_feedback_btn);

        ivIcon = $(R.id.iv_icon);
        tvTitle = $(R.id.tv_title);
        tvSubtitle = $(R.id.tv_subtitle);
        btn = $(R.id.btn);
        itemFeedbackBtn = $(R.id.item_feedback_btn);

        itemFeedbackBtn.setBackgroundColor(Style.white1);

        tvTitle.setTextColor(Style.gray2);
        tvSubtitle.setTextColor(Style.gray1);
        tvTitle.setTextSize(SkbApp.style.fontsize(28,false));
        tvSubtitle.setTextSize(SkbApp.style.fontsize(30,false));
        btn.setTextSize(SkbApp.style.fontsize(30,false));
        btn.setStateStrokeColor(Style.gray2,Style.gray2,Style.gray2);
        btn.setStateTextColor(Style.gray2,Style.gray2,Style.gray2);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "tel", "qq_group" and "qq" lead to an action; any other type does nothing
                // on a tap.
                switch (data.type){
                    case "tel":
                        callPhone(data.value);
                        break;
                    case "qq_group":
                        joinQQGroup(data.data.androidkey);
                        break;
                    case "qq":
                        // The stored value is put in as the uin parameter of the QQ chat URI.
                        String url="mqqwpa://im/chat?chat_type=wpa&uin="+data.value;
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        break;
                }
            }
        });
    }

    @Override
    public void setData(FeedbackBtnBean data) {
        super.setData(data);
        this.data = data;

        String iconUrl = SkbApp.style.iconStr(data.icon);
        // Cancelling the earlier load stops a late result for a previous bean from replacing this
        // row's icon.
        if (iconTarget != null) {
            Glide.clear(iconTarget);
        }
        iconTarget = Glide.with(ivIcon.getContext()).load(iconUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                // The icon is tinted gray2 to match the title and button colors.
                Drawable drawable1 = DrawableUtil.bitmap2drawable(resource);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable1,Style.gray2);
                ivIcon.setImageDrawable(tint_drawable);
            }
        });

        tvTitle.setText(data.label);
        tvSubtitle.setText(data.value);

        // For "weixin" and "mail", INVISIBLE hides the button but keeps its space in the layout. A
        // type not listed leaves the visibility and text from the row's previous bind.
        switch (data.type){
            case "tel":
                btn.setVisibility(View.VISIBLE);
                btn.setText(data.btn);
                break;
            case "qq":
                btn.setVisibility(View.VISIBLE);
                btn.setText(data.btn);
                break;
            case "qq_group":
                btn.setVisibility(View.VISIBLE);
                btn.setText(data.btn);
                break;
            case "weixin":
                btn.setVisibility(View.INVISIBLE);
                break;
            case "mail":
                btn.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /****************
     *
     * 发起添加群流程。
     *
     * @param key 群的 key
     ******************/
    public boolean joinQQGroup(String key) {
        // The group key is appended to an already URL-encoded query string. Returns true if an
        // activity was started; on any exception it shows the alert and returns false.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            getContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Alert.open("未安装手Q或安装的版本不支持");
            return false;
        }
    }
    public void callPhone(String phoneNum){
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent=new Intent(Intent.ACTION_DIAL);
        Uri data=Uri.parse("tel:"+phoneNum);
        intent.setData(data);
        getContext().startActivity(intent);
    }
}
