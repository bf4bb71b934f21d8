package com.dralarel.doctor.pdu.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.net.liantigou.pdu.Pdu;

/**
 * A web view whose command links run as the app's commands: tapping
 * {@code cmd://<cmdType>?param=<JSON text, URL-encoded>} (e.g. cmd://openUnit?param={"unitKey":..})
 * runs Pdu.cmd.run(page, cmdType, param) on the page that holds the view, with each {dp.path} in param
 * filled in from the data pool. Other links load as usual.
 */
public class URLActionWebView extends WebView {
    public static final String SCHEME = "cmd";

    public URLActionWebView(Context context) {
        this(context, null);
    }

    public URLActionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return runCommand(url);
            }
        });
    }

    /** Runs url when it is a command link; false for any other link. */
    public boolean runCommand(String url) {
        Uri uri = Uri.parse(url);
        if (!SCHEME.equals(uri.getScheme()) || !(getContext() instanceof Activity)) {
            return false;
        }
        Pdu.cmd.run((Activity) getContext(), uri.getHost(), Pdu.dp.str(uri.getQueryParameter("param")));
        return true;
    }
}
