/*
 * Grid adapter that draws one rounded, numbered cell per QuestionBean, coloured by the question's
 * answer status and by the action string. Sizes are computed once in the constructor from the app
 * style, screen density and screen width. getView reuses rows through a holder stored in each
 * row's tag and picks a background and text colour for each status. setGridData swaps in a new
 * list and asks the grid to redraw.
 */
package com.dralarel.doctor.units.exam_doexam.adapter;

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

public class ExamGroupGridViewAdapter extends ArrayAdapter<ExerGroupBean.QuestionBean> {

    private Context mContext;
    private int layoutResourceId;
    private List<ExerGroupBean.QuestionBean> mGridData = new ArrayList<>();
    private String action;
    private final int sp30;
    private final int dp30;
    private final int gridW;

    public ExamGroupGridViewAdapter(Context mContext, int layoutResourceId,
                                List<ExerGroupBean.QuestionBean> questionBeanList, String action) {
        super(mContext, layoutResourceId, questionBeanList);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = questionBeanList ;
        this.action = action ;
        // sp30 is the style's font size for 30. dp30 holds 25dp converted to pixels and is passed
        // as the first argument to every genRoundDrawable call. gridW is one eighth of the screen
        // width, for example 135px on a 1080px-wide screen.
        sp30 = SkbApp.style.fontsize(30, false);
        dp30 = DensityUtil.dp2px(mContext, 25);
        gridW = (int) (ScreenUtils.getScreenWidth() * 0.125);
    }

    /**
     * Updates grid data and refresh grid items.
     */
    public void setGridData(List<ExerGroupBean.QuestionBean> mGridData) {
        // Stores the caller's list reference as it is, so later changes to that list appear on the
        // next redraw.
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    /**
     * getCount and getItem read mGridData rather than the list handed to the ArrayAdapter
     * superclass, so after setGridData the grid follows the new list.
     */
    @Override
    public int getCount() {
        return mGridData.size();
    }

    @Override
    public ExerGroupBean.QuestionBean getItem(int position) {
        return mGridData.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;

        // Inflates a row only when no recycled row is offered; a recycled row brings its holder
        // back through its tag. Inflation casts the context to Activity, so the adapter needs an
        // Activity context.
        if (row == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) row.findViewById(R.id.tv_question_num);
            holder.itemGridGroup = (FrameLayout) row.findViewById(R.id.item_grid_group);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        // Forces each cell to a gridW by gridW square on every bind, whether the row is new or
        // recycled.
        holder.itemGridGroup.setLayoutParams(new AbsListView.LayoutParams(gridW, gridW));

        ExerGroupBean.QuestionBean item = mGridData.get(position);
        // Shows a 1-based overall question number: startIndex plus the index within the group plus
        // one. For example, startIndex 10 and groupQuestionIndex 2 give 13. Prefixing an empty
        // string turns the int into text.
        holder.textView.setText("" + (item.startIndex + item.groupQuestionIndex + 1));
        holder.textView.setTextSize(sp30);
        // Status 0 is grey. Statuses 1 and 2 are both blue when action is "submit"; otherwise 1 is
        // green and 2 is red. Any other code keeps whatever background and colour the recycled row
        // already had. action must be non-null because equals is called on it.
        switch (item.answerStatusCode) {
            case 0:  //未答
                Drawable d = DrawableUtil.genRoundDrawable(dp30, Style.white1, Style.gray3, 2);
                holder.textView.setBackground(d);
                holder.textView.setTextColor(Style.gray2);
                break;
            case 1:  //已答
                if (action.equals("submit")) {
                    Drawable d1 = DrawableUtil.genRoundDrawable(dp30, Style.blue2, Style.blue1, 2);
                    holder.textView.setBackground(d1);
                    holder.textView.setTextColor(Style.blue1);
                } else {
                    Drawable d2 = DrawableUtil.genRoundDrawable(dp30, Style.green2, Style.green1, 2);
                    holder.textView.setBackground(d2);
                    holder.textView.setTextColor(Style.green1);
                }
                break;
            case 2:  //错误
                if (action.equals("submit")) {
                    Drawable d1 = DrawableUtil.genRoundDrawable(dp30, Style.blue2, Style.blue1, 2);
                    holder.textView.setBackground(d1);
                    holder.textView.setTextColor(Style.blue1);
                } else {
                    Drawable d2 = DrawableUtil.genRoundDrawable(dp30, Style.red2, Style.red1, 2);
                    holder.textView.setBackground(d2);
                    holder.textView.setTextColor(Style.red1);
                }
                break;
        }
        return row;
    }

    private class ViewHolder {
        FrameLayout itemGridGroup;
        TextView textView;
    }
}
