/*
 * Builds one checkbox per notice from the parallel KEYS and NAMES arrays and stacks them in a
 * padded column inside a ScrollView. Each box starts from the stored flag under its key, or
 * checked when the key is unset. It writes its new state back as soon as it is toggled, so there
 * is no separate save step.
 */
package com.sylevo.caibo.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.sylevo.caibo.R;

/**
 * 推送设置: one switch a notice (winning, and the draw of each lottery), kept in the settings under
 * the keys the push-status sync (PushSyncIntentService) and logout write.
 */
public class SendNoticeSettings extends BaseActivity {
    /**
     * KEYS[i] is the settings key for the label NAMES[i]. The loop reads NAMES by KEYS' index, so
     * both arrays must keep the same length and order.
     */
    static final String[] KEYS = {"zj", "ssqkj", "sdkj", "qlckj", "qxckj", "dltkj", "pskj", "eekj", "zckj", "lcbqckj", "scjqkj"};
    static final String[] NAMES = {"中奖通知", "双色球开奖", "福彩3D开奖", "七乐彩开奖", "七星彩开奖", "大乐透开奖", "排列三开奖",
            "22选5开奖", "足彩开奖", "六场半全场开奖", "四场进球开奖"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.caibo_push_settings_title));
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = scaleFont(16);
        content.setPadding(padding, padding, padding, padding);
        for (int i = 0; i < KEYS.length; i++) {
            // A final copy gives each listener its own row's key, since the loop index cannot be
            // captured.
            final String key = KEYS[i];
            CheckBox box = new CheckBox(this);
            box.setText(NAMES[i]);
            // An unset key reads as true, so a notice that was never set shows as on. The box is
            // checked before its listener is attached, so this initial state is not written back.
            box.setChecked(PreferenceUtil.getBoolean(this, key, true));
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PreferenceUtil.putBoolean(SendNoticeSettings.this, key, isChecked);
                }
            });
            content.addView(box);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        setContentView(scroll);
    }
}
