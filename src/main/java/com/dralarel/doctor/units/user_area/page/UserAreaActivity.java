/*
 * The choice is kept in static fields that the row holders also read and set. onConstructUnitData
 * resets them, preselects the stored area, and calls showList. showList marks the tapped list,
 * updates cityKey or keeps curAreaKey, swaps the right-hand fragment, and enables the right button
 * only when something is chosen. submit prefers the tag over the list and posts it; on success,
 * onResponse runs the server's next command.
 */
package com.dralarel.doctor.units.user_area.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.units.user_area.model.AreaListBean;
import com.dralarel.doctor.units.user_area.model.GroupsBean;
import com.dralarel.doctor.units.user_area.viewholder.AreaViewHolder1;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.DrawableUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Choose the exam area. On the left the area lists of data.area (AreaViewHolder1); on the right
 * the chosen list's areas under their index letters (AreaListFragment). A list without groups is
 * itself a choice (cityKey); otherwise an area tag is (curAreaKey). The top bar's right button
 * sends the choice to the server action "submit", whose reply stores p.user.setting.area and says
 * what to do next.
 */
public class UserAreaActivity extends BaseActivity implements ApiCallBack {
    /** The key of the area tag chosen, "-1" for none. AreaViewHolder2 reads and sets it. */
    public static String curAreaKey = "-1";
    /** How many tags the last tapped group has selected (0 or 1). */
    public static int selectedNum;
    /** The key of the left-hand list chosen as a whole (one without groups), "-1" for none. */
    public static String cityKey = "-1";

    private ImageView ivTopbarLeft;
    private TextView tvTopbarTitle;
    private TextView tvTopbarRight;
    private EasyRecyclerView rvArea1;

    /**
     * With btnLeftParam, this is filled from unit data and run by both the left button and the
     * back key.
     */
    private String btnLeftCmdType;
    private String btnLeftParam;
    private RecyclerArrayAdapter<AreaListBean> adapter;

    @Override
    public void initData(Bundle extras) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_area;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Views are looked up on the activity, not on contentView.
        ivTopbarLeft = (ImageView) findViewById(R.id.iv_topbar_left);
        tvTopbarTitle = (TextView) findViewById(R.id.tv_topbar_title);
        tvTopbarRight = (TextView) findViewById(R.id.tv_topbar_right);
        rvArea1 = (EasyRecyclerView) findViewById(R.id.rv_area_1);

