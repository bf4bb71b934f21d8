/*
 * Lists a school's classes for a ListView, one name per row. Each row is a reused or newly
 * inflated platform simple_list_item_1 TextView, restyled on every bind. A null list counts as
 * zero rows.
 */
package com.dralarel.doctor.units.user_center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.user_center.model.SchoolBean;

import java.util.List;

/**
 * The classes of a school, one name per row.
 */
public class SelectClassAdapter extends BaseAdapter {
    private final Context context;
    private final List<SchoolBean.ChildBean> list;

    public SelectClassAdapter(Context context, List<SchoolBean.ChildBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Items have no id of their own, so the position is used.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because the root of simple_list_item_1 is a TextView. A recycled row is
        // reused as is.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        // Colour and size are set on every bind, so recycled rows match new ones.
        view.setTextColor(Style.gray1);
        view.setTextSize(SkbApp.style.fontsize(30, false));
        view.setText(list.get(position).getName());
        return view;
    }
}
