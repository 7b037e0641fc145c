/*
 * A ScrollView subclass whose two constructors pass straight to the superclass and which overrides
 * nothing, so it scrolls exactly as a ScrollView does.
 */
package com.sylevo.horse;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling body of the post-card screen.
 */
public class ObservableScrollView extends ScrollView {

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
