package com.sylevo.cp365.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row of a reorderable channel list. Edit mode shows the row's drag handle and starts its shake;
 * leaving edit mode undoes both. Each hook does nothing unless a row type overrides it.
 */
public abstract class BaseChannelViewHolder extends RecyclerView.ViewHolder {

    public BaseChannelViewHolder(View itemView) {
        super(itemView);
    }

    public void enterEditMode() {
        onShow();
        showDragIcon();
        startShakeAnimation();
    }

    public void exitEditMode() {
        onHide();
        hideDragIcon();
        stopShakeAnimation();
    }

    /** The row was picked up by a drag. */
    public void onDragStart() {
    }

    /** The row was dropped. */
    public void onDragEnd() {
    }

    public void showDragIcon() {
    }

    public void hideDragIcon() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void startShakeAnimation() {
    }

    public void stopShakeAnimation() {
    }
}
