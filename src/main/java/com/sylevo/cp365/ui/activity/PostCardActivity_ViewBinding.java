/*
 * Binds PostCardActivity's views and click handlers for ButterKnife. The constructor looks up each
 * required view by id and assigns it to the activity's field. It wraps each clickable view in a
 * DebouncingOnClickListener that forwards to the matching activity method. The clickable views are
 * kept in fields so that unbind can detach their listeners and drop every reference to the
 * activity's views.
 */
package com.sylevo.cp365.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;
import com.sylevo.horse.ObservableScrollView;
import com.zentarex.widget.ResizeLayout;

public class PostCardActivity_ViewBinding<T extends PostCardActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * These views are kept only so that unbind can remove the listeners set in the constructor.
     */
    private View chatBarView;
    private View takePhotoView;
    private View openAlbumView;
    private View cancelView;
    private View postView;

    public PostCardActivity_ViewBinding(final T target, View source) {
        super(target, source);
        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type; the quoted description names the field in that error message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.post_toolbar_actionbar, "field 'mToolbar'", Toolbar.class);
        target.mResizeLayout = Utils.findRequiredViewAsType(source, R.id.resizelayout, "field 'mResizeLayout'", ResizeLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_post, "field 'mScrollView'", ObservableScrollView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_card_content, "field 'etContent'", EditText.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_card_title, "field 'etTitle'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_imgs, "field 'mRecyclerView'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_post_title, "field 'tvTitle'", TextView.class);
        // tv_select_chatbar is both a bound field and a click target, so it is found once and then
        // cast, sharing one lookup.
        view = Utils.findRequiredView(source, R.id.tv_select_chatbar, "field 'mTvChatBar' and method 'goToChatBar'");
        target.mTvChatBar = Utils.castView(view, R.id.tv_select_chatbar, "field 'mTvChatBar'", TextView.class);
        chatBarView = view;
        // The debouncing wrapper ignores rapid repeat taps, so a quick double tap does not open
        // the chat bar picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToChatBar(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_take_photos, "method 'goToCamera'");
        this.takePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToCamera(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_open_albumn, "method 'goToAlbumn'");
        this.openAlbumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToAlbumn(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_post_cancel, "method 'goBack'");
        this.cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goBack(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_post_card, "method 'goToPost'");
        this.postView = view;
        // Debouncing here keeps a rapid double tap on post from starting two upload-and-submit
        // streams.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToPost(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local before super.unbind(), and the clearing below uses only that
        // local.
        T target = this.target;
        super.unbind();
        target.mToolbar = null;
        target.mResizeLayout = null;
        target.mScrollView = null;
        target.etContent = null;
        target.etTitle = null;
        target.mRecyclerView = null;
        target.tvTitle = null;
        target.mTvChatBar = null;
        // Listeners are removed before the view references are dropped, so later clicks no longer
        // reach the activity.
        this.chatBarView.setOnClickListener(null);
        this.chatBarView = null;
        this.takePhotoView.setOnClickListener(null);
        this.takePhotoView = null;
        this.openAlbumView.setOnClickListener(null);
        this.openAlbumView = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.postView.setOnClickListener(null);
        this.postView = null;
    }
}
