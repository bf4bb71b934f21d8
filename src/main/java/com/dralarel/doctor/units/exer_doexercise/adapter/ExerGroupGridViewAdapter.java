package com.dralarel.doctor.units.exer_doexercise.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.exer_doexercise.model.ExerGroupBean;
import com.dralarel.doctor.utils.DensityUtil;
import com.dralarel.doctor.utils.DrawableUtil;
import com.dralarel.doctor.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of question numbers for a group, each cell colored by its answer status.
 */
public class ExerGroupGridViewAdapter extends ArrayAdapter<ExerGroupBean.QuestionBean> {
    private Context mContext;
    private int layoutResourceId;
    private List<ExerGroupBean.QuestionBean> mGridData = new ArrayList<>();
    private final int sp30;
    private final int dp30;
    private final int gridW;

    public ExerGroupGridViewAdapter(Context mContext, int layoutResourceId, List<ExerGroupBean.QuestionBean> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = mGridData;

        // Sizes are computed once here, so a later style or screen change needs a new adapter.
        sp30 = SkbApp.style.fontsize(30, false);
        dp30 = DensityUtil.dp2px(mContext, 25.0F);
        // Cells are squares one eighth of the screen width; for example, 1080 px gives 135 px
        // cells.
        gridW = (int) (ScreenUtils.getScreenWidth() * 0.125);
    }

    public void setGridData(List<ExerGroupBean.QuestionBean> mGridData) {
        this.mGridData = mGridData;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The context must be an Activity, or this cast throws.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tv_question_num);
            holder.itemGridGroup = (FrameLayout) convertView.findViewById(R.id.item_grid_group);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Cell size is reapplied on every call, recycled views included.
        holder.itemGridGroup.setLayoutParams(new AbsListView.LayoutParams(gridW, gridW));
        ExerGroupBean.QuestionBean questionBean = mGridData.get(position);
        // The index is zero-based but shown one-based. The addition runs before the concatenation,
        // so index 0 displays "1", not "01".
        holder.textView.setText(questionBean.groupQuestionIndex + 1 + "");
        holder.textView.setTextSize(sp30);
        // 0: not answered, 1: right, 2: wrong
        switch (questionBean.answerStatusCode) {
            case 0:
                Drawable drawable0 = DrawableUtil.genRoundDrawable(dp30, Style.white1, Style.gray3, 2);
                holder.textView.setBackground(drawable0);
                holder.textView.setTextColor(Style.gray2);

                break;
            case 1:
                Drawable drawable1 = DrawableUtil.genRoundDrawable(dp30, Style.green2, Style.green1, 2);
                holder.textView.setBackground(drawable1);
                holder.textView.setTextColor(Style.green1);
                break;
            case 2:
                Drawable drawable2 = DrawableUtil.genRoundDrawable(dp30, Style.red2, Style.red1, 2);
                holder.textView.setBackground(drawable2);
                holder.textView.setTextColor(Style.red1);
                break;
        }

        // A status code other than 0, 1 or 2 leaves the background and color from the row that
        // last used this recycled view.
        return convertView;

    }

    /**
     * Stored as the view's tag so recycled cells skip findViewById.
     */
    private class ViewHolder {
        FrameLayout itemGridGroup;
        TextView textView;

    }

}
