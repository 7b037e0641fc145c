package com.sylevo.cp365.binding;

import android.databinding.BindingAdapter;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

public class HtmlBindingAdapter {
    /**
     * Shows post content that carries HTML markup; null or empty clears the text.
     */
    @BindingAdapter(value = {"html"})
    public static void setHtml(TextView view, String html) {
        view.setText(TextUtils.isEmpty(html) ? "" : Html.fromHtml(html));
    }
}
