/*
 * Wraps a full-screen, non-focusable PopupWindow inflated from the share layout. Callers construct
 * it with a click callback, may set a dismiss listener, then show it under an anchor; every close
 * of the window ends in the optional dismiss listener.
 */
package com.sylevo.cp365.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.v1.guess.R;
import com.valrovo.corelib.customview.ItemClickCallback;

/**
 * The live room's share sheet: WeChat friends and moments. A pick goes to the callback with the
 * tapped view's id and closes the sheet; a tap on the backdrop only closes it.
 */
public class LiveSharePopupWindow {
    TextView tv_wechatfriend;
    TextView tv_friendcircle;
    LinearLayout rl_bottom;

    private final PopupWindow popupWindow;
    private final ItemClickCallback callback;
    private DismissListener dismissListener;

    public interface DismissListener {
        void onDismiss();
    }

    public LiveSharePopupWindow(Context context, ItemClickCallback callback) {
        this.callback = callback;
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_live_share, null);
        ButterKnife.bind(this, view);
        // -1 is MATCH_PARENT for both width and height, so the root, including the backdrop area,
        // fills the window. false leaves the window unfocusable.
        popupWindow = new PopupWindow(view, -1, -1, false);
        popupWindow.setOutsideTouchable(false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // This listener runs on each close of the window and reads dismissListener at that moment,
        // so setDismissListener works whether it is called before or after show.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor, 0, 0);
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The callback runs before dismiss, so it sees the sheet still showing. The view id lets a
     * single callback tell the two share targets apart.
     */
    void onClick(TextView view) {
        callback.onclick(view, view.getId());
        dismiss();
    }
}
