/*
 * Fills a grid with one cell per progress bean: a DonutProgress ring set to the bean's progress
 * and a label below it, both styled from the app's theme. Cells are reused when the grid offers a
 * convertView.
 */
package com.dralarel.doctor.units.user_portfolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.user_portfolio.model.ExerciseProgressBean;
import com.dralarel.doctor.widgets.DonutProgress;

/**
 * The practice progress grid of the report card: one cell per item (chapters, wrongs, each
 * question set), its progress in percent on a ring over its label. resource is the cell layout.
 */
public class UserPortfolioGridViewAdapter extends ArrayAdapter<ExerciseProgressBean> {

    /**
     * Kept because getView needs the layout id to inflate new cells.
     */
    private final int resource;

    public UserPortfolioGridViewAdapter(Context context, int resource) {
        super(context, resource);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when given one; otherwise inflates a new one without attaching
        // it, as the grid adds it itself.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        ExerciseProgressBean item = getItem(position);
        DonutProgress donutProgress = (DonutProgress) view.findViewById(R.id.donut_progress);
        donutProgress.setProgress(item.progress);
        // Colours and size are set on each call; the values are the same each time, so reused
        // cells keep one look.
        donutProgress.setFinishedStrokeColor(Style.themeA1);
        donutProgress.setUnfinishedStrokeColor(Style.gray4);
        donutProgress.setTextColor(Style.themeA1);
        TextView tvLabel = (TextView) view.findViewById(R.id.tv_label);
        tvLabel.setText(item.label);
        tvLabel.setTextColor(Style.gray1);
        tvLabel.setTextSize(SkbApp.style.fontsize(24, false));
        return view;
    }
}
