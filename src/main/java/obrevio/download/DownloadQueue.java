package obrevio.download;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import obrevio.entity.DownloadTask;
import obrevio.entity.TaskInfo;
import obrevio.entity.ThreadInfo;
import obrevio.helper.DownloadUtil;
import obrevio.listener.DownloadError;

/**
 * The downloader's queue: the tasks by url, and one worker thread that downloads the started ones
 * in turn into "<file>.part", keeping the written range in DownloadDatabase so that a paused or
 * broken download goes on from there (HTTP Range). DownloadDatabase keeps one connection field for
 * all its calls, so every use of it holds its lock.
 */
public class DownloadQueue {
    public final ListenerDispatcher dispatcher = new ListenerDispatcher();
    public final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    public final DownloadDatabase database;
    private final Context context;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public DownloadQueue(Context context) {
        this.context = context;
        database = new DownloadDatabase(context);
    }

    /** Adds or replaces the url's task, unless that url is waiting or downloading already. */
    public void enqueue(DownloadTask task) {
        DownloadTask known = tasks.get(task.url);
        if (known != null && (known.state == DownloadTask.WAITING || known.state == DownloadTask.DOWNLOADING)) return;
        tasks.put(task.url, task);
        if (task.fileExists) dispatcher.onResult(task, null);
    }

    public void start(String url) {
        DownloadTask task = tasks.get(url);
        if (task == null || task.state == DownloadTask.WAITING || task.state == DownloadTask.DOWNLOADING) return;
        task.paused = false;
        task.state = DownloadTask.WAITING;
        worker.execute(() -> download(task));
    }

    private void download(DownloadTask task) {
        if (task.paused) return;
        task.state = DownloadTask.DOWNLOADING;
        dispatcher.onStart(task);
        File file = DownloadUtil.fileOf(context, task.url), part = DownloadUtil.partOf(file);
        TaskInfo info;
        List<ThreadInfo> threads;
        synchronized (database) {
            info = database.queryTaskInfo(task.url);
            threads = database.queryThreadInfos(task.url);
        }
        ThreadInfo range = info == null || threads.isEmpty() || !part.exists() ? null : threads.get(0);
        DownloadError error = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(task.url).openConnection();
            if (range != null) connection.setRequestProperty("Range", "bytes=" + (range.startPos + range.finished) + "-" + range.endPos);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) throw new IOException("HTTP " + code);
            if (code == HttpURLConnection.HTTP_OK) {
                // a fresh start, or the server ignored the range: the whole file from byte 0
                boolean known = info != null;
                part.delete();
                info = new TaskInfo(task.url, file.getPath(), connection.getContentLengthLong());
                synchronized (database) {
                    if (known) database.updateTaskInfo(info);
                    else database.insertTaskInfo(info);
                }
                range = new ThreadInfo(task.url, 0, info.total - 1, 0);
            }
            task.total = info.total;
            try (InputStream in = connection.getInputStream(); RandomAccessFile out = new RandomAccessFile(part, "rw")) {
                out.seek(range.startPos + range.finished);
                byte[] buffer = new byte[8192];
                for (int n; !task.paused && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    range.finished += n;
                    task.downloaded = range.startPos + range.finished;
                    synchronized (database) {
                        database.replaceThreadInfos(task.url, Collections.singletonList(range));
                    }
                    dispatcher.onProgress(task, task.downloaded, task.total);
                }
            }
            if (task.paused) {
                task.state = DownloadTask.PAUSED;
                dispatcher.onPaused(task);
                return;
            }
            if (task.downloaded < task.total) throw new IOException("connection closed at " + task.downloaded + " of " + task.total);
            if (task.uniqueValues != null && !task.uniqueValues.contains(md5(part))) {
                part.delete();
                forget(task.url);
                throw new IOException("file check failed");
            }
            if (!part.renameTo(file)) throw new IOException("cannot write " + file);
            forget(task.url);
            task.state = DownloadTask.SUCCESS;
        } catch (IOException e) {
            error = new DownloadError(e.getMessage());
            task.state = DownloadTask.FAILED;
        }
        dispatcher.onResult(task, error);
    }

    private void forget(String url) {
        synchronized (database) {
            database.deleteThreadInfos(url);
        }
    }

    private static String md5(File file) throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest(java.nio.file.Files.readAllBytes(file.toPath()))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
