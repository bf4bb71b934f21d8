package com.dralarel.doctor.widgets;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A text view whose text may hold pictures (DraweeSpan): setContent shows the text and loads its
 * pictures; a tap on a picture is reported to the ImageClickListener with its address, the
 * addresses of all pictures in the text and its index among them.
 */
public class DraweeTextView extends TextView {

    public interface ImageClickListener {
        void onImageClick(View widget, String imageUrl, String[] imageUrls, int position);
    }

    private ImageClickListener imageClickListener;

    public DraweeTextView(Context context) {
        super(context);
    }

    public DraweeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraweeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows text and starts loading the pictures it holds. */
    public void setContent(CharSequence text) {
        setText(text);
        for (DraweeSpan span : spans()) {
            span.attach(this);
        }
    }

    public void setOnImageClickListener(ImageClickListener listener) {
        imageClickListener = listener;
    }

    /** The pictures of the text, in text order. */
    private DraweeSpan[] spans() {
        CharSequence text = getText();
        if (!(text instanceof Spanned)) {
            return new DraweeSpan[0];
        }
        final Spanned spanned = (Spanned) text;
        DraweeSpan[] spans = spanned.getSpans(0, spanned.length(), DraweeSpan.class);
        java.util.Arrays.sort(spans, new java.util.Comparator<DraweeSpan>() {
            @Override
            public int compare(DraweeSpan a, DraweeSpan b) {
                return spanned.getSpanStart(a) - spanned.getSpanStart(b);
            }
        });
        return spans;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (imageClickListener != null && getLayout() != null) {
            DraweeSpan[] spans = spans();
            int index = spanAt(spans, event.getX(), event.getY());
            if (index >= 0) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    String[] urls = new String[spans.length];
                    for (int i = 0; i < spans.length; i++) {
                        urls[i] = spans[i].getUrl();
                    }
                    imageClickListener.onImageClick(this, urls[index], urls, index);
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /** The index of the picture at (x, y) in this view, or -1. */
    private int spanAt(DraweeSpan[] spans, float x, float y) {
        if (spans.length == 0) {
            return -1;
        }
        Layout layout = getLayout();
        int line = layout.getLineForVertical((int) y - getTotalPaddingTop() + getScrollY());
        float lineX = x - getTotalPaddingLeft() + getScrollX();
        Spanned spanned = (Spanned) getText();
        for (int i = 0; i < spans.length; i++) {
            int start = spanned.getSpanStart(spans[i]);
            if (layout.getLineForOffset(start) != line) {
                continue;
            }
            float left = layout.getPrimaryHorizontal(start);
            if (lineX >= left && lineX <= left + spans[i].getWidth()) {
                return i;
            }
        }
        return -1;
    }
}
