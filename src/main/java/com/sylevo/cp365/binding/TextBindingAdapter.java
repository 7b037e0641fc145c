package com.sylevo.cp365.binding;

import android.databinding.BindingAdapter;
import android.text.TextUtils;
import android.widget.TextView;

public class TextBindingAdapter {
    /**
     * Shows the page position as "current/count", e.g. "2/5". Without a count only the current
     * page shows; without a current page the text is cleared.
     */
    @BindingAdapter(value = {"currentPage", "pageCount"})
    public static void setPageText(TextView view, String currentPage, String pageCount) {
        if (TextUtils.isEmpty(currentPage)) {
            view.setText("");
        } else if (TextUtils.isEmpty(pageCount)) {
            view.setText(currentPage);
        } else {
            view.setText(currentPage + "/" + pageCount);
        }
    }
}
