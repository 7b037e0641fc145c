/*
 * Binds the seven header views of the comments screen to the fields of a header holder by view id,
 * and clears them again on unbind. The constructor fills the fields once, and unbind() empties
 * them and drops the holder reference.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class CommentsCollectionActivity$HeaderViewHolder_ViewBinding<T extends CommentsCollectionActivity.HeaderViewHolder> implements Unbinder {
  protected T target;
  
  /**
   * Each lookup is a required one: if the inflated header layout lacks one of these ids, binding
   * fails at construction instead of leaving a null field.
   */
  public CommentsCollectionActivity$HeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;
    
    target.header = Utils.findRequiredViewAsType(source, R.id.crazy_comment_item_head, "field 'header'", ImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.crazy_comment_item_name, "field 'nickname'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.crazy_comment_item_time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_details_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_details_content, "field 'content'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tv_details_tips, "field 'tips'", TextView.class);
    target.newest = Utils.findRequiredViewAsType(source, R.id.tv_newest_comments, "field 'newest'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The holder reference is set to null at the end, so a second unbind() call lands here and
    // throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header = null;
    target.nickname = null;
    target.time = null;
    target.title = null;
    target.content = null;
    target.tips = null;
    target.newest = null;

    this.target = null;
  }
}
