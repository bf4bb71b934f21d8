/*
 * Shows one exercise group in a summary list. Each group has a title, a "错题解析" link shown only
 * when some question's answerStatusCode is 2, and a grid of question numbers fed by
 * ExerGroupGridViewAdapter. Clicks on the link and on grid cells go to optional listeners along
 * with the holder's adapter position, which tells the owner which group was clicked. Both
 * listeners are read at click time, so they can be set after construction.
 */
package com.dralarel.doctor.units.exer_doexercise.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.exer_doexercise.adapter.ExerGroupGridViewAdapter;
import com.dralarel.doctor.units.exer_doexercise.model.ExerGroupBean;
import com.dralarel.doctor.widgets.MyGridView;

public class ExerSummaryViewHolder extends BaseViewHolder<ExerGroupBean> {
    private final LinearLayout ll_header_group;
    private TextView tv_group_title;
    private TextView tv_wrong_parse;
    private MyGridView grid_question_number;
    private GridItemOnClickListener gridItemOnClickListener;
    /**
     * This context is kept only to build the grid adapter on each bind.
     */
    private Context context;
    private WrongParseOnClickListener wrongParseOnClickListener;

    public ExerSummaryViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_summary_group);
        this.context = context;
        grid_question_number = (MyGridView) $(R.id.grid_question_number);
        ll_header_group = (LinearLayout) $(R.id.ll_header_group);
        tv_group_title = (TextView) $(R.id.tv_group_title);
        tv_wrong_parse = (TextView) $(R.id.tv_wrong_parse);

        ll_header_group.setBackgroundColor(Style.gray6);
        tv_group_title.setTextSize(SkbApp.style.fontsize(28, false));
        tv_group_title.setTextColor(Style.gray1);
        tv_wrong_parse.setTextSize(SkbApp.style.fontsize(28, false));
        tv_wrong_parse.setTextColor(Style.themeA1);
        tv_wrong_parse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wrongParseOnClickListener != null) {
                    // getAdapterPosition is read at click time, so it follows the group's current
                    // place even after items shift. During a pending layout change it can be
                    // RecyclerView.NO_POSITION (-1).
                    wrongParseOnClickListener.wrongParseOnClick(getAdapterPosition());
                }
            }
        });
        grid_question_number.setBackgroundColor(Style.white1);
        grid_question_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (gridItemOnClickListener != null) {
                    // position is the cell index within this group's grid, while adapterPosition
                    // identifies the group itself.
                    gridItemOnClickListener.gridItemOnClick(parent, view, position, id, getAdapterPosition());
                }
            }
        });
    }

    @Override
    public void setData(ExerGroupBean data) {
        tv_group_title.setText(data.groupTitle);
        // The loop stops at the first question with status 2. An empty questionListInfo leaves
        // flag false, so the link stays hidden.
        boolean flag = false;
        for (int i = 0; i < data.questionListInfo.size(); i++) {
            if (data.questionListInfo.get(i).answerStatusCode == 2) {
                flag = true;
                break;
            }
        }
        if (flag) {
            tv_wrong_parse.setVisibility(View.VISIBLE);
            tv_wrong_parse.setText("错题解析");
        } else {
            // INVISIBLE rather than GONE keeps the link's space in the header, so the title does
            // not shift between groups.
            tv_wrong_parse.setVisibility(View.INVISIBLE);
        }

        // A new grid adapter is built on every bind because the holder is recycled across groups.
        // The grid must always show the questions of the group just bound.
        ExerGroupGridViewAdapter exerGroupGridViewAdapter = new ExerGroupGridViewAdapter(context, R.layout.item_grid_group, data.questionListInfo);
        grid_question_number.setAdapter(exerGroupGridViewAdapter);
        exerGroupGridViewAdapter.notifyDataSetChanged();
    }

    public void setGridItemOnClickListener(GridItemOnClickListener gridItemOnClickListener) {
        this.gridItemOnClickListener = gridItemOnClickListener;
    }

    public void setWrongParseOnClickListener(WrongParseOnClickListener wrongParseOnClickListener) {
        this.wrongParseOnClickListener = wrongParseOnClickListener;
    }

    public interface GridItemOnClickListener {
        void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int adapterPosition);
    }

    public interface WrongParseOnClickListener {
        void wrongParseOnClick(int adapterPosition);
    }


}
