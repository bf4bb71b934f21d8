package com.dralarel.doctor.units.user_webview.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;

/**
 * A web page in the app: the construct param's wv.url (model "url"), or its wv.html (model
 * "html", wv.url as the base address), whose command links run as the app's commands (the unlock page
 * shares its chapter this way). The top bar shows the page's title; its back button, like
 * the back key, goes back in the page's history, then closes the page.
 */
public class UserWebviewActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.webview)
    WebView webview;

    /** The chapter this page was opened for (construct param cno), or ""; Share reads it. */
    public String cno = "";
    private JSONObject wv;

    @Override
    public void initData(Bundle extras) {
        JSONObject param = JsonUtil.toJSONObject(unit.constructParam);
        cno = JsonUtil.getJsonData(param, "cno");
        wv = param == null ? null : param.getJSONObject("wv");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_webview;
    }

    @Override
    public void initView(Bundle savedInstanceState, View v) {
        ButterKnife.bind(this, v);
        llTopbarRight.setVisibility(View.INVISIBLE);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.black1);
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.gray2, ivTopbarLeft);

        // Links open in this page, not in a browser; command links (cmd://) run as the app's commands.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTopbarTitle.setText(title);
            }
        });
    }

    @Override
    public void doBusiness() {
        String url = JsonUtil.getJsonData(wv, "url");
        String html = JsonUtil.getJsonData(wv, "html");
        String model = JsonUtil.getJsonData(wv, "model");
        if ("html".equals(model) || (TextUtils.isEmpty(url) && !TextUtils.isEmpty(html))) {
            webview.loadDataWithBaseURL(TextUtils.isEmpty(url) ? null : url, html, "text/html", "utf-8", null);
        } else {
            webview.loadUrl(url);
        }
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
    }

    @Override
    public void reload(String options) {
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        webview.destroy();
        super.onDestroy();
    }
}
