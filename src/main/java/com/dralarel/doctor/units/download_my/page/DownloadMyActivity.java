/*
 * Lists the user's cached videos from CacheVideoUtil, finished downloads first and unfinished ones
 * after. Each row shows the video's name and a label picked from the config's status array by the
 * video's status number. onConstructUnitData reads the config, stores the back and play commands,
 * and loads the rows. A tap on a row whose status is 2 runs the play command with that video's id.
 */
package com.dralarel.doctor.units.download_my.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.units.download_my.util.CacheVideoUtil;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * My cached videos (CacheVideoUtil): the downloaded ones, then those still downloading, each with
 * its name and status[its status]. Tapping a downloaded one runs cmd_click (the lesson player) with
 * options.constructParam.id and open "local", so that it plays from its file.
 */
public class DownloadMyActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivTopbarLeft;
    private TextView tvTopbarTitle;
    private EasyRecyclerView ervVideo;

    private RecyclerArrayAdapter<JSONObject> adapter;
    /**
     * Status labels indexed by a video's status value; a video with status 1 shows status[1].
     */
    private JSONArray status;
    private String btnLeftCmdType;
    private String btnLeftParam;
    private String cmdType;
    /**
     * The play parameter is rewritten in this field on each tap, so later taps start from the
     * previous tap's result.
     */
    private String param;

    @Override
    public void initData(Bundle extras) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_download_my;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ivTopbarLeft = contentView.findViewById(R.id.iv_topbar_left);
        tvTopbarTitle = contentView.findViewById(R.id.tv_topbar_title);
        ervVideo = contentView.findViewById(R.id.erv_video);
        contentView.findViewById(R.id.ll_topbar_Left).setOnClickListener(this);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));

        ervVideo.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerArrayAdapter<JSONObject>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder<JSONObject>(parent, R.layout.item_cache_video) {
                    @Override
                    public void setData(JSONObject video) {
                        ((TextView) $(R.id.tv_title)).setText(video.getString("name"));
                        ((TextView) $(R.id.tv_status)).setText(status.getString(video.getIntValue("status")));
                    }
                };
            }
        };
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                JSONObject video = adapter.getItem(position);
                // Rows with other statuses do nothing when tapped.
                if (video.getIntValue("status") == 2) {
                    // updateNode replaces the same two keys every time, so each tap overwrites the
                    // id and open value left by the previous one.
                    param = Pdu.dp.updateNode(param, "options.constructParam.id", video.getString("id"));
                    param = Pdu.dp.updateNode(param, "options.constructParam.open", "local");
                    Pdu.cmd.run(DownloadMyActivity.this, cmdType, param);
                }
            }
        });
        ervVideo.setAdapter(adapter);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
        JSONObject data = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(unitData), "data"));
        tvTopbarTitle.setText(JsonUtil.getJsonData(data, "topbar.title"));
        btnLeftCmdType = JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.param");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "topbar.btn_left.icon")),
                Style.gray2, ivTopbarLeft);
        // The labels must be read before the adapter binds any row, since setData uses them.
        status = data.getJSONArray("status");
        cmdType = JsonUtil.getJsonData(data, "cmd_click.cmdType");
        param = JsonUtil.getJsonData(data, "cmd_click.param");
        ervVideo.setEmptyView(CommonUtil.getEmptyView(JsonUtil.getJsonData(data, "noitem")));
        // The status 2 list is taken first and the status 1 list is appended to it, which gives
        // the list its order.
        JSONArray videos = CacheVideoUtil.getInstance().getVideoStatus(2);
        videos.addAll(CacheVideoUtil.getInstance().getVideoStatus(1));
        // Clearing first means a second build does not duplicate rows.
        adapter.clear();
        adapter.addAll(videos.toJavaList(JSONObject.class));
    }

    /**
     * Nothing is rebuilt on return, so a download that has finished since the page was built keeps
     * its old status until the page is built again.
     */
    @Override
    public void reload(String options) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_topbar_Left) {
            Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back runs the configured command in place of the default finish.
        Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
    }
}
