/*
 * Wires CrazyChannelEditActivity's five view fields to views found by id in the source layout, and
 * clears them again in unbind. Each findRequiredViewAsType call looks up the id, checks the type,
 * and fails with the given field description if the view is missing. The superclass constructor
 * runs first.
 */
package com.sylevo.cp365.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.v1.guess.R;
import com.sylevo.cp365.customview.CrazyDragRecyclerView;
import com.sylevo.cp365.customview.CrazyUnsignedRecyclerView;

public class CrazyChannelEditActivity_ViewBinding<T extends CrazyChannelEditActivity> extends BaseActivity_ViewBinding<T> {
    public CrazyChannelEditActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.editClose = Utils.findRequiredViewAsType(source, R.id.crazy_channel_edit_close, "field 'editClose'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.crazy_channel_edit_toolbar, "field 'toolbar'", Toolbar.class);
        target.mQuitTv = Utils.findRequiredViewAsType(source, R.id.info_channel_edit_quit, "field 'mQuitTv'", TextView.class);
        target.mDragView= Utils.findRequiredViewAsType(source, R.id.info_channel_edit_dragView, "field 'mDragView'", CrazyDragRecyclerView.class);
        target.mUnsignedView= Utils.findRequiredViewAsType(source, R.id.info_channel_edit_unsignedView, "field 'mUnsignedView'", CrazyUnsignedRecyclerView.class);
    }

    /**
     * Only fields are cleared here, because the constructor sets no listeners. The target is read
     * into a local before super.unbind runs.
     */
    @Override
    public void unbind() {
        CrazyChannelEditActivity target = this.target;
        super.unbind();
        target.editClose = null;
        target.toolbar = null;
        target.mQuitTv = null;
        target.mDragView = null;
        target.mUnsignedView = null;
    }
}
