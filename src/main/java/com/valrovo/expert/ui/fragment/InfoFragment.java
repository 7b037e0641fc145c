/*
 * Shows one fixed web page in a WebView on the info tab, set up for JavaScript, DOM storage, zoom
 * and no caching, with downloads handed to an external viewer. The binding is created in
 * onCreateView and the page is loaded in onViewCreated. The hosting activity drives back
 * navigation through canGoBack and goBack, so those calls need the view to exist first.
 */
package com.valrovo.expert.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valrovo.expert.R;
import com.valrovo.expert.binding.FragmentInfoBinding;

public class InfoFragment extends BaseFragment {
    public static InfoFragment newInstance() {

        Bundle args = new Bundle();

        InfoFragment fragment = new InfoFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * This is null until onCreateView runs. canGoBack and goBack dereference it, so they must not
     * be called before then.
     */
    FragmentInfoBinding binding;

    @SuppressLint("SetJavaScriptEnabled")
    public void loadWebPage(WebView webView, String url) {
        if (!TextUtils.isEmpty(url)) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            // The file-URL access settings exist only from API 16, so older devices keep their
            // defaults.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                webView.getSettings().setAllowFileAccessFromFileURLs(false);
                webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            }

            webView.getSettings().setSupportZoom(true);   // 设置出现缩放工具
            webView.getSettings().setBuiltInZoomControls(true);
            // LOAD_NO_CACHE makes every load fetch from the network.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // This setting is static, so it applies to every WebView in the process. It is on
                // only when the app is built debuggable.
                WebView.setWebContentsDebuggingEnabled(
                        (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            }
            // The on-screen zoom buttons are hidden, while pinch zoom stays available through the
            // built-in controls enabled above.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                webView.getSettings().setDisplayZoomControls(false);
            }
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    // The download URL is handed to whatever app handles ACTION_VIEW for it.
                    Intent broswerintent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(broswerintent);
                }
            });
            webView.loadUrl(url);
        }
    }

    public boolean canGoBack() {
        return binding.webView.canGoBack();
    }

    public void goBack() {
        binding.webView.goBack();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_info, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.titleText.setText("资讯");
        // The page loads each time the view is created, so a recreated view starts with fresh
        // history.
        loadWebPage(binding.webView, "http://news.zgzcw.com/h5/c/zqfx16.html");
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button finishes the host activity, which closes every tab, not just
                // this page.
                getActivity().finish();
            }
        });
    }
}
