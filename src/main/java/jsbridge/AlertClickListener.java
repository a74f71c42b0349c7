/*
 * Click handler for a JS alert dialog: it dismisses the dialog and confirms the JsResult only when
 * DWebView.dialogsBlock returns true for the host's web view.
 */
package jsbridge;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.xyxcpl.sdk.view.webview.dsbridge.DWebView;
import com.xyxcpl.sdk.view.webview.dsbridge.DWebChromeClient;

public class AlertClickListener implements DialogInterface.OnClickListener {

    public final DWebChromeClient host;
    public final JsResult result;

    public AlertClickListener(DWebChromeClient host, JsResult result) {
        this.host = host;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissal happens on every click, whatever dialogsBlock returns.
        dialog.dismiss();
        if (DWebView.dialogsBlock(host.webView)) {
            result.confirm();
        }
    }
}
