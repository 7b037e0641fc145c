/*
 * Shows a three-image intro the first time the horse section is opened and otherwise goes straight
 * to HorseActivity. Tapping the first two images hides each in turn, and tapping the third opens
 * HorseActivity and closes this screen.
 */
package com.sylevo.horse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.v1.guess.R;
import com.sylevo.caibo.activity.PreferenceUtil;

public class HorseSplashActivity extends Activity implements View.OnClickListener {
    private ImageView firstSplash;
    private ImageView secondSplash;
    private ImageView thirdSplash;
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.horse_splash_iv1:
            firstSplash.setVisibility(View.GONE);
            break;
        
        case R.id.horse_splash_iv2:
            secondSplash.setVisibility(View.GONE);
            break;
        
        case R.id.horse_splash_iv3:
            // finish drops this screen so Back from HorseActivity does not return to it.
            Intent i = new Intent(this, HorseActivity.class);
            startActivity(i);
            finish();
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is written false as soon as the intro is set up, so later launches take the
        // else branch even if the user leaves mid-intro.
        if (PreferenceUtil.getBoolean(this, "firstinhorse")) {
            setContentView(R.layout.horsesplash_layout);
            firstSplash = (ImageView) findViewById(R.id.horse_splash_iv1);
            secondSplash = (ImageView) findViewById(R.id.horse_splash_iv2);
            thirdSplash = (ImageView) findViewById(R.id.horse_splash_iv3);
            
            firstSplash.setOnClickListener(this);
            secondSplash.setOnClickListener(this);
            thirdSplash.setOnClickListener(this);
            PreferenceUtil.putBoolean(this, "firstinhorse", false);
        } else {
            Intent i = new Intent(this, HorseActivity.class);
            startActivity(i);
            finish();
        }
    }
    
}
