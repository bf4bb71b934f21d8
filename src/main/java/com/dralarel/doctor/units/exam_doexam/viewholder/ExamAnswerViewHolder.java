/*
 * Renders one ExerGroupBean per row of an easyrecyclerview list. The constructor inflates
 * item_exam_answer, looks up its views and applies the app style once. setData then fills the
 * title, picks the row's answer code by data position and decides whether the wrong-question link
 * shows. The adapter must hand over the answer codes and the action with setAnswerCode before rows
 * are bound. The click listeners are read at tap time, so they may be set at any point, and each
 * tap passes getDataPosition so the listener learns which group was touched.
 */
package com.dralarel.doctor.units.exam_doexam.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.exam_doexam.adapter.ExamGroupGridViewAdapter;
import com.dralarel.doctor.units.exer_doexercise.model.ExerGroupBean;
import com.dralarel.doctor.widgets.MyGridView;

import java.util.List;

/**
 * One group of the exam's answer sheet: its title, its line of the answer codes (what the group
 * stands at, e.g. how many questions are answered or what the group scored), a wrong-question link
 * when reviewing ("parse") and the grid of question numbers in the colours of the action.
 */
public class ExamAnswerViewHolder extends BaseViewHolder<ExerGroupBean> {
    private final LinearLayout llHeaderGroup;
    private final TextView tvGroupTitle;
    private final TextView tvAnswerCode;
    private final TextView tvWrongParse;
    private final MyGridView gridQuestionNumber;
    private final Context context;
    /**
     * Indexed by data position: entry i is shown for the group at position i.
     */
    private List<String> answerCode;
    /**
     * Compared with "parse" to decide on the wrong-question link, and passed on to
     * ExamGroupGridViewAdapter; any other value, null included, hides the link.
     */
    private String action;
    private GridItemOnClickListener gridItemOnClickListener;
    private WrongParseOnClickListener wrongParseOnClickListener;

    public ExamAnswerViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_exam_answer);
        this.context = context;
        llHeaderGroup = $(R.id.ll_header_group);
        tvGroupTitle = $(R.id.tv_group_title);
        tvAnswerCode = $(R.id.tv_answer_code);
        tvWrongParse = $(R.id.tv_wrong_parse);
        gridQuestionNumber = $(R.id.grid_question_number);

        llHeaderGroup.setBackgroundColor(Style.gray6);
        tvGroupTitle.setTextSize(SkbApp.style.fontsize(28, false));
        tvGroupTitle.setTextColor(Style.gray1);
        tvAnswerCode.setTextSize(SkbApp.style.fontsize(24, false));
        tvAnswerCode.setTextColor(Style.gray3);
        tvWrongParse.setTextSize(SkbApp.style.fontsize(28, false));
        tvWrongParse.setTextColor(Style.themeA1);
        tvWrongParse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be unset, and a tap then does nothing.
                if (wrongParseOnClickListener != null) {
                    wrongParseOnClickListener.wrongParseOnClick(getDataPosition());
                }
            }
        });
        gridQuestionNumber.setBackgroundColor(Style.white1);
        gridQuestionNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (gridItemOnClickListener != null) {
                    // position is the cell within this group's grid; the last argument is the
                    // group's data position.
                    gridItemOnClickListener.gridItemOnClick(parent, view, position, id, getDataPosition());
                }
            }
        });
    }

    /** The answer codes, one per group in the adapter's order, and the action ("submit" or "parse"). */
    public void setAnswerCode(List<String> answerCode, String action) {
        this.answerCode = answerCode;
        this.action = action;
    }

    @Override
    public void setData(ExerGroupBean data) {
        tvGroupTitle.setText(data.groupTitle);
        int group = getDataPosition();
        // Falls back to "" when setAnswerCode was not called or has fewer entries than there are
        // groups. For example, 3 codes and a row at data position 3 give "", and the code line is
        // hidden. group >= 0 also guards a negative data position.
        String code = answerCode != null && group >= 0 && group < answerCode.size() ? answerCode.get(group) : "";
        tvAnswerCode.setText(code);
        tvAnswerCode.setVisibility(TextUtils.isEmpty(code) ? View.GONE : View.VISIBLE);

        // wrong becomes true if any question has status 2, meaning answered wrong; the loop does
        // not stop early.
        boolean wrong = false;
        for (ExerGroupBean.QuestionBean info : data.questionListInfo) {
            wrong |= info.answerStatusCode == 2;
        }
        if ("parse".equals(action) && wrong) {
            tvWrongParse.setVisibility(View.VISIBLE);
            tvWrongParse.setText("错题解析");
        } else {
            // INVISIBLE, not GONE, so the header keeps the link's space whether or not it shows.
            tvWrongParse.setVisibility(View.INVISIBLE);
        }

        // A fresh grid adapter is made on every bind, so a recycled row never shows another
        // group's questions.
        ExamGroupGridViewAdapter adapter = new ExamGroupGridViewAdapter(context, R.layout.item_grid_group, data.questionListInfo, action);
        gridQuestionNumber.setAdapter(adapter);
    }

    public void setGridItemOnClickListener(GridItemOnClickListener gridItemOnClickListener) {
        this.gridItemOnClickListener = gridItemOnClickListener;
    }

    public void setWrongParseOnClickListener(WrongParseOnClickListener wrongParseOnClickListener) {
        this.wrongParseOnClickListener = wrongParseOnClickListener;
    }

    /** A question number was tapped: position in the group, groupIndex the group's place. */
    public interface GridItemOnClickListener {
        void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int groupIndex);
    }

    /** The wrong-question link of group i was tapped. */
    public interface WrongParseOnClickListener {
        void wrongParseOnClick(int i);
    }
}
