/*
 * initData takes the id of the address already chosen from the unit's constructParam. doBusiness
 * shows loading and requests the unit data. onConstructUnitData then fills the top bar, the add
 * button, the empty view and the list, and stores the texts that rows and the edit page need. The
 * left button and the back key both run the command the server supplies. Coming back from a
 * successful save reloads the data.
 */
package com.dralarel.doctor.units.user_address.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.Config;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.model.AddressBean;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.units.user_address.viewholder.AddressViewHolder;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

/**
 * The user's delivery addresses (unit data data.list, AddressBean each). Tapping one chooses it for
 * the page that opened this one (result code 16 with the address as JSON in "address"); its edit
 * button and the add button open AddressEditActivity (request code 15), after which the list is
 * built again. The address with the constructParam's id shows as chosen.
 */
public class UserAddressActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivTopbarLeft;
    private TextView tvTopbarTitle;
    private View topbarUnderline;
    private EasyRecyclerView ervAddress;
    private TextView tvAdd;

    private RecyclerArrayAdapter<AddressBean> adapter;
    /**
     * Compared with each loaded address's id to mark which row shows as chosen.
     */
    private String selectedId;
    /**
     * Together with btnLeftParam, this is the command run by both the left button and the back
     * key; both stay null until the unit data arrives.
     */
    private String btnLeftCmdType;
    private String btnLeftParam;
    /**
     * These are raw JSON strings passed to each row holder and, for editData, to the edit page.
     */
    private String ervIconData;
    private String editData;

    @Override
    public void initData(Bundle extras) {
        selectedId = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "id");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_address;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ivTopbarLeft = contentView.findViewById(R.id.iv_topbar_left);
        tvTopbarTitle = contentView.findViewById(R.id.tv_topbar_title);
        topbarUnderline = contentView.findViewById(R.id.topbar_underline);
        ervAddress = contentView.findViewById(R.id.erv_address);
        tvAdd = contentView.findViewById(R.id.tv_add);
        contentView.findViewById(R.id.ll_topbar_Left).setOnClickListener(this);
        tvAdd.setOnClickListener(this);

        contentView.setBackgroundColor(Style.gray6);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvAdd.setTextSize(SkbApp.style.fontsize(32, false));
        tvAdd.setTextColor(Style.white1);
        tvAdd.setBackgroundColor(Style.themeA1);

        ervAddress.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerArrayAdapter<AddressBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // Holders are created only after addAll at the end of onConstructUnitData, so they
                // get the icon and edit data set just before.
                return new AddressViewHolder(parent, ervIconData, editData);
            }
        };
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The whole tapped AddressBean is serialised with fastjson, and this page closes
                // with the result.
                Intent data = new Intent().putExtra("address", JSON.toJSONString(adapter.getItem(position)));
                setResult(Config.USER_ADDRESS_RESULT_CODE, data);
                finish();
            }
        });
        ervAddress.setAdapter(adapter);
    }

    @Override
    public void doBusiness() {
        // Loading stays on until onConstructUnitData runs.
        loading.start();
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
        loading.finish();
        JSONObject unitObj = JsonUtil.toJSONObject(unitData);
        tvTopbarTitle.setText(JsonUtil.getJsonData(unitObj, "data.topbar.title"));
        btnLeftCmdType = JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.cmd_click.param");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.icon")),
                Style.gray2, ivTopbarLeft);
        tvAdd.setText(JsonUtil.getJsonData(unitObj, "data.btn_add.label"));
        // These must be set before addAll below, because the holders created from it read them.
        ervIconData = JsonUtil.getJsonData(unitObj, "data.erv_icon");
        editData = JsonUtil.getJsonData(unitObj, "data.edit");
        // The view built from data.noitem is shown when the list is empty.
        ervAddress.setEmptyView(CommonUtil.getEmptyView(JsonUtil.getJsonData(unitObj, "data.noitem")));

        List<AddressBean> list = JsonUtil.toJSONArray(JsonUtil.getJsonData(unitObj, "data.list"), AddressBean.class);
        for (AddressBean address : list) {
            // Sets select on every item, so a reload also clears an earlier mark; with unique ids,
            // at most one row is marked.
            address.select = address.id.equals(selectedId);
        }
        // Clearing first makes a reload replace the rows instead of appending to them.
        adapter.clear();
        adapter.addAll(list);
    }

    @Override
    public void reload(String options) {
        // Unlike doBusiness and onActivityResult, a reload starts no loading indicator.
        constructUnitData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
                break;
            case R.id.tv_add:
                Intent intent = new Intent(this, AddressEditActivity.class);
                // The unit goes along so the edit page's "submit" uses the same unitKey; type 1
                // opens it for adding.
                intent.putExtra("unit", unit);
                intent.putExtra("type", 1);
                intent.putExtra("editData", editData);
                startActivityForResult(intent, Config.USER_ADDRESS_REQUEST_CODE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish, so leaving by the back key sets no result.
        Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An address was saved on the edit page.
        if (requestCode == Config.USER_ADDRESS_REQUEST_CODE && resultCode == Config.USER_ADDRESS_RESULT_CODE) {
            // Any other result, such as leaving the edit page without saving, leaves the list as
            // it is.
            loading.start();
            constructUnitData();
        }
    }
}
