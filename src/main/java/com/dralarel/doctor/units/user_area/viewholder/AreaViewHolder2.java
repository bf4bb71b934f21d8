/*
 * Renders one GroupsBean as an optional title above a TagFlowLayout of its areas' labels. It keeps
 * the chosen area in static fields shared with UserAreaActivity (curAreaKey, selectedNum, cityKey)
 * and SkbApp (area3_lastPosition). setData builds a TagAdapter from genTextArray, preselects the
 * tag whose key equals curAreaKey through getAreaIndex, and installs a click listener. A click
 * records this group's outer-list position and asks the outer adapter to rebind the group recorded
 * before, so that group's tags are rebuilt from the new curAreaKey. setTitleRight and setAdapter
 * must be called before setData, because binding and clicks use both fields.
 */
package com.dralarel.doctor.units.user_area.viewholder;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.user_area.model.GroupsBean;
import com.dralarel.doctor.units.user_area.page.UserAreaActivity;
import com.dralarel.doctor.utils.DrawableUtil;
import com.dralarel.doctor.utils.LogUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Set;

public class AreaViewHolder2 extends BaseViewHolder<GroupsBean> {
    private TextView tv_title_area_2;
    /**
     * Supplied from outside through setTitleRight. It is enabled whenever a tag is selected, and
     * disabled only when neither an area nor a city is chosen.
     */
    private TextView titleRight;
    private TagFlowLayout id_flowlayout;
    private TagAdapter<String> mAdapter;
    /**
     * The outer list adapter. It is used to find this group's position, and to rebind another
     * group when the selection moves.
     */
    private RecyclerArrayAdapter<GroupsBean> adapter;


    public void setTitleRight(TextView titleRight) {
        this.titleRight = titleRight;
    }

    public AreaViewHolder2(ViewGroup parent) {
        super(parent, R.layout.item_area_2);
        tv_title_area_2 = $(R.id.tv_title_area_2);
        id_flowlayout = $(R.id.id_flowlayout);
    }

    @Override
    public void setData(final GroupsBean groupsBean) {
        Log.i("ViewHolder", "position" + getDataPosition());

        // A null or empty label hides the title with GONE, so it takes no space in the row.
        if (groupsBean.label == null || TextUtils.isEmpty(groupsBean.label)) {
            tv_title_area_2.setVisibility(View.GONE);
        } else {
            tv_title_area_2.setVisibility(View.VISIBLE);
            tv_title_area_2.setText(groupsBean.label);
        }

        tv_title_area_2.setTextColor(Style.gray2);
        tv_title_area_2.setTextSize(SkbApp.style.fontsize(28,false));

        // Tags are inflated with the application context taken from SkbApp, not the parent's
        // context.
        final LayoutInflater mInflater = LayoutInflater.from(SkbApp.getmContext());
        final String[] mVals = genTextArray(groupsBean);

        // A new TagAdapter is made on every bind, so a recycled holder shows only this group's
        // labels and starts with no tags selected.
        mAdapter = new TagAdapter<String>(mVals) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_flowlayout_tv,
                        id_flowlayout, false);
                tv.setText(s);
                tv.setTextSize(SkbApp.style.fontsize(28,false));

                //设置textview的选中和没选中时的颜色
                ColorStateList colorStateList = DrawableUtil.createColorStateListChecked(Style.gray1, Style.themeA1);
                tv.setTextColor(colorStateList);

                return tv;
            }
        };
        id_flowlayout.setAdapter(mAdapter);

        // Preselects the area whose key matches curAreaKey. For example, if curAreaKey matches
        // areas[2], the third tag is selected and selectedNum becomes 1. A group with no match
        // leaves selectedNum unchanged.
        int index = getAreaIndex(groupsBean, UserAreaActivity.curAreaKey);
        if (index != -1){
            UserAreaActivity.selectedNum = 1;
            mAdapter.setSelectedList(index);
        }

        // Only enables titleRight, never disables it, so an enabled state set while binding
        // another group stays.
        Set<Integer> selectedList = id_flowlayout.getSelectedList();
        if (selectedList.size() > 0){
            titleRight.setEnabled(true);
        }

        id_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // Looks up this group's position in the outer list at click time, not at bind
                // time.
                int pos = adapter.getPosition(groupsBean);
                LogUtil.e("pos="+pos +",last_position=" + SkbApp.area3_lastPosition);
                // Rebinds the previously touched group only if it differs and is not -1. For
                // example, with last 3 and pos 5, item 3 is redrawn; with last 5 and pos 5,
                // nothing is redrawn.
                if ( SkbApp.area3_lastPosition != pos && SkbApp.area3_lastPosition !=-1){
                    adapter.notifyItemChanged(SkbApp.area3_lastPosition);
                }

                SkbApp.area3_lastPosition = pos;

                // selectedNum mirrors the number of selected tags read from the layout, and
                // decides which branch below runs.
                Set<Integer> selectedList = id_flowlayout.getSelectedList();
                UserAreaActivity.selectedNum = selectedList.size();

                if (UserAreaActivity.selectedNum > 0){
                    titleRight.setEnabled(true);
                    // position indexes areas directly, because genTextArray built the tag labels
                    // in the same order as areas.
                    UserAreaActivity.curAreaKey = groupsBean.areas.get(position).key;
                }else {
                    // "-1" marks no area chosen. titleRight is disabled only if cityKey is also
                    // "-1", so it stays enabled while a city key is set.
                    UserAreaActivity.curAreaKey = "-1";
                    if ("-1".equals(UserAreaActivity.cityKey)){
                        titleRight.setEnabled(false);
                    }
                }

                return true;
            }
        });
    }

    /**
     * Builds a label array parallel to areas, one entry per area. An empty areas list gives an
     * empty array and no tags.
     */
    private String[] genTextArray(GroupsBean groupsBean) {
        String[] mVals = new String[groupsBean.areas.size()];
        for (int i = 0; i < groupsBean.areas.size(); i++) {
            mVals[i] = groupsBean.areas.get(i).label;
        }
        return mVals;
    }

    public void setAdapter(RecyclerArrayAdapter<GroupsBean> adapter) {
        this.adapter = adapter;
    }

    /**
     * Linear search for the first area whose key equals currentAreaKey, returning its index or -1.
     * currentAreaKey must be non-null, since equals is called on it. On a match, it also stores
     * this group's position in SkbApp.area3_lastPosition, which lets a later click rebind this
     * group.
     */
    private int getAreaIndex(GroupsBean groupsBean, String currentAreaKey) {
        int result = -1;
        for (int i = 0; i < groupsBean.areas.size(); i ++) {
            GroupsBean.AreasBean areasBean = groupsBean.areas.get(i);
            if (currentAreaKey.equals(areasBean.key)) {
                result = i;
                SkbApp.area3_lastPosition = adapter.getPosition(groupsBean);
                break;
            }
        }
        return result;
    }
}
