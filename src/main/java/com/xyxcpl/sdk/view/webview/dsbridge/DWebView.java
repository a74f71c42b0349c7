package com.xyxcpl.sdk.view.webview.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jsbridge.JsResponder;
import jsbridge.LoadUrlRunnable;
import jsbridge.LoadUrlWithHeadersRunnable;
import jsbridge.ReloadRunnable;
import jsbridge.ResultCallback;
import jsbridge.ScriptRunnable;

/**
 * The task wall's WebView with a dsBridge-style bridge. The page calls
 * `_dsbridge.call("[namespace.]method", '{"data":args,"_dscbstub":"cbName"}')`; a method taking
 * (Object, JsResponder) answers later by calling window.cbName, one taking (Object) answers at once
 * with {"code":0,"data":...}. Native calls the page's handlers with
 * `window._handleMessageFromNative({method,callbackId,data})`, held back until the page's
 * `_dsb.dsinit`; the page answers through `_dsb.returnValue({id,complete,data})`.
 * The built-in `_dsb` object is BuiltInJsObject and the chrome client DWebChromeClient, so that this class
 * holds no anonymous class.
 */
public class DWebView extends WebView {
    public final Map<Integer, ResultCallback> callbacks = new HashMap<>();
    final Map<String, Object> objects = new HashMap<>();
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    List calls = new ArrayList();
    boolean dialogsBlock = true;
    WebChromeClient client;
    private int callId;

    public DWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new InnerJavascriptInterface(this), "_dsbridge");
        objects.put("_dsb", new BuiltInJsObject(this));
        super.setWebChromeClient(new DWebChromeClient(this));
    }

    public void addJavascriptObject(Object object, String namespace) {
        objects.put(namespace == null ? "" : namespace, object);
    }

    public void callHandler(String method, Object[] args, ResultCallback handler) {
        try {
            int id = ++callId;
            if (handler != null) callbacks.put(id, handler);
            String info = new JSONObject().put("method", method).put("callbackId", id)
                    .put("data", new JSONArray(Arrays.asList(args)).toString()).toString();
            if (calls != null) calls.add(info);
            else dispatch(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void dispatch(String info) {
        evaluateJavascript("window._handleMessageFromNative(" + info + ")");
    }

    /** The page's dsinit: sends the calls held back until now. */
    void init() {
        List held = calls;
        calls = null;
        if (held != null) for (Object info : held) dispatch((String) info);
    }

    public void evaluateJavascript(String script) {
        onMain(new ScriptRunnable(this, script));
    }

    void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else mainHandler.post(runnable);
    }

    @Override
    public void loadUrl(String url) {
        onMain(new LoadUrlRunnable(this, url));
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        onMain(new LoadUrlWithHeadersRunnable(this, url, headers));
    }

    @Override
    public void reload() {
        onMain(new ReloadRunnable(this));
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        this.client = client;
    }

    private void load(String url, Map<String, String> headers) {
        if (headers == null) super.loadUrl(url);
        else super.loadUrl(url, headers);
    }

    private void superReload() {
        super.reload();
    }

    private void evaluate(String script) {
        super.evaluateJavascript(script, null);
    }

    public static void setCalls(DWebView webView, List calls) {
        webView.calls = calls;
    }

    public static void superReload(DWebView webView) {
        webView.superReload();
    }

    public static void loadScriptUrl(DWebView webView, String url) {
        webView.load(url, null);
    }

    public static void loadPageUrl(DWebView webView, String url) {
        webView.load(url, null);
    }

    public static void loadScriptUrl(DWebView webView, String url, Map headers) {
        webView.load(url, headers);
    }

    public static void loadPageUrl(DWebView webView, String url, Map headers) {
        webView.load(url, headers);
    }

    public static void evaluate(DWebView webView, String script) {
        webView.evaluate(script);
    }

    /** Before the page's closePage goes back: stop the page. */
    public static void stopLoading(DWebView webView) {
        webView.stopLoading();
    }

    /** Whether the page's alert/confirm/prompt dialogs answer it (the page can turn this off). */
    public static boolean dialogsBlock(DWebView webView) {
        return webView.dialogsBlock;
    }

    public static class InnerJavascriptInterface {
        public final DWebView webView;

        public InnerJavascriptInterface(DWebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public String call(String methodName, String argStr) {
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", -1);
                int dot = methodName.lastIndexOf('.');
                Object target = webView.objects.get(dot < 0 ? "" : methodName.substring(0, dot));
                String name = methodName.substring(dot + 1);
                JSONObject args = new JSONObject(argStr);
                Method async = find(target, name, Object.class, JsResponder.class);
                Method sync = find(target, name, Object.class);
                if (async != null) {
                    async.invoke(target, args.opt("data"), new JsResponder(this, args.optString("_dscbstub", null)));
                    ret.put("code", 0);
                } else if (sync != null) {
                    ret.put("data", sync.invoke(target, args.opt("data")));
                    ret.put("code", 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret.toString();
        }

        private static Method find(Object target, String name, Class<?>... types) {
            try {
                Method method = target.getClass().getMethod(name, types);
                return method.isAnnotationPresent(JavascriptInterface.class) ? method : null;
            } catch (Exception e) {
                return null;
            }
        }
    }
}
