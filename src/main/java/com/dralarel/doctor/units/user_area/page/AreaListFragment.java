/*
 * Shows a list of GroupsBean letter sections in an EasyRecyclerView. Callers pass the data through
 * setArealistBean before the view is created. onCreateView binds the views, then initView builds
 * the adapter, then initData fills it. Each row holder receives the hosting activity's top-bar
 * right TextView and the shared adapter.
 */
package com.dralarel.doctor.units.user_area.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.dralarel.doctor.R;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.user_area.model.GroupsBean;
import com.dralarel.doctor.units.user_area.viewholder.AreaViewHolder2;
import com.dralarel.doctor.utils.DensityUtil;

import java.util.List;

public class AreaListFragment extends Fragment {

    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.rv_area_2)
    EasyRecyclerView rvArea2;

    private TextView titleRight;
    private List<GroupsBean> arealistBean;

    /**
     * Must be called before onCreateView runs, because initData hands this list straight to the
     * adapter at that point.
     */
    public void setArealistBean(List<GroupsBean> arealistBean) {
        this.arealistBean = arealistBean;
    }

    private RecyclerArrayAdapter<GroupsBean> adapter;

    public AreaListFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_area_list, container, false);
        ButterKnife.bind(this, view);
        // The order matters: initView creates the adapter, and calling initData first would use a
        // null adapter.
        initView();
        initData();
        return view;
    }

    private void initData() {
        adapter.addAll(arealistBean);
    }

    private void initView() {
        // Looks the view up in the activity's layout, not the fragment's, so it only works once
        // the activity's content is set; findViewById returns null if the id is absent.
        titleRight = (TextView) getActivity().findViewById(R.id.tv_topbar_right);

        flContainer.setBackgroundColor(Style.gray5);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvArea2.setLayoutManager(layoutManager);
        // A gray4 divider, 0.5dp converted to pixels, with no left or right padding.
        DividerDecoration itemDecoration = new DividerDecoration(
                Style.gray4, DensityUtil.dp2px(getActivity(), 0.5f), 0, 0);
        // Leaves no divider under the final row.
        itemDecoration.setDrawLastItem(false);
        rvArea2.addItemDecoration(itemDecoration);
        // The field is assigned inside the call, so the anonymous adapter's OnCreateViewHolder can
        // later read it; holders are only created after this assignment finishes.
        rvArea2.setAdapterWithProgress(adapter = new RecyclerArrayAdapter<GroupsBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                AreaViewHolder2 areaViewHolder2 = new AreaViewHolder2(parent);
                areaViewHolder2.setTitleRight(titleRight);
                // Every holder shares the same adapter and the same top-bar view reference.
                areaViewHolder2.setAdapter(adapter);
                return areaViewHolder2;
            }
        });
    }


}
