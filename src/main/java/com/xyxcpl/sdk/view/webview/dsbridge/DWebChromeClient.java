package com.xyxcpl.sdk.view.webview.dsbridge;

import android.app.AlertDialog;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import jsbridge.AlertClickListener;
import jsbridge.ConfirmClickListener;
import jsbridge.PromptClickListener;

/**
 * DWebView's chrome client: the page's alert/confirm/prompt as native dialogs (answered only while
 * they block the page), file choosing by the
 * client set on the DWebView.
 */
public class DWebChromeClient extends WebChromeClient {
    public final DWebView webView;

    public DWebChromeClient(DWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (!DWebView.dialogsBlock(webView)) result.confirm(); // not blocking: the page goes on at once
        new AlertDialog.Builder(webView.getContext()).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new AlertClickListener(this, result)).show();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (!DWebView.dialogsBlock(webView)) result.confirm(); // not blocking: the page goes on at once
        ConfirmClickListener listener = new ConfirmClickListener(this, result);
        new AlertDialog.Builder(webView.getContext()).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).show();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (!DWebView.dialogsBlock(webView)) result.confirm(); // not blocking: the page goes on at once
        EditText input = new EditText(webView.getContext());
        input.setText(defaultValue);
        PromptClickListener listener = new PromptClickListener(this, result, input);
        new AlertDialog.Builder(webView.getContext()).setMessage(message).setView(input).setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).show();
        return true;
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        return webView.client != null && webView.client.onShowFileChooser(view, callback, params);
    }
}
