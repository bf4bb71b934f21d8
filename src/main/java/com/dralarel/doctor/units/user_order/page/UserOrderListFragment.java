/*
 * Shows one status's orders in a paging list that loads the next page when scrolled to its end. A
 * first page comes either ready-made from the arguments or from a get_order_list request with an
 * empty last_no. Each later page is requested with the number of the last order already in the
 * adapter. Both paths end in showPage, which clears the adapter only for a first page and then
 * appends. The fragment is registered on the default EventBus from onCreate to onDestroy, so a
 * refresh event reaches each tab alive in that span.
 */
package com.dralarel.doctor.units.user_order.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.Config;
import com.dralarel.doctor.R;
import com.dralarel.doctor.units.user_order.adapter.UserOrderListAdapter;
import com.dralarel.doctor.units.user_order.model.RefreshMsgEvent;
import com.dralarel.doctor.units.user_order.model.UserOrderListBean;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * One tab of My orders: the orders of one status, paged with get_order_list by the number of the
 * last order shown. Pulling down refreshes through the activity; its RefreshMsgEvent restarts
 * every tab from its first page. A tapped order opens its detail.
 */
public class UserOrderListFragment extends Fragment {

    /**
     * Keys into the arguments Bundle; the first-page entry is also rewritten by onRefreshMsgEvent,
     * so a view built later starts from the latest refreshed page instead of requesting it.
     */
    private static final String ARG_STATUS = "status";
    private static final String ARG_AREA_LIST = "area_list";
    private static final String ARG_FIRST_PAGE = "first_page";

    /**
     * Sent as the status parameter of every request and compared with "0" to choose how a refresh
     * is handled.
     */
    private String status;
    /**
     * JSON text of the list's labels, read here only for the empty-view text under "noitem" and
     * otherwise passed on to the adapter.
     */
    private String areaList;
    private EasyRecyclerView ervOrder;
    private UserOrderListAdapter adapter;

    /**
     * status: the tab's status ("0" = all); areaList: the list labels (data.area_list);
     * firstPage: JSON array of the first page when already fetched, else null.
     */
    public static UserOrderListFragment newInstance(String status, String areaList, String firstPage) {
        UserOrderListFragment fragment = new UserOrderListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STATUS, status);
        args.putString(ARG_AREA_LIST, areaList);
        args.putString(ARG_FIRST_PAGE, firstPage);
        // Values go through setArguments rather than fields, so they are still there when the
        // system recreates the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was made by newInstance; without arguments getArguments() is null
        // and this line throws.
        status = getArguments().getString(ARG_STATUS);
        areaList = getArguments().getString(ARG_AREA_LIST);
        // Paired with the unregister in onDestroy; registering twice for the same object makes
        // EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_order_list, container, false);
        ervOrder = view.findViewById(R.id.erv_order);
        ervOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        ervOrder.setEmptyView(CommonUtil.getEmptyView(JsonUtil.getJsonData(JsonUtil.toJSONObject(areaList), "noitem")));
        adapter = new UserOrderListAdapter(getContext(), areaList);
        ervOrder.setAdapter(adapter);
        // The next page is keyed on the last shown order: if the last row's number is "A12", the
        // request carries last_no "A12" and the reply rows are appended after it.
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                List<UserOrderListBean> shown = adapter.getAllData();
                loadPage(shown.get(shown.size() - 1).getNo());
            }
        });
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setOnItemClickListener(new UserOrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                openDetail(adapter.getItem(position));
            }
        });
        // The cast requires the host to be UserOrderActivity; the tab does not fetch on a pull,
        // the activity's refresh does.
        ervOrder.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((UserOrderActivity) getActivity()).getRefreshList();
            }
        });

        // A ready first page skips the request; null means this tab asks for its own first page
        // with an empty last_no.
        String firstPage = getArguments().getString(ARG_FIRST_PAGE);
        if (firstPage != null) {
            showPage(JsonUtil.toJSONArray(firstPage), true);
        } else {
            loadPage("");
        }
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * After a refresh the "all" tab takes the page the activity fetched; the other tabs fetch
     * their own first page again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMsgEvent(RefreshMsgEvent event) {
        // Only the "all" tab reuses the activity's reply: the event message is parsed as the whole
        // reply and its rt.d array shown as a first page.
        if ("0".equals(status)) {
            JSONArray d = JsonUtil.toJSONObject(event.getMsg()).getJSONObject("rt").getJSONArray("d");
            // Stored so a view recreated later shows this page rather than the one passed to
            // newInstance.
            getArguments().putString(ARG_FIRST_PAGE, d.toJSONString());
            showPage(d, true);
        } else {
            // Clearing before the request empties the list at once; if the request then fails, the
            // list stays empty.
            adapter.clear();
            loadPage("");
        }
    }

    /**
     * Asks for the page of this tab's orders after the order lastNo ("" for the first page).
     */
    private void loadPage(final String lastNo) {
        JSONObject param = new JSONObject();
        param.put("last_no", lastNo);
        param.put("status", status);
        UserOrderActivity activity = (UserOrderActivity) getActivity();
        // The request runs under the host activity's unit key; the callback below decides between
        // showing rows and pausing load-more.
        new Api(activity.unit.unitKey, "get_order_list", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpUpdated) {
                JSONObject reply = JsonUtil.toJSONObject(result);
                // A page counts only when the reply parses and rt.s is true; first is derived from
                // lastNo, so only a page asked with "" replaces the rows and every other page
                // appends.
                if (reply != null && reply.getJSONObject("rt").getBooleanValue("s")) {
                    showPage(reply.getJSONObject("rt").getJSONArray("d"), lastNo.isEmpty());
                } else {
                    // On a failed or unparsed reply, load-more is paused and no rows are added, so
                    // the shown list is left as it was.
                    adapter.pauseMore();
                }
            }

            @Override
            public void onError(String message) {
                adapter.pauseMore();
            }
        }, activity).request();
    }

    /**
     * The array is turned back into JSON text and parsed into beans; with first set, earlier rows
     * are dropped so a refresh replaces the list instead of doubling it.
     */
    private void showPage(JSONArray d, boolean first) {
        if (first) {
            adapter.clear();
        }
        adapter.addAll(JsonUtil.toJSONArray(d.toJSONString(), UserOrderListBean.class));
    }

    private void openDetail(UserOrderListBean order) {
        JSONObject options = new JSONObject();
        // The detail unit is built from constructParam holding just the order number, for example
        // {"no":"A12"}.
        options.put("constructParam", new JSONObject().fluentPut("no", order.getNo()));
        Pdu.cmd.run(getActivity(), "openUnit", CommonUtil.genClickEventJson(Config.USER_ORDER_DETAILS, options, ""));
    }
}
