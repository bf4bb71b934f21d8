/*
 * Lets the user pick a school and then a class, and submits the class to the server. initData must
 * run before initView because it creates the list and the comparator that initView fills and
 * sorts. initView builds letter-tagged school entries from the "p.school_grade" JSON, then sorts
 * them and lets a side letter bar scroll to a section. Tapping a school opens UserClassActivity
 * with that school's child list. The returned class id reaches setSchool, which posts it under
 * "grade" and runs the next command from the response.
 */
package com.dralarel.doctor.units.user_center.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.units.user_center.adapter.SelectSchoolRvAdapter;
import com.dralarel.doctor.units.user_center.model.PinyinComparator;
import com.dralarel.doctor.units.user_center.model.SchoolBean;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.PinyinUtils;
import com.dralarel.doctor.widgets.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserSchoolActivity extends BaseActivity {
    /**
     * These codes are not used here. The screen launches and checks results with
     * UserClassActivity's own codes.
     */
    public static int REQUEST_CODE = 0x2c;
    public static int RESULT_CODE = 0x37;

    @BindView(R.id.ll_topbar_Left) LinearLayout llTopbarLeft;
    @BindView(R.id.iv_topbar_left) ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title) TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_right) ImageView ivTopbarRight;
    @BindView(R.id.ll_topbar_right) LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline) View topbarUnderline;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.dialog) TextView dialog;
    @BindView(R.id.sideBar) SideBar sideBar;

    /**
     * This list holds the copied entries that are shown, sorted and indexed by tap position.
     */
    List<SchoolBean> list_real;
    private PinyinComparator pinyinComparator;
    SelectSchoolRvAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    String backUrl = "{icon.back}";
    @Override
    public int bindLayout() {
        return R.layout.activity_school;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this,view);
        backUrl = SkbApp.style.iconStr(backUrl);
        CommonUtil.bindImgWithColor(backUrl, Style.gray2, ivTopbarLeft);
        tvTopbarTitle.setText("请选择学校");
        String str = Pdu.dp.get("p.school_grade");
        List<SchoolBean> list = JSON.parseArray(str,SchoolBean.class);
        for (int i = 0; i < list.size(); i++) {
            // A fresh entry is built with the name, id and child list copied, and the group letter
            // is then added to it.
            SchoolBean schoolBean = new SchoolBean();
            schoolBean.setName(list.get(i).getName());
            schoolBean.setId(list.get(i).getId());
            schoolBean.setChild(list.get(i).getChild());
            // Group by the first pinyin letter of the name, "#" for anything else
            String pinyin = PinyinUtils.getPingYin(schoolBean.getName());
            // For example, a name whose pinyin starts with "beijing" gets "B", while a name whose
            // pinyin starts with a digit fails the A–Z match and gets "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                schoolBean.setLetters(sortString.toUpperCase());
            } else {
                schoolBean.setLetters("#");
            }
            list_real.add(schoolBean);
        }

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SelectSchoolRvAdapter(this, list_real);
        recyclerView.setAdapter(adapter);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter is asked for the first row of the touched letter, and -1 means no
                // school is in that group. A found row is scrolled to the top with offset 0.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    linearLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

        // The list is sorted after the adapter has been given it. This ordering is what makes the
        // tap positions and the section lookups line up with the sorted rows.
        Collections.sort(list_real, pinyinComparator);
        adapter.setOnItemClickListener(new SelectSchoolRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(UserSchoolActivity.this, UserClassActivity.class);
                intent.putExtra("unit", unit);
                intent.putExtra("s_id", list_real.get(position).getId());
                // The child list is sent as a Serializable extra, so its elements must be
                // serializable for the intent to carry them.
                intent.putExtra("list", (Serializable) list_real.get(position).getChild());
                startActivityForResult(intent, UserClassActivity.REQUEST_CODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. A back press in the class screen yields the cancelled code, so no
        // submission happens.
        if (requestCode == UserClassActivity.REQUEST_CODE && resultCode == UserClassActivity.RESULT_CODE){
            String c_id = data.getStringExtra("c_id");
            String s_id = data.getStringExtra("s_id");
            setSchool(c_id,s_id);
        }
    }

    /**
     * Only the class id is placed in the request body, as {"grade": c_id}.
     */
    private void setSchool(String c_id,String s_id){
        Map<String, Object> map = new HashMap<>();
        map.put("grade", c_id);
        String param = new com.alibaba.fastjson.JSONObject(map).toJSONString();
        Api api = new Api(unit.unitKey,"submit_userinfo", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                // The loading indicator started before the request is closed first, whatever the
                // response holds.
                loading.finish();
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                JSONObject rt = jsonObject.getJSONObject("rt");
                // The reply is read as rt.s for success and rt.d for the details. When s is false,
                // nothing is shown and no command runs.
                boolean s = rt.getBooleanValue("s");
                JSONObject d = rt.getJSONObject("d");
                if(s){
                    String msg = d.getString("msg");
                    Alert.open(msg);
                    String cmdType = d.getJSONObject("cmd_next").getString("cmdType");
                    // p stays empty when cmd_next has no param object. Otherwise the param object
                    // is serialized as JSON text.
                    String p = "";
                    JSONObject param = d.getJSONObject("cmd_next").getJSONObject("param");
                    if (param != null){
                        p = param.toJSONString();
                    }
                    // The server-chosen command runs with this activity as its context, and this
                    // decides where the flow goes after the submission.
                    Pdu.cmd.run(UserSchoolActivity.this, cmdType, p);
                }
            }

            @Override
            public void onError(String failed_result) {
                // On failure the indicator is only closed, and no message is shown.
                loading.finish();
            }
        },this);
        // The indicator is started before the request, so a callback's finish always follows a
        // start.
        loading.start();
        api.request();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // These objects are created here, so initView depends on this method having run first.
        list_real = new ArrayList<>();
        pinyinComparator = new PinyinComparator();
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void reload(String options) {

    }

    @OnClick(R.id.ll_topbar_Left)
    public void onViewClicked() {
        finish();
    }
}
