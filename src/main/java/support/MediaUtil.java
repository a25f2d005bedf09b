package support;

public final class MediaUtil {
    // This library's name, the User-Agent an RtspClient sends.
    public static final String NAME = "app.task";

    public static long msToUs(long ms) {
        return ms * 1000;
    }
}
