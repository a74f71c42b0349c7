package com.xyxcpl.sdk.view.webview.dsbridge;

import android.webkit.JavascriptInterface;

import org.json.JSONObject;

import jsbridge.BackPressRunnable;
import jsbridge.ResponseRunnable;

/** The bridge's built-in methods, namespace "_dsb" (DWebView's). */
public class DWebView$1 {
    public final DWebView this$0;

    public DWebView$1(DWebView webView) {
        this$0 = webView;
    }

    @JavascriptInterface
    public void dsinit(Object args) {
        this$0.onMain(this$0::init);
    }

    @JavascriptInterface
    public void returnValue(Object args) {
        this$0.mainHandler.post(new ResponseRunnable(this, args));
    }

    @JavascriptInterface
    public void closePage(Object args) {
        this$0.mainHandler.post(new BackPressRunnable(this));
    }

    @JavascriptInterface
    public void disableJavascriptDialogBlock(Object args) {
        this$0.dialogs = !(args instanceof JSONObject) || !((JSONObject) args).optBoolean("disable");
    }
}
