/*
 * Holds the state of one RTSP session: the target uri, credentials from its user info, the session
 * id, the auth challenge, the requests awaiting replies and the queue of track uris. startNext
 * moves setup on one step per call. It sends SETUP for the next track over interleaved TCP and,
 * once the queue is empty, PLAY. Failures go to the first listener.
 */
package rtsp;

import android.net.Uri;
import android.util.SparseArray;

import java.util.ArrayDeque;

import auth.AuthInfo;
import auth.Credentials;
import collect.FixedMap;
import support.MediaUtil;
import transport.MessageChannel;
import transport.SessionListener;

public class RtspClient {
    public Uri uri;
    public final SessionListener listener;
    public final SessionListener playbackListener;
    public final RtspWriter output;
    public final String agent = MediaUtil.NAME;
    public Credentials credentials;
    public final MessageChannel sender = new MessageChannel(0, null, this);
    // PendingRequest by CSeq.
    public final SparseArray pendingRequests = new SparseArray();
    // 0 init, 1 ready, 2 playing, -1 closed
    public int state;
    /**
     * Default session timeout in ms, the same value RtspParser.parseSession uses when Session
     * names no timeout.
     */
    public long timeoutMs = 60000;
    public long pendingSeekUs = -9223372036854775807L;
    public String sessionId;
    public AuthInfo authInfo;
    public boolean authAttempted;
    public KeepAlive keepAlive;
    // Uris of the tracks still to set up.
    public final ArrayDeque tracks = new ArrayDeque();

    public RtspClient(Uri uri, SessionListener listener, SessionListener playbackListener, RtspWriter output) {
        this.uri = uri;
        this.listener = listener;
        this.playbackListener = playbackListener;
        this.output = output;
        output.listener = listener;
        this.credentials = RtspParser.credentialsOf(uri);
    }

    // SETUP for the next queued track, or PLAY when none is left.
    public void startNext() {
        Uri track = (Uri) tracks.poll();
        if (track != null) {
            // Code 10 is SETUP, sent to the track's own uri rather than the session's.
            sender.send(sender.build(10, sessionId, FixedMap.create(1, new Object[]{"Transport", "RTP/AVP/TCP;unicast"}, null), track));
        } else {
            // Code 6 is PLAY; npt=0.000- asks for the stream from its start with no end.
            sender.send(sender.build(6, sessionId, FixedMap.create(1, new Object[]{"Range", "npt=0.000-"}, null), uri));
        }
    }

    public static void fail(RtspClient client, Exception e) {
        // The listener gets the exception's message, which may be null, together with the
        // exception itself.
        client.listener.onError(e.getMessage(), e);
    }
}
