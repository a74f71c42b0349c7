package obrevio.util;

import android.content.Context;

import java.io.File;

import obrevio.helper.DownloadUtil;

/** Whether a url's file is already downloaded (or, when partial counts, begun). */
public class FileExistenceChecker {
    private static final FileExistenceChecker INSTANCE = new FileExistenceChecker();

    public static FileExistenceChecker getInstance() {
        return INSTANCE;
    }

    public boolean check(Context context, String url, boolean partial) {
        File file = DownloadUtil.fileOf(context, url);
        return file.exists() || partial && DownloadUtil.partOf(file).exists();
    }
}
