package obrevio.entity;

import java.util.List;

/** One app file to download; its url is the key the downloader and its database know it by. */
public class DownloadTask {
    public static final int NONE = 0, WAITING = 1, DOWNLOADING = 2, SUCCESS = 3, FAILED = 4, PAUSED = 5;

    public final String url;
    public String id;
    public String packageName;
    public boolean fileExists;
    /** MD5s (lower case) the finished file must have one of; null when not checked. */
    public List<String> uniqueValues;
    public volatile int state;
    public volatile boolean paused;
    public long downloaded, total;

    public DownloadTask(String url) {
        this.url = url;
    }

    public DownloadTask withId(String id) {
        this.id = id;
        return this;
    }

    public void setUniqueValues(List<String> values) {
        uniqueValues = values;
    }
}
