/*
 * One page of paged wallet records for UserWalletDetailActivity, filtered by the type string it is
 * created with. onActivityCreated sets up the list and then requests the first page through
 * get_recordlist. Each successful reply appends its rows and stores the returned lastid, which the
 * next request sends so the server continues from there. Scrolling to the list footer repeats the
 * request, and an error pauses it. The empty view shows the host's noitem text, and after each
 * successful page the host's passivecmd is called.
 */
package com.dralarel.doctor.units.user_wallet.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.dralarel.doctor.R;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.units.user_wallet.adapter.UserWalletDetailRecordAdapter;
import com.dralarel.doctor.units.user_wallet.model.UserWalletDetailRecordBean;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.DensityUtil;
import com.dralarel.doctor.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//记录list
public class UserWalletDetailRecordFragment extends Fragment implements ApiCallBack {

    private static final String ARG_PARAM1 = "param1";
    @BindView(R.id.erv_record)
    EasyRecyclerView ervRecord;
    /**
     * Paging cursor: empty before the first reply, then the d.lastid of the latest successful
     * reply.
     */
    private String lastid = "";
    /**
     * True until the first successful reply, so the empty view is shown only when the first page
     * has no rows.
     */
    private boolean isFirst = true;
    /**
     * Record type, sent as "type" with every request.
     */
    private String mParam1;
    private UserWalletDetailRecordAdapter adapter;
    private UserWalletDetailActivity activity;

    public UserWalletDetailRecordFragment() {
        // Required empty public constructor
    }

    /**
     * Keeping the type in the arguments rather than only in a field lets it survive the system
     * recreating the fragment.
     */
    public static UserWalletDetailRecordFragment newInstance(String param1) {
        UserWalletDetailRecordFragment fragment = new UserWalletDetailRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_wallet_detail_record, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast ties this fragment to UserWalletDetailActivity, which supplies the unit key,
        // the empty text and passivecmd.
        activity = (UserWalletDetailActivity) getActivity();

        // initView must come first, because onResponse and onError use the adapter it creates.
        initView();

        initData();
    }

    private void initData() {
        loadListData();
    }

    private void loadListData() {

        Map<String,Object> map = new HashMap<>();
        map.put("type",mParam1);
        // An empty cursor becomes null, which fastjson leaves out of the JSON by default, so the
        // first request sends only type; after a reply with lastid "57" the next body also carries
        // lastid "57".
        map.put("lastid", TextUtils.isEmpty(lastid) ? null : lastid);

        String param = new JSONObject(map).toJSONString();

        // The host's unitKey addresses the call, and this fragment gets the reply through its own
        // ApiCallBack methods.
        Api api = new Api(activity.unit.unitKey, "get_recordlist", param,this,activity);

        api.request();
    }

    private void initView() {
        int dp12 = DensityUtil.dp2px(getContext(), 12);
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(getContext(), 0.5f), dp12, dp12);
        ervRecord.addItemDecoration(itemDecoration);
        ervRecord.setLayoutManager(new LinearLayoutManager(this.getContext()));
        //设置空布局
        View emptyView = CommonUtil.getEmptyView(activity.noitem);
        ervRecord.setEmptyView(emptyView);

        adapter = new UserWalletDetailRecordAdapter(getContext());
        ervRecord.setAdapter(adapter);
        // Reaching the footer calls loadListData again with the stored lastid, which fetches the
        // next page.
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadListData();
            }
        });
        adapter.setNoMore(R.layout.view_nomore);
    }

    @Override
    public void onResponse(String success_result, boolean dp_isupdated) {

        // Expects a reply that parses and has rt; when rt.s is false or missing, no rows are added
        // and lastid is left unchanged.
        JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
        boolean s = rt.getBooleanValue("s");
        if (s) {
            JSONObject d = rt.getJSONObject("d");
            // Saved for the next loadListData call.
            lastid = d.getString("lastid");
            JSONArray list_data = d.getJSONArray("list_data");

            List<UserWalletDetailRecordBean> list = new ArrayList<>();

            for (int i = 0; i < list_data.size(); i++) {
                String strData = list_data.getJSONObject(i).toJSONString();
                UserWalletDetailRecordBean bean = JsonUtil.toJSONObject(strData, UserWalletDetailRecordBean.class);
                list.add(bean);
            }

            // Rows are appended, so earlier pages stay in the list.
            adapter.addAll(list);

            if (isFirst) {
                isFirst = false;
                if (list.size() == 0) {
                    ervRecord.showEmpty();
                }
            }
            activity.passivecmd();
        }

    }

    @Override
    public void onError(String failed_result) {
        // Pausing load-more stops further automatic requests after a failure, and since lastid is
        // unchanged a later retry asks for the same page.
        adapter.pauseMore();
        Alert.open("网络错误");
    }
}
