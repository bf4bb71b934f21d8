/*
 * Full-screen preview of one image whose URL arrives as the "imageUrl" intent extra. Glide loads
 * the image into a zoomable PhotoView, and tapping outside the photo closes the activity.
 */
package com.dralarel.doctor.units.exer_doexercise.page;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.dralarel.doctor.R;

public class BigImagePreviewActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, which must come after setContentView so that these
     * view ids exist.
     */
    @BindView(R.id.iv_pic)
    PhotoView ivPic;
    @BindView(R.id.activity_big_image_preview)
    RelativeLayout activityBigImagePreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image_preview);
        ButterKnife.bind(this);
        //获取数据
        String mUrl = getIntent().getStringExtra("imageUrl");
        // Loads through this activity, so the request is tied to its lifecycle. A
        // missing imageUrl extra passes null to load.
        Glide.with(this).load(mUrl).into(ivPic);
        // Only taps outside the drawn image end the preview.
        ivPic.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
            @Override
            public void onOutsidePhotoTap(ImageView imageView) {
                BigImagePreviewActivity.this.finish();
            }
        });
    }
}
