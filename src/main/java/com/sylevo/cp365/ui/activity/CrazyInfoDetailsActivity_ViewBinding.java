/*
 * Binds CrazyInfoDetailsActivity's comment, toolbar and action views from the source layout. Taps
 * on five views go to the activity's handlers: goCommentList, goWriteComment, goCollect, goShare
 * and setTextSize. Each clickable view is stored in its own field so unbind can detach its
 * listener. The text-size view has no activity field and is bound only for its click. unbind first
 * clears the activity's eight view fields, then removes each listener and drops the saved view.
 */
package com.sylevo.cp365.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class CrazyInfoDetailsActivity_ViewBinding<T extends CrazyInfoDetailsActivity> extends BaseActivity_ViewBinding<T> {

    /**
     * There is one field per clickable view. These stay set after the activity's fields are
     * cleared, until unbind nulls them pair by pair.
     */
    private View commentNumView;
    private View writeView;
    private View collectView;
    private View shareView;
    private View textSizeView;

     public CrazyInfoDetailsActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // The view is found untyped, cast for the field, then reused as the click source. If the
        // id is missing, the lookup fails with the field-and-method description.
        View viewCommentNumTv = Utils.findRequiredView(source, R.id.crazy_info_details_commentNum, "field 'commentNumTv' and method 'goCommentList'");
        target.commentNumTv = Utils.castView(viewCommentNumTv, R.id.crazy_info_details_commentNum, "field 'commentNumTv'", TextView.class);
        commentNumView = viewCommentNumTv;
        // Debounced, so a rapid repeat tap in the same frame does not call goCommentList twice.
        viewCommentNumTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goCommentList();
            }
        });
        // Plain typed lookups like this one assign a field without a listener, so unbind only
        // nulls them.
        target.commentRecyclerView = Utils.findRequiredViewAsType(source, R.id.crazy_info_details_recyclerView, "field 'commentRecyclerView'",RecyclerView.class);
        View viewLowWriteTv = Utils.findRequiredView(source, R.id.crazy_info_details_write, "field 'lowWriteTv' and method 'goWriteComment'");
        target.lowWriteTv = Utils.castView(viewLowWriteTv, R.id.crazy_info_details_write, "field 'lowWriteTv'", TextView.class);
        writeView = viewLowWriteTv;
        viewLowWriteTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goWriteComment();
            }
        });
        View viewLowCollectIv = Utils.findRequiredView(source, R.id.crazy_info_details_collect, "field 'lowCollectIv' and method 'goCollect'");
        target.lowCollectIv = Utils.castView(viewLowCollectIv, R.id.crazy_info_details_collect, "field 'lowCollectIv'", ImageView.class);
        collectView = viewLowCollectIv;
        viewLowCollectIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goCollect();
            }
        });
        View viewLowShareIv = Utils.findRequiredView(source, R.id.crazy_info_details_share, "field 'lowShareIv' and method 'goShare'");
        target.lowShareIv = Utils.castView(viewLowShareIv, R.id.crazy_info_details_share, "field 'lowShareIv'", ImageView.class);
        shareView = viewLowShareIv;
        viewLowShareIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goShare();
            }
        });
        target.crazyInfoDetailsWriteLayout = Utils.findRequiredViewAsType(source, R.id.crazy_info_details_write_layout, "field 'crazyInfoDetailsWriteLayout'", RelativeLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", Toolbar.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.detail_title, "field 'titleTv'", TextView.class);
        // Looked up only for its click handler, so nothing is assigned on the activity and the
        // view is held only in textSizeView.
        View viewTextSize = Utils.findRequiredView(source, R.id.crazy_info_textsize, "method 'setTextSize'");
        textSizeView = viewTextSize;
        viewTextSize.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setTextSize();
            }
        });
    }

    @Override
    public void unbind() {
        CrazyInfoDetailsActivity target = (CrazyInfoDetailsActivity) this.target;
        super.unbind();
        target.commentNumTv = null;
        target.commentRecyclerView = null;
        target.lowWriteTv = null;
        target.lowCollectIv = null;
        target.lowShareIv = null;
        target.crazyInfoDetailsWriteLayout = null;
        target.mToolbar = null;
        target.titleTv = null;

        // Each listener is cleared before its saved view is set to null, because the null
        // assignment drops the binding's only reference to that view.
        commentNumView.setOnClickListener(null);
        commentNumView = null;
        writeView.setOnClickListener(null);
        writeView = null;
        collectView.setOnClickListener(null);
        collectView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        textSizeView.setOnClickListener(null);
        textSizeView = null;
    }
}
