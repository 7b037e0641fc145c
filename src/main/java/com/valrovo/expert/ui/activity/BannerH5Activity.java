package com.valrovo.expert.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valrovo.expert.R;

/**
 * Shows one web page (a banner's link, a help page) under the expert toolbar. Both expert
 * modules open it; the extras are "linkUrl" and "titleNmae".
 */
public class BannerH5Activity extends BaseActivity {
    private WebView webView;

    public static Intent newIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, BannerH5Activity.class);
        intent.putExtra("linkUrl", url);
        intent.putExtra("titleNmae", title);
        return intent;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expert_activity_banner_h5);
        String title = getIntent().getStringExtra("titleNmae");
        setTitle(title == null ? "" : title);
        webView = (WebView) findViewById(R.id.expert_banner_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this page instead of a browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("linkUrl");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
