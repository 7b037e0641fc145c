/*
 * Shows the about screen: onCreate binds an AboutMe holding the client id and a version string
 * made of the agreement title followed by the app version, and sets the agreement icon.
 * initComponent then sets the first text line from the agreement title, colored and sized with
 * commonHelper before being turned into HTML.
 */
package com.sylevo.cp365.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.databinding.AboutMeBinding;
import com.sylevo.cp365.caibodata.AboutMe;
import com.sylevo.cp365.lottery.AgreementHelper;
import com.valrovo.corelib.util.ViewUtils;

public class SportsAboutMeActivity extends BaseActivity {

    AboutMeBinding binding;
    AboutMe aboutMe;

    /**
     * Both branches build the same text: the title string is colored at 13sp, converted from HTML
     * and shown in tv1.
     */
    private void initComponent() {

        if ("".equals("")) {
            binding.tv1.setText(commonHelper.fromHtml(commonHelper.colorText("", ViewUtils.spToPx(13),
                    getString(AgreementHelper.getTitleResId()))
                    + ""));
        } else {
            binding.tv1.setText(commonHelper.fromHtml(
                    commonHelper.colorText("", ViewUtils.spToPx(13),
                            getString(AgreementHelper.getTitleResId()))
                            + ""));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, com.v1.guess.R.layout.activity_sportsaboutme);
        setTitle("");

        aboutMe = new AboutMe();
        aboutMe.setSid(CaiboApp.getInstance().getClientId() + "");

        aboutMe.setVersion(getString(AgreementHelper.getTitleResId()) + ""
                + CaiboApp.getInstance().getAppVersion());

        binding.setAboutMe(aboutMe);
        binding.aboutmeIcon.setImageResource(AgreementHelper.getIconResId());
        binding.aboutmeIcon.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                if ("".contains("")) {
                    showToast("");
                } else if ("".contains("")) {
                    showToast("");
                }

                // Returning false leaves the long press unconsumed, so other handling on the icon
                // still runs.
                return false;
            }
        });
        initComponent();
    }
}
