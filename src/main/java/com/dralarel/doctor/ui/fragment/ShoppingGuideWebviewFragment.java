/*
 * Shows web content in a WebView, either by loading a URL or by rendering an HTML string, as
 * chosen by the model argument. The view is kept in a field so that getScrollableView can hand it
 * to the enclosing scrollable layout.
 */
package com.dralarel.doctor.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dralarel.doctor.R;
import com.dralarel.doctor.widgets.ScrollableHelper;

/**
 * A page of web content: model "url" loads url, any other model shows html. In a purchase guide
 * its web view is what the guide's ScrollableLayout hands the scroll to.
 */
public class ShoppingGuideWebviewFragment extends Fragment implements ScrollableHelper.ScrollableContainer {
    private static final String ARG_HTML = "html";
    private static final String ARG_URL = "url";
    private static final String ARG_MODEL = "model";

    private WebView webView;

    public static ShoppingGuideWebviewFragment newInstance(String html, String url, String model) {
        ShoppingGuideWebviewFragment fragment = new ShoppingGuideWebviewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_HTML, html);
        args.putString(ARG_URL, url);
        args.putString(ARG_MODEL, model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping_guide_webview, container, false);
        WebView webView = (WebView) view.findViewById(R.id.wv_content);
        // With no arguments an empty Bundle is used, so the model is null and the HTML branch runs
        // with null content.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // Calling equals on the literal handles a null model, which falls through to the HTML
        // branch.
        if ("url".equals(args.getString(ARG_MODEL))) {
            webView.loadUrl(args.getString(ARG_URL));
        } else {
            // With a null base URL, relative links in the HTML have nothing to resolve against.
            webView.loadDataWithBaseURL(null, args.getString(ARG_HTML), "text/html", "utf-8", null);
        }
        // The field is set only here, so getScrollableView returns null until the view has been
        // created.
        this.webView = webView;
        return view;
    }

    @Override
    public View getScrollableView() {
        return webView;
    }
}
