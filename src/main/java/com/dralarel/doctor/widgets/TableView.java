/*
 * Builds a vertical table from a header array and a list of string rows. setData clears the view,
 * adds the header as a grey row, then for each data row adds a divider followed by the row. Each
 * row is a horizontal LinearLayout whose cells share the row width equally, so a row with fewer
 * cells than the header gets wider cells rather than blanks.
 */
package com.dralarel.doctor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.utils.DensityUtil;

import java.util.List;

/**
 * A plain table: a header row and rows of text cells of equal width, with lines between the rows.
 */
public class TableView extends LinearLayout {

    public TableView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows header and rows (each as many cells as the header), replacing what was shown. */
    public void setData(String[] header, List<String[]> rows) {
        // Without this, a second call to setData would append a second table under the first.
        removeAllViews();
        addRow(header, true);
        for (String[] row : rows) {
            // The divider goes before each data row, so there is none above the header or below
            // the last row; an empty rows list shows the header alone.
            addLine();
            addRow(row, false);
        }
    }

    private void addRow(String[] cells, boolean header) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setBackgroundColor(header ? Style.gray6 : Style.white1);
        int padding = DensityUtil.dp2px(getContext(), 8);
        for (String cell : cells) {
            TextView text = new TextView(getContext());
            text.setText(cell);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, padding, 0, padding);
            text.setTextSize(SkbApp.style.fontsize(26, false));
            text.setTextColor(header ? Style.gray2 : Style.gray1);
            // Width 0 with weight 1 gives every cell an equal share of the row whatever its text
            // length, e.g. three cells in a 300px row get 100px each.
            row.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void addLine() {
        View line = new View(getContext());
        line.setBackgroundColor(Style.gray4);
        // The height is one raw pixel, not converted from dp like the paddings.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }
}
