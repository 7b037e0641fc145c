/*
 * Header view that PtrFrameLayout drives through the PtrUIHandler callbacks, laid out as a small
 * spinner and a grey label in a centred horizontal row. The frame calls reset, prepare, begin and
 * complete as a refresh moves through its stages, and each call sets the spinner's visibility and
 * the label. Position changes only swap the label between pull and release while the user drags in
 * the prepare stage. The two child views are built once in the constructor and shared by every
 * callback.
 */
package com.valrovo.corelib.customview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 下拉刷新头部: tells the user to pull, to let go, that the refresh runs, and that it is done.
 */
public class PullToRefreshHeader extends LinearLayout implements PtrUIHandler {

    private final ProgressBar progressBar;
    private final TextView textView;

    public PullToRefreshHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // This is 12 dp in pixels, used for the row's top and bottom padding and for the gap
        // between spinner and label. At density 2.0 it is 24 px, and the cast drops any fraction.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        addView(progressBar);
        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setPadding(pad, 0, 0, 0);
        addView(textView);
        textView.setText("下拉刷新");
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        progressBar.setVisibility(GONE);
        textView.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        progressBar.setVisibility(GONE);
        textView.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        progressBar.setVisibility(VISIBLE);
        textView.setText("正在刷新...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        progressBar.setVisibility(GONE);
        textView.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // The label changes only while the finger is down in the prepare stage. After release or
        // during a refresh, the text is left to the stage callbacks.
        if (status != PtrFrameLayout.PTR_STATUS_PREPARE || !isUnderTouch) {
            return;
        }
        int offset = frame.getOffsetToRefresh();
        // The test is strictly greater, so at exactly the offset the label still asks to pull.
        // With an offset of 100, position 100 shows 下拉刷新 and position 101 shows 松开刷新.
        boolean past = indicator.getCurrentPosY() > offset;
        textView.setText(past ? "松开刷新" : "下拉刷新");
    }
}
