/*
 * Shows the shopping cart from the unit data's labels and commands, the cart store kept by
 * ShoppingcartUtil, and the product data in the pool at p.store.products. onConstructUnitData
 * reads the top bar, list and checkout settings, builds the adapter with its add, reduce, delete
 * and click listeners, and calls showCart. Each quantity change writes the cart store first, then
 * rebuilds the whole list and total through showCart; reload does the same. Checkout and back run
 * commands from the unit data through Pdu.cmd.
 */
package com.dralarel.doctor.units.shop_cart.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.model.CartBean;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.units.shop_cart.adapter.ShopCartAdapter;
import com.dralarel.doctor.units.shop_productlist.model.ProductListBean;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.ShoppingcartUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cart (pool l.shoppingcart, through ShoppingcartUtil): a row per product with its quantity,
 * which goes up and down (not below 1), a delete button, the total, and the checkout, which opens
 * data.btn_checkout's command with the cart's products in constructParam.products.
 */
public class ShopCartActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivTopbarLeft;
    private TextView tvTopbarTitle;
    private View topbarUnderline;
    private EasyRecyclerView ervCart;
    private TextView tvTotalLabel;
    private TextView tvTotal;
    private TextView tvCheckout;

    /**
     * Null until onConstructUnitData builds it; reload skips showCart while it is null.
     */
    private ShopCartAdapter adapter;
    /**
     * Command type and parameter of the top-bar left button, also run by the system back key.
     */
    private String btnLeftCmdType;
    private String btnLeftParam;
    /**
     * Put before each row's price and before the total.
     */
    private String currency;
    private String iconAdd;
    private String iconReduce;
    private String productCmdType;
    private String productUnitKey;
    private String checkoutCmdType;
    private String checkoutUnitKey;
    /**
     * Checkout command options from the unit data; checkout writes constructParam.products into
     * this same object.
     */
    private JSONObject checkoutOptions;
    /**
     * noitem JSON text, used for the empty view and, through its text field, for the empty-cart
     * alert.
     */
    private String noitem;

    @Override
    public void initData(Bundle extras) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_shop_cart;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ivTopbarLeft = contentView.findViewById(R.id.iv_topbar_left);
        tvTopbarTitle = contentView.findViewById(R.id.tv_topbar_title);
        topbarUnderline = contentView.findViewById(R.id.topbar_underline);
        ervCart = contentView.findViewById(R.id.erv_cart);
        tvTotalLabel = contentView.findViewById(R.id.tv_total_label);
        tvTotal = contentView.findViewById(R.id.tv_total);
        tvCheckout = contentView.findViewById(R.id.tv_checkout);
        // Both clicks go to this activity's onClick, which tells them apart by id.
        contentView.findViewById(R.id.ll_topbar_Left).setOnClickListener(this);
        tvCheckout.setOnClickListener(this);

        contentView.setBackgroundColor(Style.gray6);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTotalLabel.setTextColor(Style.gray1);
        tvTotal.setTextColor(Style.themeA1);
        tvTotal.setTextSize(SkbApp.style.fontsize(32, false));
        tvCheckout.setTextColor(Style.white1);
        tvCheckout.setBackgroundColor(Style.themeA1);
        ervCart.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
        JSONObject unitObj = JsonUtil.toJSONObject(unitData);
        tvTopbarTitle.setText(JsonUtil.getJsonData(unitObj, "data.topbar.title"));
        // Each setting comes from a fixed path under data; a missing path gives whatever
        // JsonUtil.getJsonData returns for it.
        btnLeftCmdType = JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.cmd_click.param");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.icon")),
                Style.gray2, ivTopbarLeft);

        currency = JsonUtil.getJsonData(unitObj, "data.list.currency");
        iconAdd = SkbApp.style.iconStr(JsonUtil.getJsonData(unitObj, "data.list.icon_add"));
        iconReduce = SkbApp.style.iconStr(JsonUtil.getJsonData(unitObj, "data.list.icon_reduce"));
        productCmdType = JsonUtil.getJsonData(unitObj, "data.list.cmd_product_click.cmdType");
        productUnitKey = JsonUtil.getJsonData(unitObj, "data.list.cmd_product_click.param.unitKey");
        noitem = JsonUtil.getJsonData(unitObj, "data.noitem");

        tvTotalLabel.setText(JsonUtil.getJsonData(unitObj, "data.btn_checkout.label_total"));
        tvCheckout.setText(JsonUtil.getJsonData(unitObj, "data.btn_checkout.label"));
        checkoutCmdType = JsonUtil.getJsonData(unitObj, "data.btn_checkout.cmd_click.cmdType");
        checkoutUnitKey = JsonUtil.getJsonData(unitObj, "data.btn_checkout.cmd_click.param.unitKey");
        // Checkout starts from an empty object when the unit data has no options.
        checkoutOptions = JsonUtil.toJSONObject(JsonUtil.getJsonData(unitObj, "data.btn_checkout.cmd_click.param.options"));

        adapter = new ShopCartAdapter(this, JsonUtil.getJsonData(unitObj, "data.list.noimg"));
        adapter.setOnItemAddListener(new ShopCartAdapter.OnItemAddListener() {
            @Override
            public void onItemAdd(View v, int position, int count) {
                // The store is set to the row's count plus one, then the list is rebuilt so the
                // row shows the stored count.
                ShoppingcartUtil.getInstance().setcount(adapter.getItem(position).getNo(), count + 1);
                showCart();
            }
        });
        adapter.setOnItemRedeceListener(new ShopCartAdapter.OnItemRedeceListener() {
            @Override
            public void onItemRedece(View v, int position, int count) {
                // A count of 1 is the floor: reducing it does nothing, and only delete removes a
                // product.
                if (count > 1) {
                    ShoppingcartUtil.getInstance().setcount(adapter.getItem(position).getNo(), count - 1);
                    showCart();
                }
            }
        });
        adapter.setOnItemDeleteListener(new ShopCartAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(View v, int position) {
                ShoppingcartUtil.getInstance().delete(adapter.getItem(position).getNo());
                showCart();
            }
        });
        adapter.setOnClickListener(new ShopCartAdapter.OnClickListener() {
            @Override
            public void onClick(View v, int position) {
                // The product page gets the product number as constructParam.no.
                Map<String, Object> no = new HashMap<>();
                no.put("no", adapter.getItem(position).getNo());
                JSONObject options = new JSONObject().fluentPut("constructParam", new JSONObject(no));
                Pdu.cmd.run(ShopCartActivity.this, productCmdType, CommonUtil.genClickEventJson(productUnitKey, options, ""));
            }
        });
        ervCart.setAdapter(adapter);
        // noitem is shown in place of the list when the cart has no rows.
        ervCart.setEmptyView(CommonUtil.getEmptyView(noitem));
        showCart();
    }

    /** Lists the cart's products (those the store still has) with their counts, and the total. */
    private void showCart() {
        // Cart items missing from p.store.products are skipped, so they are neither listed nor
        // counted in the total; if that pool object is absent the list is empty.
        JSONObject products = Pdu.dp.getJsonObject("p.store.products");
        List<ProductListBean> rows = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (CartBean item : ShoppingcartUtil.getInstance().getitems().toJavaList(CartBean.class)) {
            ProductListBean product = products == null ? null
                    : JsonUtil.toJSONObject(products.getJSONObject(item.no), ProductListBean.class);
            if (product == null) {
                continue;
            }
            product.count = item.count;
            product.currency = currency;
            product.addNum = iconAdd;
            product.redeceNum = iconReduce;
            rows.add(product);
            // Example: amounts 12.5 and 3.333 with counts 2 and 3 give 25 + 9.999 = 34.999, shown
            // as the currency followed by 35.00. Only the final total is rounded, half up to two
            // places.
            total = total.add(new BigDecimal(product.getAmount()).multiply(new BigDecimal(item.count)));
        }
        // The list is replaced wholesale each time, so positions passed to the listeners index the
        // rows just built.
        adapter.clear();
        adapter.addAll(rows);
        tvTotal.setText(currency + total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
    }

    @Override
    public void reload(String options) {
        // Skips the refresh until the unit data has arrived and the adapter exists.
        if (adapter != null) {
            showCart();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
                break;
            case R.id.tv_checkout:
                // An empty cart shows the noitem text instead of checking out.
                if (adapter.getCount() == 0) {
                    Alert.open(JsonUtil.getJsonData(JsonUtil.toJSONObject(noitem), "text"));
                    break;
                }
                JSONArray items = new JSONArray();
                // Products come from the rows shown, so only products the store still has are
                // sent, each with its count.
                for (ProductListBean product : adapter.getAllData()) {
                    CartBean item = new CartBean();
                    item.no = product.getNo();
                    item.count = product.count;
                    items.add(item);
                }
                // The stored options object is reused, so constructParam.products is replaced on
                // each checkout rather than added to.
                JSONObject options = checkoutOptions == null ? new JSONObject() : checkoutOptions;
                JSONObject constructParam = options.getJSONObject("constructParam");
                if (constructParam == null) {
                    constructParam = new JSONObject();
                    options.put("constructParam", constructParam);
                }
                constructParam.put("products", items);
                Pdu.cmd.run(this, checkoutCmdType, CommonUtil.genClickEventJson(checkoutUnitKey, options, ""));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key runs the same command as the top-bar left button and does not call super,
        // so the screen closes only if that command closes it.
        Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
    }
}
