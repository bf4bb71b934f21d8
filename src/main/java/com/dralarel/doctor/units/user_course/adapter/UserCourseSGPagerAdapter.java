/*
 * Builds the tab list of a course page from its areas: each area of a known type gets a list
 * fragment and a title, and both are stored at the same index. The pager then serves those
 * prebuilt fragments by position. The live, vod and exercise fragments are also kept in fields so
 * callers can reach them, and typeOf uses those fields to match tabs when setNewData later
 * refreshes only the titles.
 */
package com.dralarel.doctor.units.user_course.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.units.user_course.model.CourseAreaBean;
import com.dralarel.doctor.units.user_course.page.UserCourseExamListFragment;
import com.dralarel.doctor.units.user_course.page.UserCourseExerListFragment;
import com.dralarel.doctor.units.user_course.page.UserCourseLiveListFragment;
import com.dralarel.doctor.units.user_course.page.UserCourseVodListFragment;
import com.dralarel.doctor.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of a course, one per area of the course (p.course.&lt;no&gt;.area_list): type "live",
 * "vod", "question_set" (exercises) or "exam_doexam" (exams). Each tab gets the unit key, the
 * course no and its own part of the page's area_list (area_list.&lt;type&gt;). Areas of other
 * types get no tab.
 */
public class UserCourseSGPagerAdapter extends FragmentPagerAdapter {
    /**
     * Parallel to titles, where index i in both lists is tab i, and neither list changes length
     * after construction.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    /**
     * If areaList holds two areas of one type, each gets a tab, but this field keeps only the
     * later one; it stays null when no area of the type exists.
     */
    private UserCourseLiveListFragment courseLiveListFragment;
    private UserCourseVodListFragment courseVodListFragment;
    private UserCourseExerListFragment courseExerListFragment;

    /**
     * areaListConfig is the page's area_list (data.pages.detail.area_list); from is "cs" for a
     * course (the exercise tab reads the course's volumes).
     */
    public UserCourseSGPagerAdapter(FragmentManager fm, List<CourseAreaBean> areaList, String unitKey, String no,
                                    String areaListConfig, String from) {
        super(fm);
        JSONObject config = JsonUtil.toJSONObject(areaListConfig);
        for (CourseAreaBean area : areaList) {
            String areaConfig = JsonUtil.getJsonData(config, area.type);
            Fragment fragment = null;
            // A switch on a null String throws NullPointerException, so a null type is mapped to
            // "" and falls to default.
            switch (area.type == null ? "" : area.type) {
                case "live":
                    fragment = courseLiveListFragment = UserCourseLiveListFragment.newInstance(unitKey, no, areaConfig);
                    break;
                case "vod":
                    fragment = courseVodListFragment = UserCourseVodListFragment.newInstance(unitKey, no, areaConfig);
                    break;
                case "question_set":
                    fragment = courseExerListFragment = UserCourseExerListFragment.newInstance(unitKey, no, areaConfig, from);
                    break;
                case "exam_doexam":
                    fragment = UserCourseExamListFragment.newInstance(unitKey, no, areaConfig, from);
                    break;
                default:
                    break;
            }
            // Unknown types leave fragment null and add no tab, which shifts later positions:
            // areas [live, foo, vod] give two tabs with vod at position 1.
            if (fragment != null) {
                fragments.add(fragment);
                titles.add(area.title);
            }
        }
    }

    public UserCourseLiveListFragment getCourseLiveListFragment() {
        return courseLiveListFragment;
    }

    public UserCourseVodListFragment getCourseVodListFragment() {
        return courseVodListFragment;
    }

    public UserCourseExerListFragment getCourseExerListFragment() {
        return courseExerListFragment;
    }

    /** New area titles; the tabs themselves stay as they were built. */
    public void setNewData(List<CourseAreaBean> newData) {
        // Each incoming area is matched by type against every tab, so all tabs of that type take
        // its title, and areas whose type has no tab are ignored.
        for (CourseAreaBean area : newData) {
            for (int i = 0; i < fragments.size(); i++) {
                if (area.type != null && area.type.equals(typeOf(fragments.get(i)))) {
                    titles.set(i, area.title);
                }
            }
        }
        // Refreshes the pager so the tab strip re-reads the titles through getPageTitle.
        notifyDataSetChanged();
    }

    /**
     * Matches by identity against the three stored fields; any fragment not held in one of them is
     * reported as exam_doexam.
     */
    private String typeOf(Fragment fragment) {
        if (fragment == courseLiveListFragment) {
            return "live";
        } else if (fragment == courseVodListFragment) {
            return "vod";
        } else if (fragment == courseExerListFragment) {
            return "question_set";
        }
        return "exam_doexam";
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance built in the constructor, so the pager reuses the same fragment
        // objects the getters expose.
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
