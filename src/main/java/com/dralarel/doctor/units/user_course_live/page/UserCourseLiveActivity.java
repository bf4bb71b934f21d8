package com.dralarel.doctor.units.user_course_live.page;

import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.model.UserCourseVideoLabelBean;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.ui.adapter.UserCourseVodPagerAdapter;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.units.download_my.util.CacheVideoUtil;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.DrawableUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.File;
import java.util.List;

/**
 * Watching a lesson (constructParam id, and open "local" for a cached one). The server's unit data
 * gives the lesson (id, name, video {url, look_time}), the tabs (label: lesson list, handouts,
 * chat room) and the list's config (vod). The video plays from where the user left it, from the
 * cached file (CacheVideoUtil) when the lesson is cached. When the user leaves the lesson (another
 * lesson, the back button, the page going away) the time watched and the place reached are sent
 * (submit_look_time).
 */
public class UserCourseLiveActivity extends BaseActivity {
    private VideoView vvVideo;
    private TextView tvVideoTitle;
    private ImageView ivTopbarLeft;
    private SmartTabLayout stlLabel;
    private ViewPager vpContent;

    private UserCourseVodPagerAdapter pagerAdapter;
    private String btnLeftCmdType;
    private String btnLeftParam;
    /** The lesson playing, and since when (elapsed ms; -1 while nothing plays). */
    private String lessonId;
    private long playingSince = -1;

    @Override
    public void initData(Bundle extras) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_course_live;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        vvVideo = (VideoView) contentView.findViewById(R.id.vv_video);
        tvVideoTitle = (TextView) contentView.findViewById(R.id.tv_video_title);
        ivTopbarLeft = (ImageView) contentView.findViewById(R.id.iv_topbar_left);
        stlLabel = (SmartTabLayout) contentView.findViewById(R.id.stl_label);
        vpContent = (ViewPager) contentView.findViewById(R.id.vp_content);
        tvVideoTitle.setTextSize(SkbApp.style.fontsize(30, false));
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        stlLabel.setDefaultTabTextColor(DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1));
        vpContent.setOffscreenPageLimit(3);
        contentView.findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void doBusiness() {
        loading.start();
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
        loading.finish();
        JSONObject data = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(unitData), "data"));
        btnLeftCmdType = JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.param");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "topbar.btn_left.icon")),
                Style.white1, ivTopbarLeft);

        JSONObject lesson = data.getJSONObject("lesson");
        JSONArray labels = data.getJSONArray("label");
        List<UserCourseVideoLabelBean> labelBeanList = labels.toJavaList(UserCourseVideoLabelBean.class);
        if (pagerAdapter == null) {
            pagerAdapter = new UserCourseVodPagerAdapter(getSupportFragmentManager(), labelBeanList,
                    JsonUtil.getJsonData(data, "vod"), lesson.getString("id"));
            vpContent.setAdapter(pagerAdapter);
            stlLabel.setViewPager(vpContent);
        }
        boolean local = "local".equals(JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "open"));
        play(lesson.getString("id"), lesson.getString("name"), JsonUtil.getJsonData(lesson, "video.url"),
                lesson.getJSONObject("video") == null ? 0 : lesson.getJSONObject("video").getIntValue("look_time"), local);
    }

    /**
     * Plays lesson id from second lookTime: its cached file when local and the lesson is cached,
     * else url. The lesson playing before is reported first.
     */
    public void play(String id, String name, String url, int lookTime, boolean local) {
        reportLookTime();
        JSONObject cached = local ? CacheVideoUtil.getInstance().getVideoById(id) : null;
        Uri uri = cached != null ? Uri.fromFile(new File(cached.getString("path"))) : Uri.parse(url == null ? "" : url);
        lessonId = id;
        tvVideoTitle.setText(name);
        vvVideo.setVideoURI(uri);
        vvVideo.seekTo(lookTime * 1000);
        vvVideo.start();
        playingSince = SystemClock.elapsedRealtime();
    }

    /** Sends the time watched since the lesson started playing, and the place reached. */
    private void reportLookTime() {
        if (lessonId == null || playingSince < 0) {
            return;
        }
        long seconds = (SystemClock.elapsedRealtime() - playingSince) / 1000;
        playingSince = -1;
        JSONObject param = new JSONObject();
        param.put("id", lessonId);
        param.put("look_time", vvVideo.getCurrentPosition() / 1000);
        param.put("seconds", seconds);
        new Api(unit.unitKey, "submit_look_time", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
            }

            @Override
            public void onError(String failed_result) {
            }
        }, this).request();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lessonId != null && playingSince < 0) {
            vvVideo.start();
            playingSince = SystemClock.elapsedRealtime();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        reportLookTime();
        vvVideo.pause();
    }

    @Override
    public void onBackPressed() {
        reportLookTime();
        vvVideo.stopPlayback();
        if (TextUtils.isEmpty(btnLeftCmdType)) {
            finish();
        } else {
            Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
        }
    }

    @Override
    public void reload(String options) {
    }
}
