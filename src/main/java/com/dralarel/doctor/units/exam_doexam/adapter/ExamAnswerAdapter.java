/*
 * Recycler adapter over ExerGroupBean groups whose rows are ExamAnswerViewHolder instances. Every
 * holder it creates gets the same answer codes, action string and two click listeners held by this
 * adapter. Set both listeners before the list creates its holders, because each holder receives
 * the listener values only at creation.
 */
package com.dralarel.doctor.units.exam_doexam.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.units.exam_doexam.viewholder.ExamAnswerViewHolder;
import com.dralarel.doctor.units.exer_doexercise.model.ExerGroupBean;

import java.util.List;

public class ExamAnswerAdapter extends RecyclerArrayAdapter<ExerGroupBean> {

    private Context context;
    private List<String> answerCode;
    private String action;

    public ExamAnswerAdapter(Context context, List<String> answerCode, String action) {
        super(context);
        this.context = context;
        this.answerCode = answerCode;
        this.action = action;
    }

    /**
     * Builds a holder and hands it the shared answer codes, the action and the current listeners.
     * A listener set later does not reach holders already made, and a listener that was never set
     * is passed on as null.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        ExamAnswerViewHolder answerViewHolder = new ExamAnswerViewHolder(parent, context);
        answerViewHolder.setAnswerCode(answerCode,action);
        answerViewHolder.setGridItemOnClickListener(gridItemOnClickListener);
        answerViewHolder.setWrongParseOnClickListener(wrongParseOnClickListener);
        return answerViewHolder;
    }


    private ExamAnswerViewHolder.GridItemOnClickListener gridItemOnClickListener;

    public void setGridItemOnClickListener(ExamAnswerViewHolder.GridItemOnClickListener gridItemOnClickListener) {
        this.gridItemOnClickListener = gridItemOnClickListener;
    }


    private ExamAnswerViewHolder.WrongParseOnClickListener wrongParseOnClickListener;

    public void setWrongParseOnClickListener(ExamAnswerViewHolder.WrongParseOnClickListener wrongParseOnClickListener) {
        this.wrongParseOnClickListener = wrongParseOnClickListener;
    }

    public interface GridItemOnClickListener{
        void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int groupIndex);
    }

    public interface WrongParseOnClickListener{
        void wrongParseOnClick(int i);
    }
}
