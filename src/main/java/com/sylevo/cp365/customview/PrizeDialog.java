package com.sylevo.cp365.customview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.cp365.callback.VerifyCallback;
import com.zentarex.control.BaseDialog;

/**
 * Asks the user to confirm the claim of the step prize; confirm forwards to callback.onConfirm
 * (the owner closes the dialog), cancel only closes it.
 */
public class PrizeDialog extends BaseDialog {
    private final VerifyCallback callback;

    public PrizeDialog(Context context, VerifyCallback callback) {
        super(context);
        this.callback = callback;
        setCanceledOnTouchOutside(false);
        setContentLayout(R.layout.dialog_prize);
        setContentView(getContentView());
        TextView confirmText = (TextView) findViewById(R.id.tv_prize_confirm);
        TextView cancelText = (TextView) findViewById(R.id.tv_prize_cancel);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrizeDialog.this.callback.onConfirm();
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
