/*
 * Answers a JS prompt dialog. When DWebView.dialogsBlock is true for the host's web view, the
 * positive button confirms with the EditText's text and any other button cancels.
 */
package jsbridge;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

import com.xyxcpl.sdk.view.webview.dsbridge.DWebView;
import com.xyxcpl.sdk.view.webview.dsbridge.DWebChromeClient;

public class PromptClickListener implements DialogInterface.OnClickListener {
    public final DWebChromeClient host;
    public final JsPromptResult result;
    public final EditText input;

    public PromptClickListener(DWebChromeClient host, JsPromptResult result, EditText input) {
        this.host = host;
        this.result = result;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DWebView.dialogsBlock(host.webView)) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // The text is read at click time, so the page receives what the field holds when
                // the button is pressed.
                result.confirm(input.getText().toString());
            } else {
                result.cancel();
            }
        }
    }
}
