package transport;

public class SessionInfo {
    public final Object id;
    public final long timeoutMs;

    public SessionInfo(Object id, long timeoutMs) {
        this.id = id;
        this.timeoutMs = timeoutMs;
    }
}
