/*
 * Builds the shop tab from the unit data. onCreateView finds and styles the views.
 * onConstructUnitData then fills the top bar, makes one pager page per entry in data.tags through
 * ShopProductPageAdapter, binds the tab strip to that pager and fills the tag panel with the same
 * page titles. The cart count lives in ShoppingcartUtil: setCartNum shows it, and reload rereads
 * it and asks every list page already created to redraw. The child list pages call setCartNum
 * directly after changing the cart, and onHiddenChanged calls reload whenever the tab is shown
 * again.
 */
package com.dralarel.doctor.units.shop_productlist.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.ui.base.BaseMainFragment;
import com.dralarel.doctor.units.shop_productlist.adapter.ShopProductPageAdapter;
import com.dralarel.doctor.units.shop_productlist.adapter.TagsAdapter;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.DrawableUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.ShoppingcartUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shop tab (unit shop_productlist): a top bar with the cart and its count, a tab per product tag
 * (data.tags: {id, name, p_arrange}) with a panel listing all tags, and a page of products per
 * tag (ShopProductListFragment).
 */
public class ShopProductFragment extends BaseMainFragment implements View.OnClickListener {
    private RelativeLayout barLayout;
    private TextView tvTopbarTitle;
    private View llTopbarRight;
    private ImageView ivTopbarRight;
    private TextView tvCarNum;
    private View topbarUnderline;
    private SmartTabLayout stlTags;
    private ImageView ivMore;
    /**
     * Panel with every tag name, opened and closed by the more icon and closed again after a tag
     * is picked.
     */
    private TagFlowLayout flTags;
    private ViewPager vpProducts;

    /**
     * Command behind the cart button, read from data.topbar.btn_right.cmd_click; null until the
     * unit data has been applied.
     */
    private String btnRightCmdType;
    private String btnRightParam;
    private ShopProductPageAdapter pageAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_product, null);
        barLayout = view.findViewById(R.id.bar_layout);
        tvTopbarTitle = view.findViewById(R.id.tv_topbar_title);
        llTopbarRight = view.findViewById(R.id.ll_topbar_right);
        ivTopbarRight = view.findViewById(R.id.iv_topbar_right);
        tvCarNum = view.findViewById(R.id.tv_car_num);
        topbarUnderline = view.findViewById(R.id.topbar_underline);
        stlTags = view.findViewById(R.id.stl_tags);
        ivMore = view.findViewById(R.id.iv_more);
        flTags = view.findViewById(R.id.fl_tags);
        vpProducts = view.findViewById(R.id.vp_products);

        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        tvCarNum.setBackground(DrawableUtil.generateDrawable(Style.red1, 40));
        tvCarNum.setTextColor(Style.white1);
        stlTags.setSelectedIndicatorColors(Style.themeA1);
        stlTags.setDefaultTabTextColor(Style.gray1);
        flTags.setBackgroundColor(Style.white1);
        CommonUtil.bindImgWithColor(SkbApp.style.icon("more"), Style.gray2, ivMore);
        // Both clicks go to onClick, which tells them apart by view id.
        llTopbarRight.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so every view field has been found by the time the unit data is
        // applied.
        constructUnitData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the tab is shown again, the count and the list rows are brought up to date;
        // hiding does nothing.
        if (!hidden) {
            reload("");
        }
    }

    @Override
    public void onConstructUnitData(String pb_unitData, boolean isServer, String serverResData) {
        JSONObject unitObj = JsonUtil.toJSONObject(pb_unitData);
        tvTopbarTitle.setText(JsonUtil.getJsonData(unitObj, "data.topbar.title"));
        btnRightCmdType = JsonUtil.getJsonData(unitObj, "data.topbar.btn_right.cmd_click.cmdType");
        btnRightParam = JsonUtil.getJsonData(unitObj, "data.topbar.btn_right.cmd_click.param");
        // The icon name from the data is turned into an icon string by the style before it is
        // drawn in gray2.
        String cartIcon = SkbApp.style.iconStr(JsonUtil.getJsonData(unitObj, "data.topbar.btn_right.icon"));
        CommonUtil.bindImgWithColor(cartIcon, Style.gray2, ivTopbarRight);
        // The count comes from the cart itself at once, not from the unit data.
        setCartNum(ShoppingcartUtil.getInstance().gettotalcount());

        final JSONArray tagsArray = JsonUtil.toJSONArray(JsonUtil.getJsonData(unitObj, "data.tags"));
        // A new adapter replaces any earlier one each time the unit data is applied; the tab strip
        // is bound only after the pager has it, since the strip builds its tabs from that
        // adapter's titles.
        pageAdapter = new ShopProductPageAdapter(getChildFragmentManager(), tagsArray, pb_unitData);
        vpProducts.setAdapter(pageAdapter);
        stlTags.setViewPager(vpProducts);

        // The panel lists the same titles in page order, so panel position i is pager page i; with
        // no tags the loop adds nothing and the panel is empty.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < pageAdapter.getCount(); i++) {
            names.add(String.valueOf(pageAdapter.getPageTitle(i)));
        }
        flTags.setAdapter(new TagsAdapter(names, getActivity()));
        flTags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Picking a tag moves the pager to the matching page and closes the panel.
                vpProducts.setCurrentItem(position);
                flTags.setVisibility(View.GONE);
                return true;
            }
        });
    }

    /** Shows the number of items in the cart on the cart button; none when it is empty. */
    public void setCartNum(int num) {
        // Example: 3 shows "3"; 0 or less hides the badge, though its text is still set.
        tvCarNum.setText(String.valueOf(num));
        tvCarNum.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }

    /** The cart may have changed on another page: the count and the list buttons follow it. */
    @Override
    public void reload(String options) {
        // reload can arrive before onCreateView has found the views, so nothing is done until
        // then.
        if (tvCarNum == null) {
            return;
        }
        setCartNum(ShoppingcartUtil.getInstance().gettotalcount());
        // Only list pages the pager has already created are in the child manager; each of them
        // redraws its rows.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof ShopProductListFragment) {
                ((ShopProductListFragment) fragment).refresh();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar_right:
                // Runs the command read from data.topbar.btn_right.
                Pdu.cmd.run(getActivity(), btnRightCmdType, btnRightParam);
                break;
            case R.id.iv_more:
                // Toggles the tag panel: visible becomes gone, anything else becomes visible.
                flTags.setVisibility(flTags.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
    }
}
