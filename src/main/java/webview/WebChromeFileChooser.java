/*
 * Chrome client that answers a page's file chooser with an image picker. It stores the page's
 * callback on the wrapper, then starts a chooser over external image media on the host activity
 * with request code 10000. If no app can handle the pick intent, a short toast says the album
 * cannot be opened.
 */
package webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.xyxcpl.sdk.view.WebViewWrapper;

import obrevio.util.Toaster;

public class WebChromeFileChooser extends WebChromeClient {
    public final WebViewWrapper wrapper;

    public WebChromeFileChooser(WebViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The callback is stored before the launch is tried, so it is set even when the picker
        // fails to open.
        WebViewWrapper.setFilePathCallback(wrapper, filePathCallback);
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            WebViewWrapper.getHostActivity(wrapper).startActivityForResult(Intent.createChooser(intent, ""), 10000);
        } catch (ActivityNotFoundException e) { // 打开错误

            Toaster.getInstance().show("很抱歉，无法打开相册", Toast.LENGTH_SHORT);
        }
        // Returning true tells WebView that this client will answer filePathCallback, and it
        // returns true even when the picker did not open.
        return true;
    }
}
