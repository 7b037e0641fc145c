package com.pridavio.expert.recommend.app.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pridavio.expert.recommend.app.R;

/**
 * The "loading more" footer of the expert lists.
 */
public class ListFooterHelper {

    /**
     * One inflated footer: the loading row (spinner) and a message line.
     */
    public static class FooterHolder {
        public final View footerView;
        public final View loadingLayout;
        public final View progressView;
        public final TextView messageView;

        public FooterHolder(LayoutInflater inflater) {
            footerView = inflater.inflate(R.layout.expert_list_footer, null, false);
            loadingLayout = footerView.findViewById(R.id.expert_footer_loading_layout);
            progressView = footerView.findViewById(R.id.expert_footer_progress);
            messageView = (TextView) footerView.findViewById(R.id.expert_footer_message);
        }
    }
}
