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

    /** Origin of the content the app itself last loaded into this view. */
    private String trustedOrigin;
    /** Whether an ordinary link has led from there to a page of another origin. */
    private boolean away;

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

    @Override
    public void loadUrl(String url) {
        trust(url);
        super.loadUrl(url);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        trust(baseUrl == null ? "about:blank" : baseUrl);
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    private void trust(String url) {
        trustedOrigin = originOf(url);
        away = false;
    }

    private static String originOf(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getAuthority();
    }

    /**
     * Runs url when it is a command link on a page of the origin the app loaded; false for any
     * other link, which loads as usual and, when it leads to another origin, stops command links
     * until the app loads content again.
     */
    public boolean runCommand(String url) {
        Uri uri = Uri.parse(url);
        if (!SCHEME.equals(uri.getScheme())) {
            away = !originOf(url).equals(trustedOrigin);
            return false;
        }
        if (!(getContext() instanceof Activity)) {
            return false;
        }
        if (!away) {
            Pdu.cmd.run((Activity) getContext(), uri.getHost(), Pdu.dp.str(uri.getQueryParameter("param")));
        }
        return true;
    }
}
