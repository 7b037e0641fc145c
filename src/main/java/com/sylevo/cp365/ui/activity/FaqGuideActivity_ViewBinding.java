/*
 * Fills FaqGuideActivity.views by looking up the four required TextViews tv_1 to tv_4 in the
 * source view, in that order, after the base binding runs. unbind calls the base unbind and then
 * clears the list.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.v1.guess.R;

public class FaqGuideActivity_ViewBinding<T extends FaqGuideActivity> extends BaseActivity_ViewBinding<T> {
    public FaqGuideActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.views = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'views'", TextView.class), 
                Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'views'", TextView.class), 
                Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'views'", TextView.class), 
                Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'views'", TextView.class));
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        // Cleared after super.unbind, using the target saved before that call.
        target.views = null;
    }
}
