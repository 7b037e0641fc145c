/*
 * Shows the PK feature introduction and, unless the "showbtn" extra is false, a button into the PK
 * battle tabs. Pressing the button records "showpkskill" as false in preferences, opens
 * PKBattleTabActivity and finishes this screen. The request callbacks are empty, so this screen
 * handles no network replies.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.sylevo.caibo.R;

public class ShowPKInfoActivity extends BaseActivity {
	Button pkInfoButton;
	boolean showButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pkinfo);
		Intent intent = this.getIntent();
		// The button stays visible when the extra is missing, because the default is true.
		showButton=intent.getBooleanExtra("showbtn", true);
		pkInfoButton = (Button) findViewById(R.id.pkinfo_btn);
		pkInfoButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PreferenceUtil.putBoolean(ShowPKInfoActivity.this, "showpkskill",
						false);
				Intent intent = new Intent(ShowPKInfoActivity.this,
						PKBattleTabActivity.class);
				startActivity(intent);
				// Finishing here means back from the battle tabs does not return to this
				// introduction.
				finish();
			}
		});
		setupTitle();
		
		if(!showButton) pkInfoButton.setVisibility(View.GONE);
	}

	private void setupTitle() {
		setTitle(R.string.pkinfoname);
		setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
		// The right button uses type 2 with -1 and no listener.
		setRightButton((byte) 2, -1, null);
	}

	@Override
	public void onSpecialMessage(int flag, Message msg) {
	}

	@Override
	public void onRequestResult(int flag, Message msg) {
	}

	@Override
	public void onRequestResult(int flag, Message msg, boolean optFlag) {
	}

}
