/*
 * Base tab screen. It lays out a TabHost body with a bottom radio bar and a guide overlay, and
 * closes itself when a BooleanFlag event is posted on the default EventBus. onCreate sets the
 * content, finds the views and registers for events. newTab and addRadioGroup use the fields set
 * there, so subclasses call them after super.onCreate. addRadioGroup waits until each radio button
 * is measured, then centres it within an equal share of the screen width.
 */
package com.sylevo.caibo.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.sylevo.caibo.R;
import com.sylevo.cp365.model.BooleanFlag;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaseTabActivity extends TabActivity implements View.OnClickListener {
    TabHost tabHost;
    RadioGroup radioGroup;
    DisplayMetrics metrics;
    LayoutInflater inflater;
    ImageView guideHomeView;
    FrameLayout bodyFrame;
    LinearLayout bodyLayout;
    private void initViews(){
        bodyLayout= (LinearLayout) findViewById(R.id.basetab_ll_body);
        bodyFrame= (FrameLayout) findViewById(R.id.basetab_fr_body);
        guideHomeView= (ImageView) findViewById(R.id.guide_gohome);
        guideHomeView.setOnClickListener(this);
        // tabHost is only available after this runs, which newTab depends on.
        tabHost=getTabHost();
    }
    protected TabHost.TabSpec newTab(String tag, int labelId, int iconResId, Intent content) {
        // Builds a tab whose indicator takes its label and icon from resources and whose content
        // is the given intent.
        return tabHost.newTabSpec(tag).setIndicator(getString(labelId), getResources().getDrawable(iconResId)).setContent(content);
    }

    protected void addRadioGroup(int radioId){
        radioGroup= (RadioGroup) inflater.inflate(radioId,null);
        // Adds the inflated group below the tab body in bodyLayout.
        bodyLayout.addView(radioGroup);
        for(int i=0;i<radioGroup.getChildCount();i++){
            final RadioButton button= (RadioButton) radioGroup.getChildAt(i);
            // Posting defers the sizing until after layout, when getMeasuredWidth and the group
            // height are known.
            button.post(new Runnable() {
                @Override
                public void run() {
                    // 按钮在各自等分的宽度内水平居中
                    int butWidth=button.getMeasuredWidth();
                    // Each button gets an equal share of the screen width, split into two side
                    // margins: 1080 px over 4 buttons is 270 per slot, so a 120 px button gets 75
                    // px on each side.
                    int marginHorizontal=(metrics.widthPixels/radioGroup.getChildCount()-butWidth)/2;
                    RadioGroup.LayoutParams lp= (RadioGroup.LayoutParams) button.getLayoutParams();
                    // Each button is stretched to the group's full height.
                    lp.height=radioGroup.getHeight();
                    lp.leftMargin=marginHorizontal;
                    lp.rightMargin=marginHorizontal;
                    button.setLayoutParams(lp);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the guide overlay hides it; other clicks are ignored.
        if(v.equals(guideHomeView)){
            guideHomeView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, since window features must be requested before content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        inflater=LayoutInflater.from(this);
        metrics=getResources().getDisplayMetrics();
        setContentView(R.layout.basetabs);
        initViews();
        // Registration here is paired with unregister in onDestroy so the bus stops holding this
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(BooleanFlag booleanFlag) {
        // Any BooleanFlag event finishes the screen, whatever the flag holds.
        finish();
    }
}
