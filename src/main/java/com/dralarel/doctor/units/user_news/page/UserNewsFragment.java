/*
 * Shows the user's news list as cards with pull-to-refresh and paged loading, plus a top bar whose
 * left button runs a command from the unit's configuration data; list clicks do the same.
 * onCreateView binds the views, and initView sets up the list and starts the first refresh.
 * onActivityCreated asks for the unit data, and onConstructUnitData fills the top bar and the
 * command fields that both click handlers later read. getNewsList does all the network loading,
 * and last_id, kept between calls, tells the server where the next page starts.
 */
package com.dralarel.doctor.units.user_news.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.ui.base.BaseMainFragment;
import com.dralarel.doctor.units.user_news.adapter.UserNewsAdapter;
import com.dralarel.doctor.units.user_news.model.UserNewsBean;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.DensityUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  说明：user_news -- page
 */
public class UserNewsFragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener,
		RecyclerArrayAdapter.OnItemClickListener {
	@BindView(R.id.erv_news)
	EasyRecyclerView ervNews;
	@BindView(R.id.fragment_user_news)
	LinearLayout fragmentUserNews;
	@BindView(R.id.iv_topbar_left)
	ImageView ivTopbarLeft;
	@BindView(R.id.ll_topbar_Left)
	LinearLayout llTopbarLeft;
	@BindView(R.id.tv_topbar_title)
	TextView tvTopbarTitle;
	@BindView(R.id.topbar_underline)
	View topbarUnderline;
	@BindView(R.id.bar_layout)
	RelativeLayout barLayout;
	@BindView(R.id.tv_topbar_left)
	TextView tvTopbarLeft;

	//加载卡片更多时所用的最后一条数据的id值
	private String last_id = "";


	private UserNewsAdapter userNewsAdapter;
	/**
	 * These fields are filled in onConstructUnitData and are read by onItemClick and
	 * onViewClicked.
	 */
	private String listCmdType;
	private String listParam;
	private String topbarTitle;
	private String btnLeftParam;
	private String btnLeftCmdType;
	private String btnLeftIcon;


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_news, null);
		ButterKnife.bind(this, view);
		initData();
		initView();
		return view;
	}

	private void initData() {
	}

	private void initView() {
		barLayout.setBackgroundColor(Style.white1);
		topbarUnderline.setBackgroundColor(Style.gray4);
		tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
		fragmentUserNews.setBackgroundColor(Style.gray5);


		ervNews.setLayoutManager(new LinearLayoutManager(activity));
		DividerDecoration itemDecoration = new DividerDecoration(Style.gray5, DensityUtil.dp2px(activity, 10));
		itemDecoration.setDrawLastItem(false);
		ervNews.addItemDecoration(itemDecoration);
		ervNews.setRefreshListener(this);
		// Shows the spinner right away, because onRefresh below starts the first load. The "up"
		// response or error turns it off.
		ervNews.setRefreshing(true);

		userNewsAdapter = new UserNewsAdapter(activity);
		ervNews.setAdapter(userNewsAdapter);
		//设置加载更多方法
		userNewsAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				getNewsList("down");
			}
		});
		//没有更多数据时加载的布局
		userNewsAdapter.setNoMore(R.layout.view_nomore);
		//设置点击监听
		userNewsAdapter.setOnItemClickListener(this);

		onRefresh();
	}


	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The unit data arrives later through onConstructUnitData, which fills the empty view, the
		// top bar and the click commands.
		constructUnitData();
	}



	@Override
	public void onConstructUnitData(String pb_unitData, boolean isServer, String result) {
		// Every value is looked up by a dotted path in the unit data JSON. The top bar part is
		// read as a string and parsed again, so its own paths start at btn_left or title.
		JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pb_unitData);
		String noitem = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.list.noitem");
		View emptyView = CommonUtil.getEmptyView(noitem);
		ervNews.setEmptyView(emptyView);

		listCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.list.cmd_listclick.cmdType");
		listParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.list.cmd_listclick.param");

		String topData = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar");
		JSONObject topObj = JsonUtil.toJSONObject(topData);

		btnLeftCmdType = JsonUtil.getJsonData(topObj, "btn_left.cmd_click.cmdType");
		btnLeftParam = JsonUtil.getJsonData(topObj, "btn_left.cmd_click.param");
		btnLeftIcon = JsonUtil.getJsonData(topObj, "btn_left.icon");
		//将icon进行转换
		btnLeftIcon = SkbApp.style.iconStr(btnLeftIcon);
		topbarTitle = JsonUtil.getJsonData(topObj, "title");

		// The left button shows fixed text with the icon image hidden, yet the icon is still
		// tinted below.
		tvTopbarLeft.setText("科目选择");
		tvTopbarLeft.setVisibility(View.VISIBLE);
		ivTopbarLeft.setVisibility(View.GONE);
		// A failure to tint is only logged, so the title below is still set.
		try {
			//如果icon支持图标字体 则由以下代码点亮图标字体颜色
			CommonUtil.bindImgWithColor(btnLeftIcon, Style.gray2, ivTopbarLeft);
		} catch (Exception e) {
			LogUtil.e("usernews color显示失败");
		}
		llTopbarLeft.setVisibility(View.VISIBLE);
		tvTopbarTitle.setText(topbarTitle);
	}

	@Override
	public void reload(String options) {
		Log.e("TAG", "reload:3 ");
		// Rebuilds the unit data with LOCAL, unlike the no-argument call in onActivityCreated.
		constructUnitData(LOCAL);
	}


	@Override
	public void onRefresh() {
		getNewsList("up");
		activity.passivecmd();

	}

	/**
	 * 获取用户消息列表
	 *
	 * @param type up || down
	 */
	private void getNewsList(final String type) {
		LogUtil.e("type=" + type);
		// For example, with 10 cards shown, a "down" load sends the id of item 9 (the last one) as
		// last_id. With no cards shown, it keeps the previous last_id. Any other type, including
		// "up", starts from the top.
		if ("down".equals(type)) {
			int count = userNewsAdapter.getCount();
			if (count > 0) {
				last_id = userNewsAdapter.getItem(count - 1).id;
			}
		} else {
			last_id = "";
		}
		Map<String, Object> map = new HashMap<String, Object>();
		// An empty cursor is sent as null, not as an empty string.
		map.put("last_id", TextUtils.isEmpty(last_id) ? null : last_id);
		map.put("type", type);
		String param = new JSONObject(map).toJSONString();
		Api api = new Api(activity.baseUnit.unitKey, "get_news_list", param, new ApiCallBack() {
			@Override
			public void onResponse(String success_result, boolean dp_isupdated) {
				LogUtil.e(success_result);

				// A refresh clears the old cards only once a response arrives, so the list stays
				// visible while loading. It is cleared even if the body then fails to parse.
				if ("up".equals(type)) {
					ervNews.setRefreshing(false);
					userNewsAdapter.clear();
				}

				JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
				if (jsonObject != null) {
					JSONObject rt = jsonObject.getJSONObject("rt");
					boolean s = rt.getBooleanValue("s");
					JSONObject d = rt.getJSONObject("d");
					if (s) {
						// On success the page's items are appended. For "up" the list was just
						// cleared, so this replaces it.
						List<UserNewsBean> beanList = d.getJSONArray("data").toJavaList(UserNewsBean.class);
						userNewsAdapter.addAll(beanList);
					} else {
						// pauseMore halts load-more after a page the server reports as failed. The
						// else branch below does the same for an unreadable body.
						userNewsAdapter.pauseMore();
						String msg = d.getString("msg");
						Alert.open(msg);
					}

				} else {
					userNewsAdapter.pauseMore();
				}
			}

			@Override
			public void onError(String failed_result) {
				LogUtil.e(failed_result);
				Alert.open(failed_result);
				// Only a refresh turns the spinner off here. A failed "down" load leaves the
				// adapter untouched.
				if ("up".equals(type)) {
					ervNews.setRefreshing(false);
				}

			}
		}, activity);
		api.request();
	}

	@Override
	public void onItemClick(int position) {
		UserNewsBean item = userNewsAdapter.getItem(position);
		// The clicked card's wv object is serialized and written into the configured param at
		// options.constructParam.wv. The command named by listCmdType therefore receives that
		// card's content.
		String update = Pdu.dp.updateNode(listParam, "options.constructParam.wv", JSONObject.toJSONString(item.wv));
		Pdu.cmd.run(activity, listCmdType, update);
	}


	@OnClick(R.id.ll_topbar_Left)
	public void onViewClicked() {
		Pdu.cmd.run(getActivity(), btnLeftCmdType, btnLeftParam);
	}

}
