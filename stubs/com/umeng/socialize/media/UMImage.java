// Stand-in for the unserved umeng share SDK: written from this app's callers (sign-in/share services are not rebuilt).
package com.umeng.socialize.media;

import android.content.Context;

/** An image to share, given by its URL. */
public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
