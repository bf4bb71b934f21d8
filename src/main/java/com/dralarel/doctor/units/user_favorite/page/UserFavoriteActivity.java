/*
 * Lists the user's favourite questions by chapter on top of BaseChapterActivity's chapter page.
 * pageKey gives the base this page's key, showChapters receives the chapters, and the
 * ChapterGroupExpandListAdapter, with this activity as its Rows, asks count for each group's
 * heading and rows for each group's inner list. Both levels pass through withFavorites, so
 * chapters and rows with no favourites are dropped and only the last kept one is flagged isEnd.
 */
package com.dralarel.doctor.units.user_favorite.page;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralarel.doctor.R;
import com.dralarel.doctor.model.PointBean;
import com.dralarel.doctor.ui.adapter.ChapterGroupExpandListAdapter;
import com.dralarel.doctor.ui.adapter.UserNoteChapterAdapter;
import com.dralarel.doctor.ui.base.BaseChapterActivity;
import com.dralarel.doctor.utils.ChapterUtil;
import com.dralarel.doctor.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * My favourites: the chapters of the user's subject that hold questions the user marked as
 * favourite; under each, a row for the chapter's own questions and for each sub-chapter's with its
 * count, whose button practises those questions (volume kind "favorite").
 */
public class UserFavoriteActivity extends BaseChapterActivity implements ChapterGroupExpandListAdapter.Rows {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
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
    @BindView(R.id.chapter_label)
    TextView chapterLabel;
    @BindView(R.id.chapter_sublabel)
    TextView chapterSublabel;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.blank_line_topline)
    View spaceBlockTopline;
    @BindView(R.id.blank_line)
    View spaceBlock;
    @BindView(R.id.blank_line_underline)
    View spaceBlockUnderline;
    @BindView(R.id.expand_list_view)
    ExpandableListView expandListView;
    @BindView(R.id.activity_user_favorite)
    LinearLayout activityUserFavorite;
    @BindView(R.id.elv_container)
    FrameLayout elvContainer;

    private ChapterGroupExpandListAdapter adapter;

    @Override
    public void initData(Bundle extras) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_favorite;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Fills the @BindView fields from contentView; they stay null until this runs, so it comes
        // first.
        ButterKnife.bind(this, contentView);
        initChapterViews(contentView);
        // The activity is also the adapter's Rows, so count and rows below serve every group the
        // list draws.
        adapter = new ChapterGroupExpandListAdapter(this, this);
        expandListView.setAdapter(adapter);
    }

    @Override
    protected String pageKey() {
        return "favorite";
    }

    @Override
    protected void showChapters(List<PointBean> chapters) {
        adapter.setNewData(withFavorites(chapters));
    }

    /** The chapters among points with favourite questions, the last one marked isEnd. */
    private static List<PointBean> withFavorites(List<PointBean> points) {
        List<PointBean> shown = new ArrayList<>();
        for (PointBean point : points) {
            // Points with allFavorited of zero or below are left out, so an empty input, or one
            // with no favourites, gives an empty list.
            if (point.comprehensive.allFavorited > 0) {
                // The flag is cleared on each kept point because the PointBean objects themselves
                // are changed; a point that was last in an earlier list would otherwise stay
                // flagged. Example: A(2), B(0), C(5) gives [A, C] with only C.isEnd true.
                point.isEnd = false;
                shown.add(point);
            }
        }
        if (!shown.isEmpty()) {
            shown.get(shown.size() - 1).isEnd = true;
        }
        return shown;
    }

    @Override
    public String count(PointBean chapter) {
        // Heading text is config's label1, a full-width colon and the chapter's favourite count: a
        // label "Saved" with 3 favourites gives "Saved：3".
        return JsonUtil.getJsonData(config, "label1") + "：" + chapter.comprehensive.allFavorited;
    }

    @Override
    public RecyclerView.Adapter<?> rows(PointBean chapter) {
        // The filtered list is final so the click listener can map a clicked position back to the
        // same PointBean that was added at that position.
        final List<PointBean> rows = withFavorites(ChapterUtil.ownRows(chapter));
        UserNoteChapterAdapter rowAdapter = new UserNoteChapterAdapter(this, "favorited");
        rowAdapter.setErvRightOnItemClickListener(new UserNoteChapterAdapter.ErvRightOnItemClickListener() {
            @Override
            public void rightIconItemERVOnClick(View v, int position) {
                practise("favorite", rows.get(position));
            }
        });
        rowAdapter.addAll(rows);
        return rowAdapter;
    }
}
