/*
 * Shows one CorrectionBean as a checkbox row in a recycler list and keeps the bean's isChecked
 * field in step with the box. setData binds the text, the colours and the checked state. The
 * listener installed in the constructor then writes every toggle back into the bean bound last,
 * before passing it on to an optional CheckedChangedListener.
 */
package com.dralarel.doctor.units.exer_doexercise.viewholder;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.exer_doexercise.model.CorrectionBean;

public class CorrectionViewHolder extends BaseViewHolder<CorrectionBean> {
    FrameLayout itemCorrection;
    CheckBox checkbox;
    private CorrectionBean data;
    private CheckedChangedListener checkedChangedListener;

    public CorrectionViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_correction);
        itemCorrection = (FrameLayout) $(R.id.item_correction);
        checkbox = (CheckBox) $(R.id.checkbox);
        checkbox.setTextSize(SkbApp.style.fontsize(30, false));
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This writes to whichever bean setData stored most recently. When setChecked
                // during binding changes the box state, this also runs and forwards the change to
                // the listener.
                data.isChecked = isChecked;
                if (checkedChangedListener != null) {
                    checkedChangedListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
    }

    @Override
    public void setData(CorrectionBean data) {
        super.setData(data);
        // This assignment must come before setChecked below. On a recycled row whose box state
        // differs, setChecked fires the listener during binding. Assigning first makes that write
        // land on the new bean rather than on the previous row's bean.
        this.data = data;
        checkbox.setChecked(data.isChecked);
        itemCorrection.setBackgroundColor(Style.white1);
        checkbox.setTextColor(Style.gray1);
        checkbox.setText(data.text);
    }

    /**
     * The listener is optional. When it is null, a toggle still updates the bean but notifies
     * nobody.
     */
    public void setCheckedChangedListener(CheckedChangedListener checkedChangedListener) {
        this.checkedChangedListener = checkedChangedListener;
    }

    public interface CheckedChangedListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }
}
