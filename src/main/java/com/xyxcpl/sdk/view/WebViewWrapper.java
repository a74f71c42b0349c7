/*
 * Fills the host activity with a DWebView that loads the given url. The view has the JsApi object
 * registered on the bridge and a chrome client for file inputs. setFilePathCallback holds the
 * page's pending file request until onFileChosen answers it; the host activity calls onFileChosen
 * for request code 10000.
 */
package com.xyxcpl.sdk.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.xyxcpl.sdk.view.webview.dsbridge.DWebView;

import actions.JsApi;
import webview.WebChromeFileChooser;

/** The task-wall page: a DWebView with the page's native methods (JsApi), in its host activity. */
public class WebViewWrapper extends FrameLayout {
    public final DWebView webView;
    private final TaskWallActivity aty;
    private ValueCallback<Uri[]> filePathCallback;

    public WebViewWrapper(TaskWallActivity aty, String url) {
        super(aty);
        this.aty = aty;
        webView = new DWebView(aty);
        webView.setWebChromeClient(new WebChromeFileChooser(this));
        webView.addJavascriptObject(new JsApi(this), null);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
    }

    public TaskWallActivity getAty() {
        return aty;
    }

    public void close() {
        aty.finish();
    }

    public static void setFilePathCallback(WebViewWrapper wrapper, ValueCallback<Uri[]> callback) {
        wrapper.filePathCallback = callback;
    }

    public static Activity getHostActivity(WebViewWrapper wrapper) {
        return wrapper.aty;
    }

    /** The picker's answer to the page's file input. */
    void onFileChosen(int resultCode, Intent data) {
        // With no pending request, the result is not meant for the page and is ignored.
        if (filePathCallback == null) return;
        Uri uri = data == null ? null : data.getData();
        // A cancel or a missing Uri answers null, which tells the WebView no file was chosen. The
        // callback is then dropped, because each request takes one answer.
        filePathCallback.onReceiveValue(resultCode == Activity.RESULT_OK && uri != null ? new Uri[]{uri} : null);
        filePathCallback = null;
    }
}
