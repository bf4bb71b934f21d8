/*
 * Renders one chapter row of the wrong-answers list from a PointBean. The row shows the chapter
 * name, a green count of consolidated items, a red count of the remaining ones and a progress bar
 * of the consolidated share. The constructor inflates the row, finds its views and caches font
 * sizes from the app style. setData applies colours and sizes, fills in the counts, chooses which
 * halves to show and hides the bottom connector on the last chapter. A tap on either half goes to
 * the listener given to setErvOnItemClickListener, along with the row's adapter position at the
 * time of the tap.
 */
package com.dralarel.doctor.units.user_wrongs.viewholder;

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
import com.dralarel.doctor.utils.DensityUtil;
import com.dralarel.doctor.utils.DrawableUtil;
import com.dralarel.doctor.widgets.NumberProgressBar;

public class UserWrongsChapterViewHolder extends BaseViewHolder<PointBean> {

    View topLine;
    ImageView ivDot;
    View bottomLine;
    TextView title;
    TextView tvLeftConsolidate;
    TextView tvLeftConsolidateCount;
    TextView tvLeftConsolidateUnit;
    LinearLayout llWrongLeftConsolidate;
    TextView tvRightConsolidate;
    TextView tvRightConsolidateCount;
    TextView tvRightConsolidateUnit;
    LinearLayout llWrongRightConsolidate;
    LinearLayout llContainer;

    private BaseUnitActivity activity;
    private String chapterKey;
    private final NumberProgressBar npbConsolidate;
    /**
     * Sizes from SkbApp.style.fontsize for steps 20, 30 and 40. They are computed once per holder
     * so setData does not recompute them on every bind.
     */
    private final int sp20;
    private final int sp30;
    private final int sp40;
    private final int screenWidth;

    public UserWrongsChapterViewHolder(ViewGroup parent, Context context, String chapterKey) {
        super(parent, R.layout.item_wrong_lv1);

        // The context must be a BaseUnitActivity, or this cast throws a ClassCastException; the
        // activity supplies the window manager used below.
        activity = (BaseUnitActivity) context;
        this.chapterKey = chapterKey;
        topLine = $(R.id.top_line);
        ivDot = $(R.id.iv_dot);
        bottomLine = $(R.id.bottom_line);
        title = $(R.id.title);
        tvLeftConsolidate = $(R.id.tv_left_consolidate);
        tvLeftConsolidateCount = $(R.id.tv_left_consolidate_count);
        tvLeftConsolidateUnit = $(R.id.tv_left_consolidate_unit);
        npbConsolidate = $(R.id.npb_consolidate);
        llWrongLeftConsolidate = $(R.id.ll_wrong_left_consolidate);
        tvRightConsolidate = $(R.id.tv_right_consolidate);
        tvRightConsolidateCount = $(R.id.tv_right_consolidate_count);
        tvRightConsolidateUnit = $(R.id.tv_right_consolidate_unit);
        llWrongRightConsolidate = $(R.id.ll_wrong_right_consolidate);
        llContainer = $(R.id.ll_container);

        sp20 = SkbApp.style.fontsize(20, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp40 = SkbApp.style.fontsize(40, false);
        // Width of the default display, read through the activity's window manager.
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    @Override
    public void setData(final PointBean data) {
        // Styling is applied again on every bind because a recycled holder can be bound to a
        // different chapter.
        llContainer.setBackgroundColor(Style.gray6);
        topLine.setBackgroundColor(Style.themeA1);
        bottomLine.setBackgroundColor(Style.themeA1);
        title.setTextColor(Style.gray1);
        title.setTextSize(sp30);
        tvLeftConsolidate.setTextColor(Style.gray2);
        tvLeftConsolidate.setTextSize(sp20);
        tvLeftConsolidateUnit.setTextColor(Style.gray2);
        tvLeftConsolidateUnit.setTextSize(sp20);
        tvLeftConsolidateCount.setTextColor(Style.green1);
        tvLeftConsolidateCount.setTextSize(sp40);
        tvRightConsolidate.setTextColor(Style.gray2);
        tvRightConsolidate.setTextSize(sp20);
        tvRightConsolidateUnit.setTextColor(Style.gray2);
        tvRightConsolidateUnit.setTextSize(sp20);
        tvRightConsolidateCount.setTextColor(Style.red1);
        tvRightConsolidateCount.setTextSize(sp40);
        // The dot drawable is rebuilt on each bind, with 3dp converted to pixels for the current
        // screen density.
        Drawable dot = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
        ivDot.setImageDrawable(dot);
        int leftConsolidate = data.comprehensive.allConsolidate;
        tvLeftConsolidateCount.setText("" + leftConsolidate);
        // The right count is what is still unconsolidated. For example, with 7 wrong and 3
        // consolidated, the left shows 3 and the right shows 4.
        int rightConsolidate = data.comprehensive.allWrong - data.comprehensive.allConsolidate;
        tvRightConsolidateCount.setText("" + rightConsolidate);
        npbConsolidate.setUnreachedBarColor(Style.red1);
        npbConsolidate.setReachedBarColor(Style.green1);

        title.setText(data.name);
        // Listeners are set on each bind, and the position is read at tap time, so it stays
        // correct if the list shifts after binding.
        llWrongLeftConsolidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ervOnItemClickListener.leftItemERVOnClick(v,getAdapterPosition());
            }
        });
        llWrongRightConsolidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ervOnItemClickListener.rightItemERVOnClick(v,getAdapterPosition());
            }
        });
        // Float division, then truncation: 3 of 7 gives 300/7 = 42.86, stored as 42. The value
        // reaches exactly 100 only when every wrong item is consolidated.
        int progress = (int) (data.comprehensive.allConsolidate * 100f / data.comprehensive.allWrong);
        npbConsolidate.setProgress(progress);
        // With nothing consolidated only the right half shows, and at 100 only the left. Anything
        // in between shows both.
        if (leftConsolidate == 0) {
            llWrongLeftConsolidate.setVisibility(View.GONE);
            llWrongRightConsolidate.setVisibility(View.VISIBLE);
        } else if (progress == 100) {
            llWrongLeftConsolidate.setVisibility(View.VISIBLE);
            llWrongRightConsolidate.setVisibility(View.GONE);
        } else {
            llWrongLeftConsolidate.setVisibility(View.VISIBLE);
            llWrongRightConsolidate.setVisibility(View.VISIBLE);
        }
        // INVISIBLE rather than GONE keeps the line's space in the layout while hiding it on the
        // last chapter.
        if (data.isEnd) {
            bottomLine.setVisibility(View.INVISIBLE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }

        if (data.isEnd) {
            bottomLine.setVisibility(View.INVISIBLE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }

    }

    //错题ERV item接口
    private ErvOnItemClickListener ervOnItemClickListener;

    /**
     * Both click handlers call this listener directly, so it has to be set before the row can be
     * tapped.
     */
    public void setErvOnItemClickListener(ErvOnItemClickListener ervOnItemClickListener) {
        this.ervOnItemClickListener = ervOnItemClickListener;
    }

    /**
     * Callback for the two halves of a row: left for the consolidated count and right for the
     * remaining one, each given the tapped view and the adapter position.
     */
    public interface ErvOnItemClickListener {
        void leftItemERVOnClick(View v, int adapterPosition);
        void rightItemERVOnClick(View v, int adapterPosition);
    }
}
