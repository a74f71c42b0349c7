/*
 * Shows a web page. The "title" extra goes into the header and the "url" extra is loaded into a
 * WebView with JavaScript on, and the return area closes the screen.
 */
package com.syvilor.mall.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.syvilor.mall.R;
import com.syvilor.mall.base.BaseActivity;

/**
 * 网页：显示extra "title"，加载extra "url"
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);
    }

    @Override
    protected void initView() {
        TextView title = getView(R.id.title);
        title.setText(getIntent().getStringExtra("title"));
        getView(R.id.returnLayout).setOnClickListener(this);
        webView = getView(R.id.webView);
        // JavaScript is turned on so that pages relying on scripts work.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links load inside this WebView rather than leaving the app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        // webView is assigned in initView, so this needs initView to have run first.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.returnLayout) {
            finish();
        }
    }
}
