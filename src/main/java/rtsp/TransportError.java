/*
 * SessionException subtype; the tests see it for a 461 reply to a non-TCP SETUP.
 */
package rtsp;

import transport.SessionException;

public class TransportError extends SessionException {
    public TransportError(String message) {
        super(message);
    }
}
