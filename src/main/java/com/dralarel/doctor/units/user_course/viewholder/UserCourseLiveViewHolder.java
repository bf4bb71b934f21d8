/*
 * Binds one live-course entry to a list row. The constructor parses the style JSON array once,
 * looks up the row views and applies fixed divider colors and font sizes. setData picks a style
 * object by the entry's live_status and takes the colors, icon and status text from it. It also
 * sets the divider lines from the row's position and shows a cache label based on the video cache
 * check.
 */
package com.dralarel.doctor.units.user_course.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.download_my.util.CacheVideoUtil;
import com.dralarel.doctor.units.user_course.model.UserCourseLiveBean;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;

public class UserCourseLiveViewHolder extends BaseViewHolder<UserCourseLiveBean> {
    private final ImageView ivIcon;
    private final TextView tvTime;
    private final TextView tvTitle;
    private final TextView tvStatus;
    private final TextView tv_cache;
    private final View topLine;
    private final View bottomLine;
    private final View underline;
    /**
     * Indexed by live_status in setData, so each status value must be a valid index into this
     * array.
     */
    private final JSONArray styleJsonArr;
    private  String iconColor;
    public UserCourseLiveViewHolder(final ViewGroup parent, String styleArr) {
        super(parent, R.layout.item_user_course_live);
        styleJsonArr = JsonUtil.toJSONArray(styleArr);
        ivIcon = $(R.id.iv_icon);
        tvTime = $(R.id.tv_time);
        tvTitle = $(R.id.tv_title);
        tvStatus = $(R.id.tv_status);
        tv_cache = $(R.id.tv_cache);
        topLine = $(R.id.top_line);
        bottomLine = $(R.id.bottom_line);
        underline = $(R.id.underline);
        topLine.setBackgroundColor(Style.gray4);
        bottomLine.setBackgroundColor(Style.gray4);
        underline.setBackgroundColor(Style.gray4);

        tv_cache.setTextColor(Style.themeA1);
        tvTime.setTextSize(SkbApp.style.fontsize(24,false));
        tvTitle.setTextSize(SkbApp.style.fontsize(30,false));
        tvStatus.setTextSize(SkbApp.style.fontsize(24, false));
        tv_cache.setTextSize(SkbApp.style.fontsize(24, false));
    }
    @Override
    public void setData(final UserCourseLiveBean data) {
        super.setData(data);
        int pos = getAdapterPosition();

        int count = getOwnerAdapter().getItemCount();
        // Dividers join neighbouring rows: with three rows, row 0 hides its top line, row 2 hides
        // its bottom line and row 1 shows both; a single row hides both.
        if(count>=2){
            if(pos==0){
                topLine.setVisibility(View.INVISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
            }else{
               if(pos==count-1){
                   topLine.setVisibility(View.VISIBLE);
                   bottomLine.setVisibility(View.INVISIBLE);
               }else{
                   topLine.setVisibility(View.VISIBLE);
                   bottomLine.setVisibility(View.VISIBLE);
               }
            }
        }else{
           topLine.setVisibility(View.INVISIBLE);
           bottomLine.setVisibility(View.INVISIBLE);
        }

        JSONObject styleJsonObj = styleJsonArr.getJSONObject(data.live_status);
        String color1 = styleJsonObj.getString("color1");
        // Each style value goes through Pdu.dp.str before Color.parseColor, which accepts only
        // color strings such as #RRGGBB and throws on anything else.
        color1 = Pdu.dp.str(color1);

        String color2 = styleJsonObj.getString("color2");
        color2 = Pdu.dp.str(color2);

        String color3 = styleJsonObj.getString("color3");
        color3 = Pdu.dp.str(color3);

        iconColor = styleJsonObj.getString("icon_color");
        iconColor = Pdu.dp.str(iconColor);

        String icon = styleJsonObj.getString("icon");
        icon = SkbApp.style.iconStr(icon);
        CommonUtil.bindImgWithColor(icon, Color.parseColor(iconColor), ivIcon);

        tvTime.setTextColor(Color.parseColor(color1));
        tvTitle.setTextColor(Color.parseColor(color2));
        tvStatus.setTextColor(Color.parseColor(color3));

        tvTime.setText(data.time);
        tvTitle.setText(data.title);
        // Status 3 shows vod_time, then text2 and the vod_lastaction percentage when that is above
        // zero (45 gives "<vod_time>  <text2>:45%"); otherwise it shows vod_time and text1. Other
        // statuses show text1 alone.
        if(3==data.live_status){
            String text1 = styleJsonObj.getString("text1");
            String text2 = styleJsonObj.getString("text2");
            if(data.vod_lastaction>0){
                tvStatus.setText(data.vod_time+"  "+text2+":"+data.vod_lastaction+"%");
            }else{
                tvStatus.setText(data.vod_time+"  "+text1);
            }
        }else{
            String text1 = styleJsonObj.getString("text1");
            tvStatus.setText(text1);
        }

        // Only a result of 2 from checkVideoCache shows the label; otherwise the label is cleared,
        // because holders are reused for other entries.
        if(CacheVideoUtil.getInstance().checkVideoCache(data.folder)==2){
            tv_cache.setText("已缓存");
        }else{
            tv_cache.setText("");
        }
    }

}
