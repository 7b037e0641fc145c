/*
 * Shows the service agreement page at Const.URL_CRAZYSPECIALIST in a WebView under the standard
 * title bar, whose return icon closes the screen. A plain WebViewClient is set so that links
 * followed in the page open inside this WebView and are not handed to another browser app.
 */
package com.pridavio.expert.recommend.app.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pridavio.expert.recommend.app.R;
import com.pridavio.expert.recommend.app.base.BaseActivity;
import com.pridavio.expert.recommend.app.model.Const;

/**
 * The expert service agreement an applicant accepts, as a web page.
 */
public class ServiceAgreement extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_agreement;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.title_name_tv)).setText(R.string.str_service_agreement);
        findViewById(R.id.title_return_iv).setOnClickListener(this);
        WebView webView = (WebView) findViewById(R.id.service_agreement_webview);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Const.URL_CRAZYSPECIALIST);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_return_iv) {
            finish();
        }
    }
}
