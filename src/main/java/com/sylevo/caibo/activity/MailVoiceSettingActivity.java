/*
 * Shows one check box bound to the stored boolean "WarningTone_new", which is off when never
 * stored. Each toggle writes the new value back at once, with no separate save step.
 */
package com.sylevo.caibo.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.sylevo.caibo.R;

/**
 * 提示音设置: the switch for the notice sound (setting "WarningTone_new", which the settings page
 * shows as its voice icon).
 */
public class MailVoiceSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.caibo_voice_settings_title));
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        CheckBox box = new CheckBox(this);
        int padding = scaleFont(16);
        box.setPadding(padding, padding, padding, padding);
        box.setText(R.string.caibo_voice_settings_switch);
        box.setChecked(PreferenceUtil.getBoolean(this, "WarningTone_new", false));
        // Attached after setChecked, so loading the stored value does not write it back.
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceUtil.putBoolean(MailVoiceSettingActivity.this, "WarningTone_new", isChecked);
            }
        });
        setContentView(box);
    }
}
