package com.sylevo.caibo.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.sylevo.caibo.R;

/**
 * 竞彩PK赛排行榜 (from the PK index and the ranking tab of the PK tabs). The numeric protocol has no
 * ranking request, so the page states that no ranking is available.
 */
public class PKGameRanklistActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.caibo_pk_ranklist_title));
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        TextView empty = new TextView(this);
        empty.setGravity(Gravity.CENTER);
        empty.setText(R.string.caibo_pk_ranklist_empty);
        setContentView(empty);
    }
}
