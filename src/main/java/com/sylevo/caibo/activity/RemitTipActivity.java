package com.sylevo.caibo.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sylevo.caibo.R;

/**
 * 汇款说明: the help page the bank-remittance web page links to from its title bar.
 */
public class RemitTipActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.caibo_remit_tip_title));
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        TextView tip = new TextView(this);
        int padding = scaleFont(16);
        tip.setPadding(padding, padding, padding, padding);
        tip.setText(R.string.caibo_remit_tip);
        setContentView(tip);
    }
}
