package obrevio.listener;

/** Why a download run failed. */
public class DownloadError {
    public final String message;

    public DownloadError(String message) {
        this.message = message;
    }
}
