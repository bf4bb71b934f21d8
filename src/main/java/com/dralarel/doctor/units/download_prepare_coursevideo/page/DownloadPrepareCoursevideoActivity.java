/*
 * Shows a course's lessons and lets the user pick the uncached ones to download. doBusiness asks
 * for the unit data, and onConstructUnitData fills the top bar, the status texts and the list from
 * it and from the server reply. Taps toggle ids in chosen, and the cache button hands each chosen
 * lesson to the download service. A row's label is read from CacheVideoUtil each time the row
 * binds, so the download callbacks only store the new status and redraw the list.
 */
package com.dralarel.doctor.units.download_prepare_coursevideo.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.callback.DownloadListener;
import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.domain.DownloadInfo;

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

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Caching a course's videos: the server's construct reply lists the lessons (rt.d.list: id, name,
 * folder, video.url). A tap chooses a lesson not cached yet (or unchooses it); btn_cache downloads
 * each chosen one into the app's files (download id folder.hashCode()), kept by CacheVideoUtil with
 * status 1 until its file is done, then 2 with the file's path, or 0 when it fails. A row shows "selected" when chosen,
 * else status[its cache status].
 */
public class DownloadPrepareCoursevideoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivTopbarLeft;
    private TextView tvTopbarTitle;
    private EasyRecyclerView ervVideo;
    private TextView tvCache;

    private RecyclerArrayAdapter<JSONObject> adapter;
    /**
     * Ids of the lessons picked for download. A tap on an id already in the set removes it, and
     * cache() empties the set as it starts each download.
     */
    private final Set<String> chosen = new HashSet<>();
    /**
     * Row labels indexed by cache status 0, 1 or 2. They come from the unit data in the same
     * method that fills the list, so no row binds before they are set.
     */
    private JSONArray status;
    /**
     * Label shown on a chosen lesson in place of its status label.
     */
    private String selected;
    /**
     * The top-bar left command; onBackPressed runs the same command.
     */
    private String btnLeftCmdType;
    private String btnLeftParam;

    @Override
    public void initData(Bundle extras) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_download_prepare_coursevideo;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ivTopbarLeft = contentView.findViewById(R.id.iv_topbar_left);
        tvTopbarTitle = contentView.findViewById(R.id.tv_topbar_title);
        ervVideo = contentView.findViewById(R.id.erv_video);
        tvCache = contentView.findViewById(R.id.tv_cache);
        contentView.findViewById(R.id.ll_topbar_Left).setOnClickListener(this);
        tvCache.setOnClickListener(this);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvCache.setTextColor(Style.white1);
        tvCache.setBackgroundColor(Style.themeA1);

        ervVideo.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerArrayAdapter<JSONObject>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder<JSONObject>(parent, R.layout.item_cache_video) {
                    @Override
                    public void setData(JSONObject lesson) {
                        ((TextView) $(R.id.tv_title)).setText(lesson.getString("name"));
                        ((TextView) $(R.id.tv_status)).setText(chosen.contains(lesson.getString("id")) ? selected
                                : status.getString(CacheVideoUtil.getInstance().checkVideoCache(lesson.getString("folder"))));
                    }
                };
            }
        };
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                JSONObject lesson = adapter.getItem(position);
                // Only a lesson whose status is 0 can be chosen, and a failed download is saved
                // with status 0. remove returns true when the id was already chosen, which
                // unchooses it; otherwise the id is added. For example, the first tap on lesson
                // "42" adds it and the second tap removes it.
                if (CacheVideoUtil.getInstance().checkVideoCache(lesson.getString("folder")) == 0
                        && !chosen.remove(lesson.getString("id"))) {
                    chosen.add(lesson.getString("id"));
                }
                // Every row is redrawn because a row's label depends on chosen.
                adapter.notifyDataSetChanged();
            }
        });
        ervVideo.setAdapter(adapter);
    }

    @Override
    public void doBusiness() {
        // The loading view stays up until onConstructUnitData calls finish.
        loading.start();
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
        loading.finish();
        // The texts sit under "data" in the unit data; the top bar, status, selected, noitem and
        // btn_cache values are all read from there.
        JSONObject data = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(unitData), "data"));
        tvTopbarTitle.setText(JsonUtil.getJsonData(data, "topbar.title"));
        btnLeftCmdType = JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.param");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "topbar.btn_left.icon")),
                Style.gray2, ivTopbarLeft);
        tvCache.setText(JsonUtil.getJsonData(data, "btn_cache.label"));
        status = data.getJSONArray("status");
        selected = data.getString("selected");
        ervVideo.setEmptyView(CommonUtil.getEmptyView(JsonUtil.getJsonData(data, "noitem")));
        // The list is cleared first, so a repeated construct does not duplicate rows.
        adapter.clear();
        // The lessons come from the raw server reply under rt.d.list, not from the unit data.
        adapter.addAll(JsonUtil.toJSONObject(serverResData).getJSONObject("rt").getJSONObject("d")
                .getJSONArray("list").toJavaList(JSONObject.class));
    }

    /** Downloads the chosen lessons. */
    private void cache() {
        DownloadManager manager = DownloadService.getDownloadManager(getApplicationContext());
        for (JSONObject lesson : adapter.getAllData()) {
            // remove both tests and clears the choice. Each chosen lesson in the list is therefore
            // started once per press, and those ids are gone from chosen afterwards.
            if (!chosen.remove(lesson.getString("id"))) {
                continue;
            }
            // This record keeps status 1 until one of the download callbacks replaces it.
            final JSONObject video = new JSONObject().fluentPut("folder", lesson.getString("folder"))
                    .fluentPut("id", lesson.getString("id")).fluentPut("name", lesson.getString("name")).fluentPut("status", 1);
            // The file is named after the folder, so one folder maps to one file and one cache
            // record. For example, folder "c7" is saved as files/cachevideo/c7.mp4.
            final String path = new File(getFilesDir(), "cachevideo/" + video.getString("folder") + ".mp4").getPath();
            DownloadInfo info = new DownloadInfo.Builder().setUrl(JsonUtil.getJsonData(lesson, "video.url"))
                    .setPath(path).setId(video.getString("folder").hashCode()).build();
            info.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    // saveVideo replaces the record with the same folder, so the status 1 entry
                    // becomes status 2 and gains the file path. The change is made on a clone,
                    // which leaves the captured object untouched.
                    CacheVideoUtil.getInstance().saveVideo(((JSONObject) video.clone()).fluentPut("status", 2).fluentPut("path", path));
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onDownloadFailed() {
                    // With status 0, checkVideoCache reports the folder as not cached, so the
                    // lesson can be chosen and downloaded again.
                    CacheVideoUtil.getInstance().saveVideo(((JSONObject) video.clone()).fluentPut("status", 0));
                    adapter.notifyDataSetChanged();
                }
            });
            // The status 1 record is saved before the download starts. The row shows the
            // downloading label at once, and the lesson can no longer be chosen.
            CacheVideoUtil.getInstance().saveVideo(video);
            manager.download(info);
        }
        // Redraws the rows so the newly started lessons lose their "selected" label.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void reload(String options) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
                break;
            case R.id.tv_cache:
                cache();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the same server-given command as the top-bar left button.
        Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
    }
}
