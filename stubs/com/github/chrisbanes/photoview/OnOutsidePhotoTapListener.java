// Stand-in for the unserved PhotoView library: written from this app's callers.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/** Told of a single tap that lands outside the displayed picture. */
public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
