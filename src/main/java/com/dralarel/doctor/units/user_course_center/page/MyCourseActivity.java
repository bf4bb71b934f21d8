/*
 * Lists the courses the user owns, taken from pool data, in a recycler view, and runs a configured
 * command when one is tapped. initData parses the extras and initView finds and styles the views.
 * doBusiness uses the fields both of them set, so it must run after both. It fills the texts from
 * the page config, turns each owned course no into a CourseBean, attaches the adapter and its
 * click handler, and finally hands it the list.
 */
package com.dralarel.doctor.units.user_course_center.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.model.CourseBean;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.units.user_course_center.adapter.UserCourseCenterAdapter;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.DensityUtil;
import com.dralarel.doctor.utils.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * My courses: the courses the user owns (p.user.virtual_goods.course), those live now (extra
 * liveArr) marked live. Extra "mycourse" is the page's part of the unit data: topbar.title,
 * area_list.{noitem, live.label, status_text, cmd_listclick}. A tap runs cmd_listclick with the
 * course's no as constructParam.no.
 */
public class MyCourseActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llTopbarLeft;
    private ImageView ivTopbarLeft;
    private TextView tvTopbarTitle;
    private EasyRecyclerView ervCourse;

    private JSONObject mycourse;
    private List<String> liveArr;
    /**
     * Filled only in doBusiness. The click handler indexes it by adapter position, so its order
     * must match what the adapter was given.
     */
    private final List<CourseBean> courses = new ArrayList<>();
    /**
     * Read from config in doBusiness and used on every tap.
     */
    private String cmdListClickCmdType;
    private String cmdListClickParam;

    @Override
    public void initData(Bundle extras) {
        mycourse = JsonUtil.toJSONObject(extras.getString("mycourse"));
        String[] live = extras.getStringArray("liveArr");
        // A missing array becomes an empty list, so the contains check in doBusiness never hits
        // null and marks no course live.
        liveArr = live == null ? new ArrayList<String>() : Arrays.asList(live);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_course;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        llTopbarLeft = contentView.findViewById(R.id.ll_topbar_Left);
        ivTopbarLeft = contentView.findViewById(R.id.iv_topbar_left);
        tvTopbarTitle = contentView.findViewById(R.id.tv_topbar_title);
        ervCourse = contentView.findViewById(R.id.erv_course);
        contentView.findViewById(R.id.bar_layout).setBackgroundColor(Style.white1);
        contentView.findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        ervCourse.setBackgroundColor(Style.gray5);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        llTopbarLeft.setOnClickListener(this);
        ervCourse.setLayoutManager(new LinearLayoutManager(this));
        // A 12 dp gap between items, converted to pixels for the current screen density.
        ervCourse.addItemDecoration(new SpaceDecoration(DensityUtil.dp2px(this, 12)));
    }

    @Override
    public void doBusiness() {
        tvTopbarTitle.setText(JsonUtil.getJsonData(mycourse, "topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(mycourse, "topbar.btn_left.icon")),
                Style.gray2, ivTopbarLeft);
        // The empty view shows the configured noitem text while the adapter has no items, as
        // happens when the pool holds no owned courses.
        ervCourse.setEmptyView(CommonUtil.getEmptyView(JsonUtil.getJsonData(mycourse, "area_list.noitem")));
        cmdListClickCmdType = JsonUtil.getJsonData(mycourse, "area_list.cmd_listclick.cmdType");
        cmdListClickParam = JsonUtil.getJsonData(mycourse, "area_list.cmd_listclick.param");
        String liveLabel = JsonUtil.getJsonData(mycourse, "area_list.live.label");
        String statusText = JsonUtil.getJsonData(mycourse, "area_list.status_text");

        JSONArray owned = Pdu.dp.getJsonArray("p.user.virtual_goods.course");
        JSONObject courseObj = Pdu.dp.getJsonObject("p.course");
        // If either pool node is missing, the loop body never runs and the list stays empty.
        for (int i = 0; owned != null && courseObj != null && i < owned.size(); i++) {
            // Each owned entry is a course no used as a key into p.course. An entry whose
            // conversion yields null is skipped.
            CourseBean course = JsonUtil.toJSONObject(courseObj.getJSONObject(owned.getString(i)), CourseBean.class);
            if (course != null) {
                // Every owned course gets the same status value and labels from the page config.
                course.status = 4;
                course.statusText = statusText;
                course.liveLabel = liveLabel;
                // For example, with liveArr ["7"] the course whose no is "7" is marked live and
                // all others are not.
                course.isLive = liveArr.contains(course.no);
                courses.add(course);
            }
        }
        UserCourseCenterAdapter adapter = new UserCourseCenterAdapter(this);
        ervCourse.setAdapter(adapter);
        // The listener is set before the data, so the first rows can be clicked as soon as they
        // appear.
        adapter.setOnItemClickListener(new UserCourseCenterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Writes the tapped course's no into options.constructParam.no of the configured
                // param, so one command config serves every row.
                String param = Pdu.dp.updateNode(cmdListClickParam, "options.constructParam.no", courses.get(position).no);
                Pdu.cmd.run(MyCourseActivity.this, cmdListClickCmdType, param);
            }
        });
        adapter.setData(courses);
    }

    /**
     * Left empty. This page builds its data in doBusiness instead.
     */
    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
    }

    @Override
    public void reload(String options) {
    }

    @Override
    public void onClick(View v) {
        // The top-left container is the only view given this listener, and it closes the page.
        if (v.getId() == R.id.ll_topbar_Left) {
            finish();
        }
    }
}
