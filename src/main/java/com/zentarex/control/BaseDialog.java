/*
 * Base class for the dialogs here. It holds the context and an inflater, lets subclasses inflate a
 * content layout, and tracks whether the dialog is showing. Subclasses call setContentLayout, then
 * setContentView(getContentView()), and only then look up their views.
 */
package com.zentarex.control;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.v1.guess.R;

/**
 * 比较简单的对话框
 * */
public class BaseDialog extends Dialog {

    // 设置返回值
    public static int RESULT_CANCEL = -1;
    /**
     * Result codes; 0 and -1 match the values the dialog subclasses pass to onButtonClick.
     */
    public static int RESULT_DISMISS = -2;
    public static Integer RESULT_CONFIRM = 0;
    public static Integer RESULT_NEXT = 1;

    public BaseDialog(Context context) {
        super(context, R.style.noTitleDialog);
        this.context = context;        
        inflater = LayoutInflater.from(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    protected Context context;
    /** 对话框当前是否在显示 */
    boolean showing;
    /** 弹出框对应的内容视图 */
    protected View contentView;

    private LayoutInflater inflater;

    private void setShowing(boolean showing) {
        this.showing = showing;
    }

    protected void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    public void setContentLayout(int resource) {
    	// Inflated with no parent; getContentView returns null until this has run.
    	contentView = inflater.inflate(resource, null);
    }

    protected void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setShowing(false);
    }

    public View getContentView() {
        return contentView;
    }

    public boolean isDialogShowing() {
        return showing;
    }

    @Override
    public void show() {
        super.show();
        // The flag is set after super.show() and cleared after super.dismiss(), so isDialogShowing
        // follows only calls that go through these overrides.
        setShowing(true);
    }

}
