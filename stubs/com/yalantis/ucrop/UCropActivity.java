// Stand-in for the unserved uCrop library: written from this app's callers.
// The app's manifest must declare this activity: <activity android:name="com.yalantis.ucrop.UCropActivity"/>
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.ProgressBar;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crop screen without user interaction: on a background thread it decodes the source picture
 * (upright per its EXIF orientation), cuts the centred largest area of the requested aspect
 * ratio, scales it down to fit the maximum result size, writes it to the destination Uri (PNG if
 * the destination ends in .png, JPEG otherwise) and returns RESULT_OK with the output Uri, or
 * UCrop.RESULT_ERROR with the error.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Intent result = new Intent();
                int code;
                try {
                    Uri out = crop(getIntent());
                    result.putExtra(UCrop.EXTRA_OUTPUT_URI, out);
                    code = RESULT_OK;
                } catch (Exception e) {
                    result.putExtra(UCrop.EXTRA_ERROR, e);
                    code = UCrop.RESULT_ERROR;
                }
                final int resultCode = code;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setResult(resultCode, result);
                        finish();
                    }
                });
            }
        }).start();
    }

    private Uri crop(Intent in) throws IOException {
        Uri src = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri dest = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        float ax = in.getFloatExtra(UCrop.EXTRA_ASPECT_X, 0), ay = in.getFloatExtra(UCrop.EXTRA_ASPECT_Y, 0);
        int maxW = in.getIntExtra(UCrop.EXTRA_MAX_X, 0), maxH = in.getIntExtra(UCrop.EXTRA_MAX_Y, 0);
        if (src == null || dest == null) throw new IOException("source or destination missing");

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        try (InputStream is = getContentResolver().openInputStream(src)) {
            BitmapFactory.decodeStream(is, null, opts);
        }
        if (opts.outWidth <= 0 || opts.outHeight <= 0) throw new IOException("not a picture: " + src);
        // Halve while the picture stays at least twice the wanted size.
        int need = Math.max(maxW, maxH);
        opts.inSampleSize = 1;
        while (need > 0 && Math.min(opts.outWidth, opts.outHeight) / (opts.inSampleSize * 2) >= need * 2) {
            opts.inSampleSize *= 2;
        }
        opts.inJustDecodeBounds = false;
        Bitmap bitmap;
        try (InputStream is = getContentResolver().openInputStream(src)) {
            bitmap = BitmapFactory.decodeStream(is, null, opts);
        }
        if (bitmap == null) throw new IOException("cannot decode " + src);

        int degrees = rotation(src);
        Matrix m = new Matrix();
        m.postRotate(degrees);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (degrees % 180 != 0) {
            int t = w;
            w = h;
            h = t;
        }
        int cw = w, ch = h;
        if (ax > 0 && ay > 0) {
            if (w * ay > h * ax) cw = Math.round(h * ax / ay);
            else ch = Math.round(w * ay / ax);
        }
        float scale = 1f;
        if (maxW > 0 && cw > maxW) scale = (float) maxW / cw;
        if (maxH > 0 && ch * scale > maxH) scale = (float) maxH / ch;
        // Rotate upright, then cut the centred crop area.
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        Matrix s = new Matrix();
        s.postScale(scale, scale);
        Bitmap cropped = Bitmap.createBitmap(upright, (w - cw) / 2, (h - ch) / 2, cw, ch, s, true);

        boolean png = dest.toString().toLowerCase().endsWith(".png");
        try (OutputStream os = getContentResolver().openOutputStream(dest)) {
            if (os == null) throw new IOException("cannot write " + dest);
            cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, os);
        }
        return dest;
    }

    /** Degrees the picture must turn to stand upright (0 when unknown). */
    private int rotation(Uri src) {
        if (Build.VERSION.SDK_INT < 24) return 0;
        try (InputStream is = getContentResolver().openInputStream(src)) {
            switch (new ExifInterface(is).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
