/*
 * Full-screen picture viewer with the title bar hidden. Glide loads the image at the "url" extra
 * into a black, fit-centred ImageView and shows a gray portrait while it loads. createIntent fills
 * both extras.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sylevo.caibo.R;

/**
 * 查看大图: a picture (the account's avatar) at full size; a tap closes it when closeOnTap is set.
 */
public class PreviewActivity extends BaseActivity {

    public static Intent createIntent(Context context, String url, boolean closeOnTap) {
        return new Intent(context, PreviewActivity.class).putExtra("url", url).putExtra("closeOnTap", closeOnTap);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitleBar();
        ImageView image = new ImageView(this);
        image.setBackgroundColor(0xFF000000);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(image);
        Glide.with(this).load(getIntent().getStringExtra("url")).placeholder(R.drawable.portrait_gray).into(image);
        // closeOnTap defaults to true, so an intent built without that extra still closes on tap.
        // Only an explicit false leaves the picture with no tap handler.
        if (getIntent().getBooleanExtra("closeOnTap", true)) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
