/*
 * Shows the classes of one school in a list and returns the chosen one to the caller. initView
 * reads the class list and school id from the launching intent and fills the list. Tapping an item
 * puts the class id and the school id into a result intent with RESULT_CODE and finishes. Tapping
 * the top-left control finishes with no result.
 */
package com.dralarel.doctor.units.user_center.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.units.user_center.adapter.SelectClassAdapter;
import com.dralarel.doctor.units.user_center.model.SchoolBean;
import com.dralarel.doctor.utils.CommonUtil;

import java.util.List;

public class UserClassActivity extends BaseActivity {
    /**
     * UserSchoolActivity launches this screen with REQUEST_CODE and acts on a result only when
     * both codes match. These are mutable statics, so reassigning either one anywhere changes what
     * both screens send and expect.
     */
    public static int REQUEST_CODE = 0x2c;
    public static int RESULT_CODE = 0x37;

    @BindView(R.id.ll_topbar_Left) LinearLayout llTopbarLeft;
    @BindView(R.id.iv_topbar_left) ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title) TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline) View topbarUnderline;
    @BindView(R.id.listView) ListView listView;

    SelectClassAdapter adapter;
    String s_id;
    String backUrl = "{icon.back}";
    @Override
    public int bindLayout() {
        return R.layout.activity_select_class;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this,view);
        backUrl = SkbApp.style.iconStr(backUrl);
        CommonUtil.bindImgWithColor(backUrl, Style.gray2, ivTopbarLeft);

        tvTopbarTitle.setText("请选择班级");

        // The same list object backs the adapter and the tap lookup, so a tapped position indexes
        // straight into it.
        final List<SchoolBean.ChildBean> list = (List<SchoolBean.ChildBean>) getIntent().getSerializableExtra("list");
        // The school id is only carried through, so the caller gets both the school and the class
        // back in one result.
        s_id = getIntent().getStringExtra("s_id");
        adapter = new SelectClassAdapter(this, list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String c_id = list.get(position).getId();
//        用setResult方法返回intent对象
                Intent intent = new Intent();
                intent.putExtra("c_id",c_id);
                intent.putExtra("s_id",s_id);
                // Without RESULT_CODE the caller's code check fails and the pick is ignored.
                setResult(RESULT_CODE,intent);
//        销毁当前的activity
                finish();
            }
        });
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void reload(String options) {

    }

    /**
     * Finishing here sets no result, so the caller receives the cancelled code and does nothing.
     */
    @OnClick(R.id.ll_topbar_Left)
    public void onViewClicked() {
        finish();
    }
}
