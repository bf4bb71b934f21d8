/*
 * Binds a chapter or point row for a user's item list, whose mode is chosen by the string k. The
 * mode picks the right-hand icon once in the constructor and picks which comprehensive counter
 * setData shows. Clicks on the count area go to an optional ERVRightOnItemClickListener with the
 * holder's adapter position. setData also reapplies all colours and sizes, and hides the
 * connecting bottom line and underline on the row flagged isEnd.
 */
package com.dralarel.doctor.ui.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.model.PointBean;
import com.dralarel.doctor.pdu.utils.BaseUnitActivity;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.DensityUtil;
import com.dralarel.doctor.utils.DrawableUtil;

public class UserNoteChapterViewHolder extends BaseViewHolder<PointBean> {

    /**
     * Icon chosen per mode in the constructor; it stays null for "wrong" and any unlisted mode.
     */
    private String showlist_url;
    private final TextView tv_count;
    private final TextView title;
    private final View bottom_line;
    private View top_line;
    private final LinearLayout ll_container;
    private final  ImageView iv_dot;
    private final View underline;
    private final ImageView iv_icon;
    private final LinearLayout ll_note_count_area;
    private  BaseUnitActivity activity;
    /**
     * May be null; it is read at click time, so it can be set after construction.
     */
    private ERVRightOnItemClickListener ervRightOnItemClickListener;
    /**
     * Mode string compared in both switches; it must be non-null, because a Java switch on a null
     * String throws NullPointerException.
     */
    private String k;
    private PointBean data;

    public interface ERVRightOnItemClickListener {
        void rightIconItemERVOnClick(View v, int position);
    }


    /**
     * The context must be a BaseUnitActivity, otherwise the cast below throws ClassCastException.
     */
    public UserNoteChapterViewHolder(ViewGroup parent, Context context, String k) {
        super(parent, R.layout.item_qv_lv1);

        activity = (BaseUnitActivity) context;
        this.k=k;

        tv_count = $(R.id.tv_count);
        title = $(R.id.title);
        bottom_line = $(R.id.bottom_line);
        top_line =$(R.id.top_line);
        ll_container = $(R.id.ll_container);
        iv_dot =$(R.id.iv_dot);
        underline = $(R.id.underline);
        iv_icon = $(R.id.iv_icon);
        ll_note_count_area = $(R.id.ll_note_count_area);
        // Only the count area reports clicks here; the position is taken when the click happens,
        // so it follows moves in the adapter.
        ll_note_count_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ervRightOnItemClickListener!=null){
                    ervRightOnItemClickListener.rightIconItemERVOnClick(v,getAdapterPosition());
                }
            }
        });
        // "favorited" uses the "doexercise" icon, "mynote" and "updnote" share "showlist", and
        // "wrong" deliberately sets none.
        switch (k){
            case "favorited": showlist_url = SkbApp.style.icon("doexercise"); break;
            case "mynote":
            case "updnote": showlist_url = SkbApp.style.icon("showlist"); break;
            case "wrong": break;
        }

    }

    @Override
    public void setData(PointBean data) {
        this.data = data;

        title.setText(data.name);
        // Each mode shows its own counter, turned into text by concatenating it with "". An
        // unlisted mode leaves whatever text the recycled row had.
        switch (k){
            case "mynote": tv_count.setText(""+data.comprehensive.allNoted); break;
            case "updnote": tv_count.setText(""+data.comprehensive.allUpdnoted); break;
            case "favorited": tv_count.setText(""+data.comprehensive.allFavorited); break;
            case "wrong": tv_count.setText(""+data.comprehensive.allWrong); break;

        }
        // The dot drawable is rebuilt on every bind, with a size argument of 3dp converted to
        // pixels for the current screen density.
        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3f));
        iv_dot.setImageDrawable(drawable);

        ll_container.setBackgroundColor(Style.gray6);
        title.setTextSize(SkbApp.style.fontsize(30,false));
        title.setTextColor(Style.gray1);
        tv_count.setTextColor(Style.themeA1);
        tv_count.setTextSize(SkbApp.style.fontsize(24,false));
        underline.setBackgroundColor(Style.gray4);
        bottom_line.setBackgroundColor(Style.themeA1);
        top_line.setBackgroundColor(Style.themeA1);

        // The icon picked in the constructor is bound in the theme colour.
        CommonUtil.bindImgWithColor(showlist_url,Style.themeA1, iv_icon);

        //最后一个条目
        if (data.isEnd) {
            bottom_line.setVisibility(View.INVISIBLE);
            underline.setVisibility(View.INVISIBLE);
        }else{
            bottom_line.setVisibility(View.VISIBLE);
            underline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off count-area clicks.
     */
    public void setErvRightOnItemClickListener(ERVRightOnItemClickListener ervRightOnItemClickListener) {
        this.ervRightOnItemClickListener = ervRightOnItemClickListener;
    }

}
