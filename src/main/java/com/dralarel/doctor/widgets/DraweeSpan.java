package com.dralarel.doctor.widgets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * An image inside text: it takes the place of the characters it covers, is drawn at its set size
 * (plus margins) and loads its picture from an address once a DraweeTextView shows it. Until the
 * picture arrives it draws a grey box, or nothing when built without a placeholder.
 */
public class DraweeSpan extends ReplacementSpan {
    private static final int PLACEHOLDER_COLOR = Color.parseColor("#EEEEEE");

    private final String url;
    private final boolean placeholder;
    private final int width;
    private final int height;
    private final int marginLeft;
    private final int marginTop;
    private final int marginRight;
    private Drawable drawable;
    private View view;

    private DraweeSpan(Builder builder) {
        url = builder.url;
        placeholder = builder.placeholder;
        width = builder.width;
        height = builder.height;
        marginLeft = builder.marginLeft;
        marginTop = builder.marginTop;
        marginRight = builder.marginRight;
    }

    /** The address of the picture. */
    public String getUrl() {
        return url;
    }

    /** The width the span takes in its line, margins included. */
    public int getWidth() {
        return marginLeft + width + marginRight;
    }

    /** Starts loading the picture for view, which is redrawn when it arrives. */
    void attach(View view) {
        this.view = view;
        if (drawable != null || url == null || width <= 0 || height <= 0) {
            return;
        }
        Glide.with(view.getContext().getApplicationContext()).load(url).asBitmap()
                .into(new SimpleTarget<Bitmap>(width, height) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        drawable = new BitmapDrawable(DraweeSpan.this.view.getResources(), resource);
                        DraweeSpan.this.view.invalidate();
                    }
                });
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            // The line grows to hold the picture: it sits on the baseline with marginTop above it.
            fm.ascent = -(height + marginTop);
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        return getWidth();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable shown = drawable != null ? drawable : placeholder ? new ColorDrawable(PLACEHOLDER_COLOR) : null;
        if (shown == null) {
            return;
        }
        int left = (int) x + marginLeft;
        shown.setBounds(left, y - height, left + width, y);
        shown.draw(canvas);
    }

    /** Builds a span for a picture address; placeholder: draw a grey box until it has loaded. */
    public static class Builder {
        private final String url;
        private final boolean placeholder;
        private int width = 100;
        private int height = 100;
        private int marginLeft;
        private int marginTop;
        private int marginRight;

        public Builder(String url, boolean placeholder) {
            this.url = url;
            this.placeholder = placeholder;
        }

        /** The size of the picture in pixels. */
        public Builder setLayout(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** Space in pixels left of, above and right of the picture. */
        public Builder setMargin(int left, int top, int right) {
            marginLeft = left;
            marginTop = top;
            marginRight = right;
            return this;
        }

        public DraweeSpan build() {
            return new DraweeSpan(this);
        }
    }
}
