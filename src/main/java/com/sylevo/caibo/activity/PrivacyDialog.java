/*
 * Single-choice dialog built in code: a title, a RadioGroup with one RadioButton per option, and
 * an OK button, in a white padded column. The constructor only stores its arguments; onCreate
 * builds the views. Each change of the checked row calls the callback with pickAction and that
 * row's index. OK calls the callback with 14 alone and then dismisses. The caller therefore keeps
 * the latest pick from the first kind of call and applies it on the second.
 */
package com.sylevo.caibo.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zentarex.control.DialogCallback;

import java.util.List;

/**
 * 保密设置等单选对话框: a title, one radio row an option (the current one checked) and an OK button.
 * Picking a row reports (pickAction, row index) to the callback; OK reports 14, which tells the
 * caller to apply the picked row, and closes the dialog.
 */
public class PrivacyDialog extends Dialog {
    private final DialogCallback callback;
    private final List<String> options;
    private final String title;
    private final int selectedIndex;
    private final int pickAction;

    public PrivacyDialog(Context context, DialogCallback callback, List<String> options, int theme, String title,
                         int columns, int selectedIndex, int pickAction) {
        super(context, theme);
        this.callback = callback;
        this.options = options;
        this.title = title;
        this.selectedIndex = selectedIndex;
        this.pickAction = pickAction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // This is 16 dp converted to pixels by screen density; for example, density 2 gives 32 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(0xFFFFFFFF);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(17);
        content.addView(titleView);
        RadioGroup group = new RadioGroup(context);
        for (int i = 0; i < options.size(); i++) {
            RadioButton option = new RadioButton(context);
            // Ids are index + 1, which the listener undoes with checkedId - 1. For example, the
            // third option gets id 3 and is reported as index 2.
            option.setId(i + 1);
            option.setText(options.get(i));
            // A selectedIndex outside 0..size-1 leaves every row unchecked.
            option.setChecked(i == selectedIndex);
            group.addView(option);
        }
        // The listener is attached after the initial row is checked, so that preset selection
        // never reaches the callback; only the user's changes do.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                callback.onButtonClick(pickAction, checkedId - 1);
            }
        });
        content.addView(group);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OK report carries no index. The row the caller applies is the one from the
                // latest pick report, and if the user changed nothing, no pick report was sent.
                callback.onButtonClick(14);
                dismiss();
            }
        });
        content.addView(ok);
        setContentView(content);
    }
}
