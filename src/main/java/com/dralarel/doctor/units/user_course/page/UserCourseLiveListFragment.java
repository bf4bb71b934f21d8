/*
 * Lists a course's live sessions with pull-to-refresh and opens one on tap. newInstance stores
 * three strings that onCreate reads back; onAttach keeps the host activity; onCreateView inflates
 * and binds once, then initView reads the click commands and style from the third string, builds
 * the adapter and starts the first load. onRefresh fetches the list and, on success, replaces the
 * adapter's items; onItemClick acts on the tapped item's live_status.
 */
package com.dralarel.doctor.units.user_course.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.R;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.units.download_my.util.CacheVideoUtil;
import com.dralarel.doctor.units.user_course.adapter.UserCourseLiveAdapter;
import com.dralarel.doctor.units.user_course.model.UserCourseLiveBean;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCourseLiveListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    @BindView(R.id.erv_live)
    EasyRecyclerView ervLive;
    /**
     * mParam1 is the first argument of each Api request, mParam2 is sent as the "no" field, and
     * mParam3 is the JSON configuration parsed in initView.
     */
    private String mParam1;
    private String mParam2;
    private String mParam3;
    /**
     * Kept across onCreateView calls so inflation, binding and the first load happen once per
     * instance.
     */
    private View view;
    /**
     * Set in onAttach, which runs before onCreateView, so initView can use it as context.
     */
    private UserCourseDetailActivity activity;
    private UserCourseLiveAdapter adapter;
    /**
     * Command types and parameter strings for live (status 1) and replay (status 3) clicks; the
     * parameter strings are rewritten on every such click.
     */
    private String liveParam;
    private String liveCmdType;
    private String vodParam;
    private String vodCmdType;
    String is_cache;

    public UserCourseLiveListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @param param3 Parameter 3.
     * @return A new instance of fragment UserCourseLiveListFragment.
     */
    public static UserCourseLiveListFragment newInstance(String param1, String param2, String param3) {
        UserCourseLiveListFragment fragment = new UserCourseLiveListFragment();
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
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_course_live, null);
            ButterKnife.bind(this, view);
            initData();
            initView();
        } else {
            // On later calls the cached view may still sit in its old container; that parent is
            // logged and the view is passed to CommonUtil.removewSelfFromParent before reuse.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                LogUtil.e("loadingPage已经不为空了: " + "parent: " + view.getParent().getClass().getSimpleName());
            }
            CommonUtil.removewSelfFromParent(view);
        }

        return view;
    }

    private void initData() {

    }

    private void initView() {
        ervLive.setLayoutManager(new LinearLayoutManager(activity));
        JSONObject mParam3JsonObj = JsonUtil.toJSONObject(mParam3);

        liveCmdType = JsonUtil.getJsonData(mParam3JsonObj, "live_cmd_click.cmdType");
        liveParam = JsonUtil.getJsonData(mParam3JsonObj, "live_cmd_click.param");

        vodCmdType = JsonUtil.getJsonData(mParam3JsonObj, "vod_cmd_click.cmdType");
        vodParam = JsonUtil.getJsonData(mParam3JsonObj, "vod_cmd_click.param");

        String styleArr = JsonUtil.getJsonData(mParam3JsonObj, "style");
        adapter = new UserCourseLiveAdapter(activity, styleArr);
        ervLive.setAdapter(adapter);
        // Pull-to-refresh calls onRefresh; refreshList does the same for the first load but also
        // shows the spinner.
        ervLive.setRefreshListener(this);
        adapter.setOnItemClickListener(this);
        refreshList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is any other activity; the fragment needs
        // UserCourseDetailActivity for its context and its llCache view.
        activity = (UserCourseDetailActivity) context;

    }

    @Override
    public void onRefresh() {
        // The request body holds the single key "no"; an mParam2 of "12" gives {"no":"12"}.
        Map<String, Object> map = new HashMap<>();
        map.put("no", mParam2);
        String param = new JSONObject(map).toJSONString();
        Api api = new Api(mParam1, "get_live_list", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                // The spinner stops before parsing; ervLive is null-checked since the view may not
                // be bound yet.
                if (ervLive != null) ervLive.setRefreshing(false);
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject != null) {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    // is_cache is read before s is checked, so it is updated even when the list is
                    // not.
                    is_cache = rt.getJSONObject("d").getString("is_cache");
                    boolean s = rt.getBooleanValue("s");
                    // Only a true s changes the list; otherwise the adapter keeps its previous
                    // items.
                    if (s) {
                        JSONArray listsJsonArr = rt.getJSONObject("d").getJSONArray("live_data");
                        List<UserCourseLiveBean> userCourseLiveBeanList = listsJsonArr.toJavaList(UserCourseLiveBean.class);
                        // Clearing before addAll makes a refresh replace the items rather than
                        // append duplicates.
                        adapter.clear();
                        adapter.addAll(userCourseLiveBeanList);
                        // A value of "1" shows the activity's llCache; this code only ever makes
                        // it visible.
                        if (is_cache != null && (is_cache.equals("1"))) {
                            activity.llCache.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onError(String failed_result) {
                // On failure only the spinner stops; the current items stay.
                if (ervLive != null) ervLive.setRefreshing(false);
            }
        }, activity);
        api.request();
    }

    /**
     * 进入该页面调用
     */
    public void refreshList() {
        // ervLive is null until ButterKnife.bind runs, so an early call skips the spinner but
        // still sends the request.
        if (ervLive != null) {
            ervLive.setRefreshing(true);
        }
        onRefresh();
    }

    @Override
    public void onItemClick(int position) {
        // A negative position falls back to the first item.
        if (position < 0) {
            position = 0;
        }
        UserCourseLiveBean item = adapter.getItem(position);
        // Statuses 0 and 2 only show a message, 1 and 3 run a command, and any other value does
        // nothing.
        switch (item.live_status) {
            case 0:
                Alert.open("直播未开始");
                break;
            case 1:
                // updateNode gets the tapped item's id for options.constructParam.id, and its
                // result replaces liveParam, so the next click starts from this updated string.
                liveParam = Pdu.dp.updateNode(liveParam, "options.constructParam.id", item.id);
                Pdu.cmd.run(activity, liveCmdType, liveParam);
                break;
            case 2:
                Alert.open("直播已结束");
                break;
            case 3:
                vodParam = Pdu.dp.updateNode(vodParam, "options.constructParam.id", item.id);
                // open is set in both branches because vodParam carries over between clicks:
                // tapping a cached item with id "7" sets it to "local", and a later tap on an
                // uncached item with id "8" must reset it to an empty string.
                if (CacheVideoUtil.getInstance().getVideoById(item.id) != null) {
                    vodParam = Pdu.dp.updateNode(vodParam, "options.constructParam.open", "local");
                } else {
                    vodParam = Pdu.dp.updateNode(vodParam, "options.constructParam.open", "");
                }
                Pdu.cmd.run(activity, vodCmdType, vodParam);
                break;
        }
    }
}
