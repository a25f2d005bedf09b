/*
 * Session id and timeout; parseSession gives 60000 ms when no timeout is given.
 */
package transport;

public class SessionInfo {
    public final String id;
    public final long timeoutMs;

    public SessionInfo(String id, long timeoutMs) {
        this.id = id;
        this.timeoutMs = timeoutMs;
    }
}
