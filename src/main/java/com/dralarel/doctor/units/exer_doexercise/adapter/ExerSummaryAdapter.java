/*
 * Shows exercise groups, one ExerSummaryViewHolder per ExerGroupBean. It stores two click
 * listeners, one for grid items and one for the wrong-answer parse action, and copies both into
 * every holder as it is created. Both must be set before the list builds its rows, since holders
 * keep whatever was stored when they were made. The adapter's own context is passed to each holder
 * alongside the parent view.
 */
package com.dralarel.doctor.units.exer_doexercise.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.units.exer_doexercise.model.ExerGroupBean;
import com.dralarel.doctor.units.exer_doexercise.viewholder.ExerSummaryViewHolder;

public class ExerSummaryAdapter extends RecyclerArrayAdapter<ExerGroupBean> {
    /**
     * Kept so each holder can be given it when created.
     */
    private Context context;
    private ExerSummaryViewHolder.GridItemOnClickListener gridItemOnClickListener;
    private ExerSummaryViewHolder.WrongParseOnClickListener wrongParseOnClickListener;

    public ExerSummaryAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // A single row type; viewType is not consulted.
        ExerSummaryViewHolder exerSummaryViewHolder = new ExerSummaryViewHolder(parent, context);
        exerSummaryViewHolder.setGridItemOnClickListener(this.gridItemOnClickListener);
        exerSummaryViewHolder.setWrongParseOnClickListener(this.wrongParseOnClickListener);
        return exerSummaryViewHolder;
    }

    public void setGridItemOnClickListener(ExerSummaryViewHolder.GridItemOnClickListener gridItemOnClickListener) {
        this.gridItemOnClickListener = gridItemOnClickListener;
    }

    public void setWrongParseOnClickListener(ExerSummaryViewHolder.WrongParseOnClickListener wrongParseOnClickListener) {
        this.wrongParseOnClickListener = wrongParseOnClickListener;
    }

    /**
     * Callback for a clicked grid cell that carries an extra id_Position value along with the
     * usual AdapterView arguments.
     */
    public interface GridItemOnClickListener {
        void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int id_Position);
    }

    /**
     * Callback that carries a question position for the parse action.
     */
    public interface WrongParseOnClickListener {

        void wrongParseOnClick(int qId_position);
    }
}
