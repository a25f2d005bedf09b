/*
 * Callbacks an RtspClient uses to report errors and the start of playback.
 */
package transport;

import collect.FixedList;

public interface SessionListener {
    void onError(String message, Throwable cause);

    void onPlaybackStarted(long startUs, FixedList rtpInfo);
}
