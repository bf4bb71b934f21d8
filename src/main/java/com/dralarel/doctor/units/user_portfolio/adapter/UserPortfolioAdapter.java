/*
 * Adapter that turns a list of CourseBean items into rows for an EasyRecyclerView list, building
 * every row with the same holder.
 */
package com.dralarel.doctor.units.user_portfolio.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.model.CourseBean;
import com.dralarel.doctor.units.user_portfolio.viewholder.UserPortfolioViewHolder;

public class UserPortfolioAdapter extends RecyclerArrayAdapter<CourseBean> {

	public UserPortfolioAdapter(Context context) {
		super(context);
	}

	//创建viewholder 参数: 父类容器视图 , 视图类型
	@Override
	public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType is ignored, so all rows share one item layout and one binding path.
		return new UserPortfolioViewHolder(parent);
	}
}
