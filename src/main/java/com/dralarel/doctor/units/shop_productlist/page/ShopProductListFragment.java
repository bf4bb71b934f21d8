/*
 * Shows one tag's products and lets the user open a product or put it in or take it out of the
 * cart. newInstance packs the unit data, the tag's p_arrange and its id into the arguments.
 * onCreateView reads the data.list settings, builds the beans with arrange from the product pool
 * and hands them to ProductListAdapter. Row clicks run the product command with the product's no.
 * Cart clicks change ShoppingcartUtil, open an Alert with the data's text and pass the new count
 * to the parent ShopProductFragment, which in turn calls refresh so rows follow cart changes made
 * elsewhere.
 */
package com.dralarel.doctor.units.shop_productlist.page;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.units.shop_productlist.adapter.ProductListAdapter;
import com.dralarel.doctor.units.shop_productlist.model.NumsBean;
import com.dralarel.doctor.units.shop_productlist.model.ProductListBean;
import com.dralarel.doctor.utils.DrawableUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.ShoppingcartUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The products of one shop tag. Its p_arrange lists the tag's products in order as
 * {"key": product no in p.store.products, "value": how many bought it}. The list section of the
 * unit data (data.list) gives the currency, the cart icons and texts, the bought label and the
 * command that opens a product.
 */
public class ShopProductListFragment extends Fragment {
    /**
     * Argument keys shared by newInstance and the reads in onCreateView and arrange.
     */
    private static final String ARG_UNIT_DATA = "pb_unitData";
    private static final String ARG_P_ARRANGE = "p_arrange";
    private static final String ARG_TAGS_ID = "tagsId";

    private ProductListAdapter adapter;
    /**
     * Holds the same beans in the same order as the adapter, so a row position indexes this list
     * directly; filled once in onCreateView.
     */
    private final List<ProductListBean> products = new ArrayList<>();
    private String productCmdType;
    private String productParam;
    /**
     * Alert texts shown after adding to or removing from the cart, from data.list.btn.
     */
    private String textAdded;
    private String textDelete;

    /**
     * Create pages through here: onCreateView and arrange read getArguments(), which is null for a
     * fragment made any other way.
     */
    public static ShopProductListFragment newInstance(String pb_unitData, String p_arrange, String tagsId) {
        Bundle args = new Bundle();
        args.putString(ARG_UNIT_DATA, pb_unitData);
        args.putString(ARG_P_ARRANGE, p_arrange);
        args.putString(ARG_TAGS_ID, tagsId);
        ShopProductListFragment fragment = new ShopProductListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_product_list, container, false);
        RecyclerView rvProducts = view.findViewById(R.id.rv_products);
        rvProducts.setBackgroundColor(Style.gray5);
        rvProducts.setLayoutManager(new LinearLayoutManager(getActivity()));

        JSONObject unitObj = JsonUtil.toJSONObject(getArguments().getString(ARG_UNIT_DATA));
        productCmdType = JsonUtil.getJsonData(unitObj, "data.list.cmd_product_click.cmdType");
        productParam = JsonUtil.getJsonData(unitObj, "data.list.cmd_product_click.param");
        textAdded = JsonUtil.getJsonData(unitObj, "data.list.btn.text_added");
        textDelete = JsonUtil.getJsonData(unitObj, "data.list.btn.text_delete");

        // The adapter starts with a plain gray5 drawable; the noimg icon reaches it only later,
        // through setData.
        adapter = new ProductListAdapter(getActivity(), new ColorDrawable(Style.gray5));
        rvProducts.setAdapter(adapter);
        String noImg = SkbApp.style.iconStr(JsonUtil.getJsonData(unitObj, "data.list.noimg"));
        // Glide decodes the icon asynchronously, so the rows may already be shown before setData
        // runs.
        Glide.with(SkbApp.getmContext()).load(noImg).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                adapter.setData(DrawableUtil.bitmap2drawable(resource));
            }
        });

        // arrange may return fewer products than p_arrange lists; the list and the adapter both
        // get that same result.
        products.addAll(arrange(unitObj));
        adapter.addAll(products);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Example: for a product whose no is "12", the param gets "12" at
                // options.constructParam.no before the product command runs.
                String param = Pdu.dp.updateNode(productParam, "options.constructParam.no", products.get(position).getNo());
                Pdu.cmd.run(getActivity(), productCmdType, param);
            }
        });
        adapter.setOnItemCartListener(new ProductListAdapter.OnItemCartListener() {
            @Override
            public void onItemCart(View v, int position, boolean state) {
                String no = products.get(position).getNo();
                int num;
                // state true means add and false means remove; the number the cart returns becomes
                // the parent's badge count.
                if (state) {
                    num = ShoppingcartUtil.getInstance().add(no);
                    Alert.open(textAdded);
                } else {
                    num = ShoppingcartUtil.getInstance().delete(no);
                    Alert.open(textDelete);
                }
                // Only when hosted inside the shop tab; anywhere else the count is not passed on.
                if (getParentFragment() instanceof ShopProductFragment) {
                    ((ShopProductFragment) getParentFragment()).setCartNum(num);
                }
            }
        });
        return view;
    }

    /** The tag's products, in the order p_arrange gives, as the list shows them. */
    private List<ProductListBean> arrange(JSONObject unitObj) {
        // Values shared by every product of the list are read once here and copied into each bean
        // below.
        String currency = JsonUtil.getJsonData(unitObj, "data.list.currency");
        String buyLabel = JsonUtil.getJsonData(unitObj, "data.list.buy.label");
        String add = SkbApp.style.iconStr(JsonUtil.getJsonData(unitObj, "data.list.btn.add_shoppingcart"));
        String added = SkbApp.style.iconStr(JsonUtil.getJsonData(unitObj, "data.list.btn.added_shoppingcart"));
        // If the pool has no p.store.products, every entry is skipped and the list is empty.
        JSONObject store = Pdu.dp.getJsonObject("p.store.products");
        List<ProductListBean> list = new ArrayList<>();
        List<NumsBean> arrange = JSON.parseArray(getArguments().getString(ARG_P_ARRANGE), NumsBean.class);
        for (NumsBean nums : arrange) {
            // Example: p_arrange [{"key":"7","value":"120"},{"key":"9"}] with only product 7 in
            // the pool gives one bean whose buyNums is "120"; entry 9 is skipped.
            JSONObject productObj = store == null ? null : store.getJSONObject(nums.key);
            if (productObj == null) {
                continue;
            }
            // The pool object maps onto the bean by field name; fields the data lacks stay null.
            ProductListBean product = productObj.toJavaObject(ProductListBean.class);
            product.currency = currency;
            product.buyLabel = buyLabel;
            product.buyNums = nums.value == null ? "" : nums.value;
            product.add_shoppingcart = add;
            product.added_shoppingcart = added;
            list.add(product);
        }
        return list;
    }

    /** Redraws the rows, so their cart buttons follow the cart. */
    public void refresh() {
        // A call from the parent before this page's view exists does nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
