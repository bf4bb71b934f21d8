package com.dralarel.doctor.units.user_question_set.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.units.user_course.model.CourseAreaBean;
import com.dralarel.doctor.units.user_question_set.page.UserQuestionExamListFragment;
import com.dralarel.doctor.units.user_question_set.page.UserQuestionExerListFragment;
import com.dralarel.doctor.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of an owned question set, one per area of the set (p.question_set.&lt;no&gt;.area_list):
 * type "question_set" (its exercise volumes) or "exam_doexam" (its exams). Each tab gets the
 * set's no and its own part of the page's config (&lt;type&gt;). Areas of other types get no tab.
 */
public class QuestionSGPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> types = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private UserQuestionExerListFragment questionExerListFragment;

    /**
     * areaConfig: {"question_set": the exercise tab's config, "exam_doexam": the exam tab's}; the
     * unit key and from ("qs") are not needed by the tabs.
     */
    public QuestionSGPagerAdapter(FragmentManager fm, List<CourseAreaBean> areaList, String unitKey, String no,
                                  String areaConfig, String from) {
        super(fm);
        JSONObject config = JsonUtil.toJSONObject(areaConfig);
        for (CourseAreaBean area : areaList) {
            String tabConfig = JsonUtil.getJsonData(config, area.type);
            Fragment fragment = null;
            if ("question_set".equals(area.type)) {
                fragment = questionExerListFragment = UserQuestionExerListFragment.newInstance(no, tabConfig);
            } else if ("exam_doexam".equals(area.type)) {
                fragment = UserQuestionExamListFragment.newInstance(no, tabConfig);
            }
            if (fragment != null) {
                fragments.add(fragment);
                types.add(area.type);
                titles.add(area.title);
            }
        }
    }

    /** The exercise tab, or null when the set has none. */
    public UserQuestionExerListFragment getQuestionExerListFragment() {
        return questionExerListFragment;
    }

    /** New area titles; the tabs themselves stay as they were built. */
    public void setNewData(List<CourseAreaBean> newData) {
        for (CourseAreaBean area : newData) {
            int i = types.indexOf(area.type);
            if (i >= 0) {
                titles.set(i, area.title);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
