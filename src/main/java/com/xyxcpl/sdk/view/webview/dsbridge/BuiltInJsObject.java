/*
 * Exposes four methods to the page's script through @JavascriptInterface. Those calls arrive off
 * the main thread, so init, returnValue and closePage hand their work to the main thread, while
 * the dialog flag is written directly.
 */
package com.xyxcpl.sdk.view.webview.dsbridge;

import android.webkit.JavascriptInterface;

import org.json.JSONObject;

import jsbridge.BackPressRunnable;
import jsbridge.ResponseRunnable;

/** The bridge's built-in methods, namespace "_dsb" (DWebView's). */
public class BuiltInJsObject {
    public final DWebView webView;

    public BuiltInJsObject(DWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void dsinit(Object args) {
        webView.onMain(webView::init);
    }

    @JavascriptInterface
    public void returnValue(Object args) {
        webView.mainHandler.post(new ResponseRunnable(this, args));
    }

    @JavascriptInterface
    public void closePage(Object args) {
        webView.mainHandler.post(new BackPressRunnable(this));
    }

    @JavascriptInterface
    public void disableJavascriptDialogBlock(Object args) {
        // Blocking stays on unless args is a JSONObject with disable set to true. {"disable":true}
        // turns blocking off; a missing key or any other args turns it on.
        webView.dialogsBlock = !(args instanceof JSONObject) || !((JSONObject) args).optBoolean("disable");
    }
}
