package jsbridge;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.xyxcpl.sdk.view.webview.dsbridge.DWebView;
import com.xyxcpl.sdk.view.webview.dsbridge.DWebView$6;

public class AlertClickListener implements DialogInterface.OnClickListener {
    public final DWebView$6 host;
    public final JsResult result;

    public AlertClickListener(DWebView$6 host, JsResult result) {
        this.host = host;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DWebView.f(host.this$0)) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                result.confirm();
            } else {
                result.cancel();
            }
        }
    }
}
