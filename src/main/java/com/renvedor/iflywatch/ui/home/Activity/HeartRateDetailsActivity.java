/*
 * Shows the dynamic heart rate detail screen. It inflates its layout, then uses the inherited
 * titleManager to set a right-side image, wire that image to close the screen, and set a fixed
 * title.
 */
package com.renvedor.iflywatch.ui.home.Activity;

import android.os.Bundle;

import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.base.BaseActivity;
import com.renvedor.iflywatch.manager.TitleManager;

public class HeartRateDetailsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_rate_details);
        titleManager.setRightImg(R.mipmap.scale_1);
        // The right-side control works as a close button here: tapping it finishes this activity
        // and opens nothing else.
        titleManager.setRightLayoutListener(new TitleManager. RightLayoutListener() {
            @Override
            public void rightOnListener() {
                HeartRateDetailsActivity.this.finish();
            }
        });
        titleManager.setTitleTxt("动态心率");
    }

}
