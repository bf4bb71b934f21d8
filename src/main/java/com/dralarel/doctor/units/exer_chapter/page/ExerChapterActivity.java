/*
 * Builds on BaseChapterActivity, which hands the chapters to showChapters; the first call creates
 * the expandable-list adapter from the unit config's labels and icons. A button tap comes back
 * through onChapterClick, which either starts practice or, for a locked chapter, runs the
 * configured lock command with the chapter number filled in. The activity is registered on the
 * default EventBus from initView until onDestroy. A BlockEvent clears the lock flag in the pool's
 * chapter tree and calls refresh.
 */
package com.dralarel.doctor.units.exer_chapter.page;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.R;
import com.dralarel.doctor.model.PointBean;
import com.dralarel.doctor.ui.base.BaseChapterActivity;
import com.dralarel.doctor.units.exer_chapter.adapter.ExerChapterExpandListAdapter;
import com.dralarel.doctor.units.exer_chapter.model.BlockEvent;
import com.dralarel.doctor.utils.JsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Practise by chapter: the chapter tree of the user's subject (p.point.&lt;subject&gt;) with the
 * user's done and wrong counts; a chapter's button opens the exercise of its questions (volume kind
 * "chapter"). A locked chapter's button opens the unit data's btn_lock command with the chapter as
 * cno (the page to share from); a share from there posts a BlockEvent, which unlocks the chapter.
 */
public class ExerChapterActivity extends BaseChapterActivity implements ExerChapterExpandListAdapter.OnChapterClickListener {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.expand_list_view)
    ExpandableListView expandListView;
    @BindView(R.id.exer_chapter_container)
    LinearLayout exerChapterContainer;
    @BindView(R.id.chapter_label)
    TextView chapterLabel;
    @BindView(R.id.chapter_sublabel)
    TextView chapterSublabel;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.blank_line_topline)
    View spaceBlockTopline;
    @BindView(R.id.blank_line)
    View spaceBlock;
    @BindView(R.id.blank_line_underline)
    View spaceBlockUnderline;

    private ExerChapterExpandListAdapter adapter;

    @Override
    public void initData(Bundle extras) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_chapter;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        initChapterViews(contentView);
        // Registered here and unregistered in onDestroy; without the unregister, the bus would
        // keep a reference to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected String pageKey() {
        return "chapter";
    }

    @Override
    protected void showChapters(List<PointBean> chapters) {
        // The adapter is built on the first delivery and reused afterwards, so later calls only
        // swap its data.
        if (adapter == null) {
            adapter = new ExerChapterExpandListAdapter(this, JsonUtil.getJsonData(config, "label1"),
                    JsonUtil.getJsonData(config, "label2"), JsonUtil.getJsonData(config, "btn_doexercise.icon"),
                    JsonUtil.getJsonData(config, "btn_lock.icon"), this);
            expandListView.setAdapter(adapter);
        }
        adapter.setNewData(chapters);
    }

    @Override
    public void onChapterClick(PointBean chapter) {
        if (!chapter.lock) {
            practise("chapter", chapter);
            return;
        }
        // A sub-chapter is locked with its chapter: sharing unlocks the chapter.
        String cno = chapter.key;
        // The loop does not stop at a match, so the last locked chapter that contains the
        // sub-chapter supplies cno.
        for (PointBean group : chapters) {
            if (group.lock && group.child != null && group.child.contains(chapter)) {
                cno = group.key;
            }
        }
        // updateNode returns the configured param with options.constructParam.cno set to the
        // chapter number, and that text goes to the configured command.
        String param = Pdu.dp.updateNode(JsonUtil.getJsonData(config, "btn_lock.cmd_click.param"),
                "options.constructParam.cno", cno);
        Pdu.cmd.run(this, JsonUtil.getJsonData(config, "btn_lock.cmd_click.cmdType"), param);
    }

    /** A share for chapter cno succeeded: it is unlocked in the pool's chapter tree. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockEvent(BlockEvent event) {
        // For example, subject "s1" gives the pool path "p.point.s1".
        String path = "p.point." + Pdu.dp.get("p.user.setting.subject");
        JSONArray tree = Pdu.dp.getJsonArray(path);
        // The tree is written back and the page refreshed only when cno was found; an unknown
        // chapter number changes nothing.
        if (tree != null && unlock(tree, event.cno)) {
            Pdu.dp.set(path, tree);
            refresh();
        }
    }

    /**
     * A depth-first search through key and child: the first point whose key equals key is set
     * unlocked, and the search stops there. A point without a child array is passed on as null,
     * which the loop condition turns into false.
     */
    private static boolean unlock(JSONArray points, String key) {
        for (int i = 0; points != null && i < points.size(); i++) {
            JSONObject point = points.getJSONObject(i);
            if (point.getString("key").equals(key)) {
                point.put("lock", false);
                return true;
            }
            if (unlock(point.getJSONArray("child"), key)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
