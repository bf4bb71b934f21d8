/*
 * Shows a course's VOD list in an expandable list with pull-to-refresh. onAttach takes the host
 * activity, and onCreate reads back the three string arguments that newInstance stored. On its
 * first call, onCreateView inflates the layout, binds the views and calls initView, which
 * registers the refresh listener and calls refreshList. refreshList shows the spinner and calls
 * onRefresh. onRefresh posts the request and, on success, fills or updates the adapter and toggles
 * the activity's cache bar.
 */
package com.dralarel.doctor.units.user_course.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.R;
import com.dralarel.doctor.units.user_course.adapter.UserCourseVodExpandListAdapter;
import com.dralarel.doctor.units.user_course.model.UserCourseVodBean;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCourseVodListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private String mParam1;
    private String mParam2;
    private String mParam3;
    private UserCourseDetailActivity activity;
    /**
     * Set from d.is_cache on each successful response; when it is null, the cache bar is left as
     * it was.
     */
    String is_cache;

    @BindView(R.id.elv_vod)
    ExpandableListView elvVod;
    @BindView(R.id.srl_vod)
    SwipeRefreshLayout srlVod;

    private View view;

    public UserCourseVodListFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the three values in the arguments bundle so they are restored with the fragment;
     * onCreate reads them back into mParam1 to mParam3.
     */
    public static UserCourseVodListFragment newInstance(String param1, String param2, String param3) {
        UserCourseVodListFragment fragment = new UserCourseVodListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mParam1 to mParam3 stay null and onRefresh uses them as null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation; on later calls it is detached from
        // its previous parent before being returned, because a view can have only one parent.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_course_vod, null);
            ButterKnife.bind(this, view);
            initData();
            initView();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                // Logs only when the kept view is still attached to a parent.
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            CommonUtil.removewSelfFromParent(view);
        }
        ButterKnife.bind(this, view);
        return view;
    }

    private void initView() {
        srlVod.setOnRefreshListener(this);
        refreshList();
    }

    private void initData() {

    }

    /**
     * Created on the first successful response, and mParam3 and is_cache are handed to it only
     * then; later refreshes pass just the new list through setNewData.
     */
    private UserCourseVodExpandListAdapter adapter;

    /**
     * Sends get_vod_list with mParam1 and a JSON body holding mParam2 under "no"; activity is also
     * passed to Api, so onAttach must have run first.
     */
    @Override
    public void onRefresh() {
        Map<String, Object> map = new HashMap<>();
        map.put("no", mParam2);
        String param = new JSONObject(map).toJSONString();
        Api api = new Api(mParam1, "get_vod_list", param,
                new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean dp_isupdated) {
                        // Both callbacks stop the spinner first, so it clears even when the body
                        // is empty or rt.s is false.
                        srlVod.setRefreshing(false);
                        if (!TextUtils.isEmpty(success_result)) {
                            // This is a substring test on the raw text, and parsing goes on only
                            // when rt.s is true; otherwise the list keeps its old data.
                            if (success_result.contains("rt")) {
                                JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                                boolean s = rt.getBooleanValue("s");
                                if (s) {
                                    JSONArray listsJsonArr = rt.getJSONObject("d").getJSONArray("vod_data");
                                    is_cache=rt.getJSONObject("d").getString("is_cache");
                                    List<UserCourseVodBean> userCourseVodBeanList = listsJsonArr.toJavaList(UserCourseVodBean.class);
                                    if (adapter == null) {
                                        adapter = new UserCourseVodExpandListAdapter(userCourseVodBeanList, activity,mParam3,is_cache);
                                        elvVod.setAdapter(adapter);
                                    } else {
                                        adapter.setNewData(userCourseVodBeanList);
                                    }
                                    // Only the exact value "1" shows the activity's cache bar; any
                                    // other non-null value hides it.
                                    if(is_cache!=null) {
                                        if (is_cache.equals("1")) {
                                            activity.llCache.setVisibility(View.VISIBLE);
                                        } else {
                                            activity.llCache.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String failed_result) {
                        srlVod.setRefreshing(false);
                    }
                }, activity);
        api.request();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a UserCourseDetailActivity fails this cast.
        activity = (UserCourseDetailActivity) context;
    }

    /**
     * 替换列表
     */
    public void refreshList() {
        // srlVod is null before the view is bound; the request is still sent then, just without
        // showing the spinner.
        if (srlVod != null) {
            srlVod.setRefreshing(true);
        }
        onRefresh();
    }
}
