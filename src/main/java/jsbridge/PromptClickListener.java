package jsbridge;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

import com.xyxcpl.sdk.view.webview.dsbridge.DWebView;
import com.xyxcpl.sdk.view.webview.dsbridge.DWebView$6;

public class PromptClickListener implements DialogInterface.OnClickListener {
    public final DWebView$6 host;
    public final JsPromptResult result;
    public final EditText input;

    public PromptClickListener(DWebView$6 host, JsPromptResult result, EditText input) {
        this.host = host;
        this.result = result;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DWebView.f(host.this$0)) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                result.confirm(input.getText().toString());
            } else {
                result.cancel();
            }
        }
    }
}
