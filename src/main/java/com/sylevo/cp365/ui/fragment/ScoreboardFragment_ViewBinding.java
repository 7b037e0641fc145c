/*
 * Binds the standings header's group TextView after the base fields and fails at once if
 * header_group is absent. On unbind it nulls that field after the base unbind, using the target
 * read beforehand.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.v1.guess.R;

/**
 * Binds the standings' group header on top of the base fields.
 */
public class ScoreboardFragment_ViewBinding<T extends ScoreboardFragment> extends BaseFragment_ViewBinding<T> {
    public ScoreboardFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.tv_group = Utils.findRequiredViewAsType(source, R.id.header_group, "field 'tv_group'", TextView.class);
    }

    @Override
    public void unbind() {
        ScoreboardFragment t = (ScoreboardFragment) this.mTarget;
        super.unbind();
        t.tv_group = null;
    }
}
