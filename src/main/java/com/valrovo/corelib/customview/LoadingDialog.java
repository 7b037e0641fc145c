package com.valrovo.corelib.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框: a spinner with an optional message. The screens' variant is tied to its activity
 * and sits lower by half of topOffset (the title bar), so it is centred on the content.
 */
public class LoadingDialog extends Dialog {

    private final TextView messageView;
    private Activity owner;

    public LoadingDialog(Context context) {
        this(context, null, 0);
    }

    public LoadingDialog(Context context, Activity owner, int topOffset) {
        super(context);
        this.owner = owner;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xcc000000);
        bg.setCornerRadius(8 * density);
        box.setBackgroundDrawable(bg);
        box.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setVisibility(View.GONE);
        box.addView(messageView);
        setContentView(box);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = topOffset / 2;
        window.setAttributes(lp);
    }

    /** The text under the spinner; an empty one shows the spinner alone. */
    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /** Shows the dialog unless its activity is finishing. */
    public void showLoading() {
        if ((owner == null || !owner.isFinishing()) && !isShowing()) {
            show();
        }
    }

    public void hideLoading() {
        if (isShowing()) {
            dismiss();
        }
    }

    /** Closes the dialog and lets go of its activity; called when the activity is destroyed. */
    public void destroy() {
        hideLoading();
        owner = null;
    }

    public void release() {
        destroy();
    }
}
