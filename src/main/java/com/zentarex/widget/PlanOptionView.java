package com.zentarex.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sylevo.caibo.service.RequestSender;
import com.zentarex.control.DialogCallback;

/**
 * 合买方案设置: the plan's kind (1 公开, 2 保密, 3 截止后公开, 4 跟单公开, 5 自定义宣言 with its own
 * text) and whether to share the plan once it is bought. A change of kind is reported to the
 * listener as (-1, index) when there is one.
 */
public class PlanOptionView {

	private static final String[] KINDS = { "公开", "保密", "截止后公开", "跟单公开", "自定义宣言" };

	private final Context context;
	private final LinearLayout view;
	private final RadioGroup kinds;
	private final EditText descriptionEdit;
	private final CheckBox shareBox;
	private String planId;

	public PlanOptionView(Context context, final DialogCallback listener) {
		this.context = context;
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		kinds = new RadioGroup(context);
		kinds.setOrientation(RadioGroup.HORIZONTAL);
		for (int i = 0; i < KINDS.length; i++) {
			RadioButton button = new RadioButton(context);
			button.setId(i + 1);
			button.setText(KINDS[i]);
			kinds.addView(button);
		}
		descriptionEdit = new EditText(context);
		descriptionEdit.setHint("方案宣言");
		descriptionEdit.setVisibility(View.GONE);
		shareBox = new CheckBox(context);
		shareBox.setText("购买后分享方案");
		kinds.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				descriptionEdit.setVisibility(checkedId == 5 ? View.VISIBLE : View.GONE);
				if (listener != null) {
					listener.onButtonClick(-1, checkedId - 1);
				}
			}
		});
		kinds.check(1);
		view.addView(kinds);
		view.addView(descriptionEdit);
		view.addView(shareBox);
	}

	public View getView() {
		return view;
	}

	/** The kind chosen, 1 to 5. */
	public int getSelectedType() {
		return kinds.getCheckedRadioButtonId();
	}

	/** The kind chosen as an index from 0. */
	public int getPosition() {
		return getSelectedType() - 1;
	}

	public String getDescription() {
		return descriptionEdit.getText().toString().trim();
	}

	public boolean isOptionChecked() {
		return shareBox.isChecked();
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	/** Offers the bought plan to the phone's share sheet (there is no share request in the protocol). */
	public void sharePlan(RequestSender sender, String planId, byte kind, String playNumber, String text) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, "我发起了合买方案 " + playNumber + " (" + planId + ") " + text);
		share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent.createChooser(share, "分享方案").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** Lets go of the plan shown; the view stays usable. */
	public void release() {
		planId = null;
	}
}
