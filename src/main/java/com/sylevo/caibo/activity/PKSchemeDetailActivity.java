package com.sylevo.caibo.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sylevo.caibo.R;

/**
 * PK方案详情: the PK bet record tapped in the PK records list (extra "userid" holds its order id).
 */
public class PKSchemeDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.caibo_pk_scheme_title));
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        TextView text = new TextView(this);
        int padding = scaleFont(16);
        text.setPadding(padding, padding, padding, padding);
        text.setText(getString(R.string.caibo_pk_betdetail_order) + "：" + getIntent().getStringExtra("userid"));
        setContentView(text);
    }
}
