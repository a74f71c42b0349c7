/*
 * Uploads one file plus text fields as a multipart/form-data POST on a new thread, with the saved
 * token sent as a header. The listener receives, in order, the file size, a running byte count
 * after each chunk, and one final result code and message. All callbacks run on the upload thread,
 * so UI work in them has to be posted to the main thread. The listener must be set before
 * uploadFile is called.
 */
package com.syvilor.mall.utils;

import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.network.RxVolleyCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * multipart/form-data文件上传，在后台线程执行，回调也在后台线程
 */
public class UploadUtil {

    private static final UploadUtil INSTANCE = new UploadUtil();
    /**
     * The fixed boundary separates the parts; the field values and file bytes must not contain it.
     */
    private static final String BOUNDARY = "----MallUploadBoundary";
    private OnUploadProcessListener onUploadProcessListener;

    public static UploadUtil getInstance() {
        return INSTANCE;
    }

    public void setOnUploadProcessListener(OnUploadProcessListener onUploadProcessListener) {
        this.onUploadProcessListener = onUploadProcessListener;
    }

    public void uploadFile(File file, String fileKey, String url, Map<String, String> params) {
        // Copying to a local keeps this upload on the listener current at call time, even if the
        // shared instance's listener is replaced later.
        OnUploadProcessListener listener = onUploadProcessListener;
        String token = PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.TOKEN, "");
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty(Constants.TOKEN, token);
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                // The length is cast to int, so sizes above Integer.MAX_VALUE wrap.
                listener.initUpload((int) file.length());
                try (OutputStream out = connection.getOutputStream(); InputStream in = new FileInputStream(file)) {
                    // Each text field becomes one part: a boundary line, a Content-Disposition
                    // naming the field, a blank line, then the value and CRLF. The file part's
                    // header follows and ends with a blank line, after which the raw bytes go.
                    StringBuilder head = new StringBuilder();
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        head.append("--").append(BOUNDARY).append("\r\n")
                                .append("Content-Disposition: form-data; name=\"").append(param.getKey()).append("\"\r\n\r\n")
                                .append(param.getValue()).append("\r\n");
                    }
                    head.append("--").append(BOUNDARY).append("\r\n")
                            .append("Content-Disposition: form-data; name=\"").append(fileKey)
                            .append("\"; filename=\"").append(file.getName()).append("\"\r\n")
                            .append("Content-Type: application/octet-stream\r\n\r\n");
                    out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                    byte[] buffer = new byte[8192];
                    int uploaded = 0;
                    // read returns -1 at end of stream, ending the loop. A progress call follows
                    // each chunk of up to 8192 bytes, so a 20000-byte file reports 8192, 16384,
                    // then 20000.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        uploaded += n;
                        listener.onUploadProcess(uploaded);
                    }
                    // A CRLF ends the file data, then the boundary followed by two dashes closes
                    // the body.
                    out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
                }
                // The output stream was closed above, completing the body; getResponseCode then
                // waits for the server's reply.
                int status = connection.getResponseCode();
                if (status == HttpURLConnection.HTTP_OK) {
                    // Success is reported as code 1 with the response body, not as 200. Other
                    // statuses pass the HTTP code with a fixed failure message, and I/O errors
                    // pass -1 with the exception text.
                    listener.onUploadDone(1, RxVolleyCache.read(connection.getInputStream()));
                } else {
                    listener.onUploadDone(status, "上传失败");
                }
            } catch (IOException e) {
                listener.onUploadDone(-1, e.toString());
            }
        }).start();
    }

    public interface OnUploadProcessListener {
        void initUpload(int fileSize);

        void onUploadProcess(int uploadSize);

        void onUploadDone(int responseCode, String message);
    }
}