        findViewById(R.id.bar_layout).setBackgroundColor(Style.white1);
        findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(30, false));
        tvTopbarRight.setTextColor(DrawableUtil.createColorStateList(Style.themeA1, Style.themeA2, Style.gray3));
        // The button stays disabled until showList finds a chosen tag or list, so submit normally
        // has a key to send.
        tvTopbarRight.setEnabled(false);

        findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button goes through onBackPressed, so it runs the server command rather
                // than simply finishing.
                onBackPressed();
            }
        });
        tvTopbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        rvArea1.setLayoutManager(new LinearLayoutManager(this));
        rvArea1.setAdapter(adapter = new RecyclerArrayAdapter<AreaListBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new AreaViewHolder1(parent);
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showList(position);
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
        JSONObject unitDataJsonObj = JsonUtil.toJSONObject(unitData);
        btnLeftCmdType = JsonUtil.getJsonData(unitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(unitDataJsonObj, "data.topbar.btn_left.cmd_click.param");
        String btnLeftIcon = SkbApp.style.iconStr(JsonUtil.getJsonData(unitDataJsonObj, "data.topbar.btn_left.icon"));
        CommonUtil.bindImgWithColor(btnLeftIcon, Style.gray2, ivTopbarLeft);
        tvTopbarTitle.setText(JsonUtil.getJsonData(unitDataJsonObj, "data.topbar.title"));
        tvTopbarRight.setText(JsonUtil.getJsonData(unitDataJsonObj, "data.topbar.btn_right.text"));

        List<AreaListBean> lists = JsonUtil.toJSONArray(JsonUtil.getJsonData(unitDataJsonObj, "data.area"), AreaListBean.class);
        // A missing data.area becomes an empty list, so the loop below and the isEmpty check can
        // run.
        if (lists == null) {
            lists = new ArrayList<>();
        }
        // The user's area starts chosen, and the list holding it shows first.
        String area = Pdu.dp.get("p.user.setting.area");
        // The fields are static and outlive an earlier opening of this page, so they are reset
        // before the stored area is matched.
        curAreaKey = "-1";
        cityKey = "-1";
        selectedNum = 0;
        SkbApp.area3_lastPosition = -1;
        int shown = 0;
        for (int i = 0; i < lists.size(); i++) {
            AreaListBean list = lists.get(i);
            // A list without groups whose key equals the stored area becomes the list choice.
            if (isGroupless(list) && list.key.equals(area)) {
                cityKey = area;
                shown = i;
            }
            // A list with null groups is treated as having none.
            for (GroupsBean group : list.groups == null ? new ArrayList<GroupsBean>() : list.groups) {
                for (GroupsBean.AreasBean a : group.areas) {
                    // Later matches overwrite shown: if lists 1 and 3 both hold the area, list 3
                    // is shown.
                    if (a.key.equals(area)) {
                        curAreaKey = area;
                        shown = i;
                    }
                }
            }
        }
        adapter.clear();
        adapter.addAll(lists);
        // Skipped when there are no lists, because showList reads the list at the given position.
        if (!lists.isEmpty()) {
            showList(shown);
        }
    }

    @Override
    public void reload(String options) {
    }

    private static boolean isGroupless(AreaListBean list) {
        return list.groups == null || list.groups.isEmpty();
    }

    /** Marks the list at position and shows its groups; a list without groups becomes the choice. */
    private void showList(int position) {
        List<AreaListBean> lists = adapter.getAllData();
        for (int i = 0; i < lists.size(); i++) {
            // Exactly one list is flagged, and the adapter is refreshed so AreaViewHolder1 redraws
            // the marks.
            lists.get(i).isSelected = i == position;
        }
        adapter.notifyDataSetChanged();
        AreaListBean list = lists.get(position);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isGroupless(list)) {
            // A list without groups is itself the choice: any tag is cleared and the old groups
            // fragment is removed.
            cityKey = list.key;
            curAreaKey = "-1";
            Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fl_area);
            if (shown != null) {
                transaction.remove(shown);
            }
        } else {
            // For a grouped list, the list choice is cleared while curAreaKey is kept, so a tag
            // chosen earlier still counts.
            cityKey = "-1";
            SkbApp.area3_lastPosition = -1;
            AreaListFragment fragment = new AreaListFragment();
            fragment.setArealistBean(list.groups);
            transaction.replace(R.id.fl_area, fragment);
        }
        // commitNow applies the change before the button state below is computed.
        transaction.commitNow();
        // With both keys at "-1" the button is disabled; for example, cityKey "12" alone enables
        // it.
        tvTopbarRight.setEnabled(!"-1".equals(curAreaKey) || !"-1".equals(cityKey));
    }

    /** request body: {"area": key} */
    private void submit() {
        // A chosen tag wins over a chosen list.
        String area = !"-1".equals(curAreaKey) ? curAreaKey : cityKey;
        // Nothing to send when neither key is set.
        if ("-1".equals(area)) {
            return;
        }
        loading.start();
        // This activity receives the reply through onResponse or onError.
        new Api(unit.unitKey, "submit", new JSONObject().fluentPut("area", area).toJSONString(), this, this).request();
    }

    @Override
    public void onResponse(String result, boolean dpUpdated) {
        loading.finish();
        JSONObject rt = JsonUtil.toJSONObject(result).getJSONObject("rt");
        JSONObject d = rt.getJSONObject("d");
        // The server message shows whenever it is non-empty, on success or failure.
        if (!TextUtils.isEmpty(d.getString("msg"))) {
            Alert.open(d.getString("msg"));
        }
        if (rt.getBooleanValue("s")) {
            // On success, the command in d.cmd_next runs; on failure, the page stays open.
            Pdu.cmd.run(this, JsonUtil.getJsonData(d, "cmd_next.cmdType"), JsonUtil.getJsonData(d, "cmd_next.param"));
        }
    }

    @Override
    public void onError(String message) {
        loading.finish();
        // The error text is shown as given.
        Alert.open(message);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish with the server's left-button command.
        Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
    }
}
