package com.dralarel.doctor.units.user_address.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.units.user_address.utils.GlobalParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a region level by level from a tree [{"code", "name", "child": [...]}]: a list per level,
 * down to a region without children (four levels at most). The listener then gets the names,
 * coarsest first (null for levels the tree does not have); getCode() gives the last one's code.
 */
public class AddressSelector {
    private static final String TAG = "AddressSelector";
    private final Activity activity;
    private final JSONArray tree;
    private final OnAddressSelectedListener listener;
    private final List<String> names = new ArrayList<>();
    private String code;

    public AddressSelector(Activity activity, JSONArray tree, OnAddressSelectedListener listener) {
        this.activity = activity;
        this.tree = tree == null ? new JSONArray() : tree;
        this.listener = listener;
    }

    public void show() {
        names.clear();
        showLevel(tree);
    }

    public String getCode() {
        return code;
    }

    private void showLevel(final JSONArray level) {
        String[] items = new String[level.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = level.getJSONObject(i).getString("name");
        }
        new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JSONObject region = level.getJSONObject(which);
                names.add(region.getString("name"));
                code = region.getString("code");
                JSONArray child = region.getJSONArray("child");
                if (child != null && !child.isEmpty() && names.size() < 4) {
                    showLevel(child);
                    return;
                }
                if (GlobalParams.isDebug) {
                    Log.d(TAG, "selected " + code + " " + names);
                }
                listener.onAddressSelected(name(0), name(1), name(2), name(3));
            }
        }).show();
    }

    private String name(int index) {
        return index < names.size() ? names.get(index) : null;
    }
}
