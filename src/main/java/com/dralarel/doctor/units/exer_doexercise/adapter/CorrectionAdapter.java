/*
 * Shows a list of CorrectionBean rows, each in a CorrectionViewHolder. The listener set through
 * setCheckedChangedListener is handed to each holder when it is created. It must therefore be set
 * before rows are first laid out, since holders built earlier keep whatever listener, or null, was
 * stored at that time.
 */
package com.dralarel.doctor.units.exer_doexercise.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.units.exer_doexercise.model.CorrectionBean;
import com.dralarel.doctor.units.exer_doexercise.viewholder.CorrectionViewHolder;

public class CorrectionAdapter extends RecyclerArrayAdapter<CorrectionBean> {
    private CorrectionViewHolder.CheckedChangedListener checkedChangedListener;

    public CorrectionAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // One holder type serves every row, so viewType is ignored.
        CorrectionViewHolder correctionViewHolder = new CorrectionViewHolder(parent);
        correctionViewHolder.setCheckedChangedListener(this.checkedChangedListener);
        return correctionViewHolder;
    }

    public void setCheckedChangedListener(CorrectionViewHolder.CheckedChangedListener checkedChangedListener) {
        this.checkedChangedListener = checkedChangedListener;
    }

    public static interface CheckedChangedListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }
}
