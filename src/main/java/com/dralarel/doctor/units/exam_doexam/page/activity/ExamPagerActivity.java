package com.dralarel.doctor.units.exam_doexam.page.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.units.exer_doexercise.model.ExerGroupBean;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * What taking an exam and reviewing it share: the paper (extra "pb_unitData") in one pager, per
 * group a group cover and its question pages (a run of questions sharing a material makes one
 * page), under the exercise layout's top bar (back, title, answer sheet) and above its bottom button.
 */
public abstract class ExamPagerActivity extends BaseActivity {
    /** Page types: the first uiList entry's "type". */
    static final int TYPE_GROUPCOVER = 2;
    static final int TYPE_QUESTION = 3;

    /** The pager of the pages and the bottom button. */
    public ViewPager vpContent;
    public TextView btnNext;

    /** One JSON text per page: {"uiList": [{"type", "data"}...], "qdInfo": [materials]}. */
    public List<String> uiData = new ArrayList<>();
    /** The groups with their questions and the state of each answer. */
    public List<ExerGroupBean> questionsData = new ArrayList<>();
    public int curPagePos;
    /** What the bottom button does: 1 complete a multiple choice, 3 move on. */
    public int nextType = 3;

    public int sp24, sp28, sp30, sp32, sp36;
    public int screenHeight, screentWidth;
    public String favoriteUrl, favoriteActiveUrl;
    /** The submit data: {questionId: {"answer": {"a", "r", "g", "s"}, "favorite"}}. */
    public String rtData = "{}";

    protected JSONObject data;
    protected TextView tvTopbarTitle;
    protected final List<Fragment> fragments = new ArrayList<>();

    @Override
    public void initData(Bundle extras) {
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);
        screenHeight = ScreenUtils.getScreenHeight();
        screentWidth = ScreenUtils.getScreenWidth();
        favoriteUrl = SkbApp.style.icon("favorite");
        favoriteActiveUrl = SkbApp.style.icon("favorite_active");
        data = JsonUtil.toJSONObject(extras.getString("pb_unitData")).getJSONObject("data");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_doexercise;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        vpContent = (ViewPager) contentView.findViewById(R.id.vp_content);
        btnNext = (TextView) contentView.findViewById(R.id.btn_next);
        tvTopbarTitle = (TextView) contentView.findViewById(R.id.tv_topbar_title);
        contentView.findViewById(R.id.bar_layout).setBackgroundColor(Style.white1);
        contentView.findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        contentView.findViewById(R.id.activity_exer_doexercise).setBackgroundColor(Style.gray5);
        contentView.findViewById(R.id.tv_topbar_right).setVisibility(View.GONE);
        tvTopbarTitle.setTextSize(sp36);
        tvTopbarTitle.setTextColor(Style.gray1);
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.gray2, (ImageView) contentView.findViewById(R.id.iv_topbar_left));
        CommonUtil.bindImgWithColor(SkbApp.style.icon("showlist"), Style.gray2, (ImageView) contentView.findViewById(R.id.iv_topbar_right));
        btnNext.setTextSize(sp32);
        btnNext.setTextColor(Style.white1);
        btnNext.setBackgroundColor(Style.themeA1);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.ll_topbar_Left:
                        onBackPressed();
                        break;
                    case R.id.ll_topbar_right:
                        showAnswerSheet();
                        break;
                    default:
                        onNext();
                        break;
                }
            }
        };
        contentView.findViewById(R.id.ll_topbar_Left).setOnClickListener(click);
        contentView.findViewById(R.id.ll_topbar_right).setOnClickListener(click);
        btnNext.setOnClickListener(click);
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                curPagePos = position;
                refreshPage();
            }
        });
    }

    @Override
    public void doBusiness() {
        JSONObject submit = data.getJSONObject("submit");
        rtData = submit == null ? "{}" : submit.toJSONString();
        buildPages();
        for (int i = 0; i < uiData.size(); i++) {
            fragments.add(newPage(i));
        }
        vpContent.setOffscreenPageLimit(Math.max(1, uiData.size()));
        vpContent.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        refreshPage();
    }

    /** Builds questionsData and uiData from the paper: per group its cover, then its question pages. */
    protected abstract void buildPages();

    /** The fragment that shows page position of uiData. */
    protected abstract Fragment newPage(int position);

    /** Sets the bottom button for the page shown. */
    protected abstract void refreshPage();

    /** The bottom button: the next question or page, and past the last one what ends the page. */
    protected abstract void onNext();

    protected abstract void showAnswerSheet();

    /** The type of page position, 0 past the last page. */
    protected int pageType(int position) {
        if (position < 0 || position >= uiData.size()) {
            return 0;
        }
        return uiList(position).getJSONObject(0).getIntValue("type");
    }

    protected JSONArray uiList(int position) {
        return JsonUtil.toJSONObject(uiData.get(position)).getJSONArray("uiList");
    }

    /**
     * The button text for question childDataIndex (of childDataSize in its group) at place
     * curChildPagerPos of the page's uiList, when a page of type nextDataType follows: another
     * question ("下一题") or the next group ("下一部分").
     */
    public String nextType2Or3(int nextDataType, int curChildPagerPos, JSONArray uiList, String childDataIndex, String childDataSize) {
        nextType = 3;
        boolean lastOfGroup = Integer.parseInt(childDataIndex) + 1 >= Integer.parseInt(childDataSize);
        if (curChildPagerPos < uiList.size() - 1 || !lastOfGroup || nextDataType == TYPE_QUESTION) {
            return "下一题";
        }
        return "下一部分";
    }

    /** The submit data of a question as JSON text, "{}" when there is none. */
    public String getSubmitData(String questionId) {
        JSONObject record = JsonUtil.toJSONObject(rtData).getJSONObject(questionId);
        return record == null ? "{}" : record.toJSONString();
    }
}
