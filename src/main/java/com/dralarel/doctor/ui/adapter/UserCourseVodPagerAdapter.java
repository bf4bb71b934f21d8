/*
 * Builds the tabs of a course video page from label beans. Labels of type list, handouts and
 * chatroom each get a fragment, and the label is kept in a parallel list that supplies the tab
 * count and titles. The list and handouts fragments are also kept in fields so callers can reach
 * them directly.
 */
package com.dralarel.doctor.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dralarel.doctor.model.UserCourseVideoLabelBean;
import com.dralarel.doctor.ui.fragment.ChatRoomFragment;
import com.dralarel.doctor.ui.fragment.ShoppingGuideWebviewFragment;
import com.dralarel.doctor.ui.fragment.UserCourseVodListDetailFragment;
import com.dralarel.doctor.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class UserCourseVodPagerAdapter extends FragmentPagerAdapter {


    private List<UserCourseVideoLabelBean> labelBeanList;

    private List<Fragment> fragments;

    public UserCourseVodListDetailFragment getListDetailFragment() {
        // Holds the fragment built for the last list label, or null if there was none.
        return listDetailFragment;
    }

    private UserCourseVodListDetailFragment listDetailFragment;

    public ShoppingGuideWebviewFragment getHandoutsWebviewFragment() {
        // Holds the fragment built for the last handouts label, or null if there was none.
        return handoutsWebviewFragment;
    }

    private ShoppingGuideWebviewFragment handoutsWebviewFragment;

    public UserCourseVodPagerAdapter(FragmentManager fm, List<UserCourseVideoLabelBean> labelBeanList, String vod,
                                     String vid) {
        super(fm);
        // A new list gets only the labels that produced a fragment; the caller's list is never
        // stored.
        this.labelBeanList = new ArrayList<>();
        // 根据类型来处理
        fragments = new ArrayList<>();
        // Unknown types add no fragment and no tab, so getCount and page titles follow only the
        // labels that have one of the three handled types.
        for (int i = 0; i < labelBeanList.size(); i++) {
            UserCourseVideoLabelBean bean = labelBeanList.get(i);
            switch (bean.type) {
                case "list":
                    listDetailFragment = UserCourseVodListDetailFragment.newInstance(bean.data, vod, vid);
                    fragments.add(listDetailFragment);
                    break;
                case "handouts":
                    // The wv string is parsed once for each of url, html and model.
                    String handoutsuUrl = JsonUtil.getJsonData(JsonUtil.toJSONObject(bean.wv), "url");
                    String html = JsonUtil.getJsonData(JsonUtil.toJSONObject(bean.wv), "html");
                    String model = JsonUtil.getJsonData(JsonUtil.toJSONObject(bean.wv), "model");
                    handoutsWebviewFragment = ShoppingGuideWebviewFragment.newInstance(html, handoutsuUrl, model);
                    fragments.add(handoutsWebviewFragment);
                    break;
                case "chatroom":
                    ChatRoomFragment chatRoomFragment = ChatRoomFragment.newInstance(bean.data);
                    fragments.add(chatRoomFragment);
                    break;
                default:
                    break;
            }
            // The label is kept only when this pass added a fragment, which keeps labels and
            // fragments the same length with equal indices: types [list, other, chatroom] give two
            // tabs, titled by the first and third labels.
            if (fragments.size() > this.labelBeanList.size()) this.labelBeanList.add(bean);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return labelBeanList == null ? 0 : labelBeanList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return labelBeanList.get(position).name;
    }

}
