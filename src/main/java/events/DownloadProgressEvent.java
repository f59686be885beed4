package events;

/**
 * Percent of the update apk downloaded so far, 0 to 100.
 */
public class DownloadProgressEvent {
    public final int progress;

    public DownloadProgressEvent(int progress) {
        this.progress = progress;
    }
}
