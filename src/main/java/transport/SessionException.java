/*
 * Checked failure of an RTSP session, built from a message or a cause.
 */
package transport;

public class SessionException extends Exception {
    public SessionException(String message) {
        super(message);
    }

    public SessionException(Throwable cause) {
        super(cause);
    }
}
