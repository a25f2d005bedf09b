/*
 * Robolectric tests for the RTSP client. Requests are built and sent through the client's sender,
 * the writer's executor runs each write inline into an in-memory stream, and server replies are
 * fed in as type 25 jobs on an RtspHandler. The test is also the session listener and records
 * errors and playback starts in seen. Tests check the exact text sent and the client's state
 * field, which becomes 1 after the first SETUP and 2 after PLAY.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import auth.AuthInfo;
import auth.Credentials;
import collect.ArrayBackedList;
import collect.FixedList;
import collect.FixedMap;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import parsing.ParseError;
import rtsp.RtpInfoReader;
import rtsp.RtspClient;
import rtsp.RtspHandler;
import rtsp.RtspHeaderSet;
import rtsp.RtspParser;
import rtsp.RtspWriter;
import rtsp.TimeRange;
import transport.SessionListener;

@RunWith(RobolectricTestRunner.class)
public class RtspTest implements SessionListener {
    final List<Object> seen = new ArrayList<>();
    /**
     * Collects whatever the writer writes; sent() drains it.
     */
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    RtspClient client;

    public void onError(String message, Throwable cause) {
        // An error with a cause is recorded as the cause's simple class name plus the message, so
        // the expected strings tell TransportError from SessionException.
        seen.add(cause == null ? message : cause.getClass().getSimpleName() + ": " + message);
    }

    public void onPlaybackStarted(long startUs, FixedList rtpInfo) {
        seen.add(startUs);
        seen.add(rtpInfo);
    }

    void connect(String uri) {
        // Runnable::run makes every write happen inline, so the bytes are in out as soon as send
        // returns.
        client = new RtspClient(Uri.parse(uri), this, this, new RtspWriter(out, Runnable::run));
    }

    void request(int method, Object... extra) {
        // Extras are name, value pairs flattened into varargs, so extra.length / 2 is the pair
        // count; request(10, "Transport", "RTP/AVP;unicast") adds one header.
        client.sender.send(client.sender.build(method, client.sessionId, FixedMap.create(extra.length / 2, extra, null), client.uri));
    }

    void reply(String... lines) {
        // The handler processes the reply at once, including any request it sends in response.
        new TaskRunner(25, new RtspHandler(client), new ArrayBackedList(lines)).run();
    }

    String sent() {
        // Resetting after reading means each call returns only what was written since the previous
        // call.
        String text = out.toString(StandardCharsets.UTF_8);
        out.reset();
        return text;
    }

    static String message(String... lines) {
        // Lines joined by CRLF, then a blank line, as on the wire.
        return String.join("\r\n", lines) + "\r\n\r\n";
    }

    @Test
    public void type25DrivesASessionFromOptionsToPlay() {
        connect("rtsp://h/s");
        // The first request gets CSeq 0 and has no Session header yet.
        request(4);
        assertEquals(message("OPTIONS rtsp://h/s RTSP/1.0", "User-Agent: app.task", "CSeq: 0"), sent());
        // A 200 reply to OPTIONS whose Public list includes DESCRIBE makes the client send
        // DESCRIBE by itself.
        reply("RTSP/1.0 200 OK", "CSeq: 0", "Public: OPTIONS, DESCRIBE, SETUP, PLAY", "", "");
        assertEquals(message("DESCRIBE rtsp://h/s RTSP/1.0", "User-Agent: app.task", "CSeq: 1", "Accept: application/sdp"), sent());
        reply("RTSP/1.0 200 OK", "cseq: 1", "", "v=0", "a=control:*", "m=video 0 RTP/AVP 96", "a=control:trackID=1",
                "m=audio 0 RTP/AVP 97", "a=control:rtsp://h/s/trackID=2");
        assertEquals(message("SETUP rtsp://h/s/trackID=1 RTSP/1.0", "User-Agent: app.task", "CSeq: 2", "Transport: RTP/AVP/TCP;unicast"), sent());
        // Session abc;timeout=30 stores the id and 30000 ms and moves the state to 1; every later
        // request carries Session: abc.
        reply("RTSP/1.0 200 OK", "CSeq: 2", "Session: abc;timeout=30", "Transport: RTP/AVP/TCP;interleaved=0-1", "", "");
        assertEquals(1, client.state);
        assertEquals(30000, client.timeoutMs);
        assertEquals(message("SETUP rtsp://h/s/trackID=2 RTSP/1.0", "User-Agent: app.task", "Session: abc", "CSeq: 3",
                "Transport: RTP/AVP/TCP;unicast"), sent());
        reply("RTSP/1.0 200 OK", "CSeq: 3", "Session: abc;timeout=30", "Transport: RTP/AVP/TCP;interleaved=2-3", "", "");
        // Once the last track is set up, PLAY follows with Range npt=0.000-.
        assertEquals(message("PLAY rtsp://h/s RTSP/1.0", "User-Agent: app.task", "Session: abc", "CSeq: 4", "Range: npt=0.000-"), sent());
        // npt=12.5- becomes 12500000 microseconds. The relative url is resolved and its seq and
        // rtptime are read, and the entry without them still counts, which makes two entries.
        reply("RTSP/1.0 200 OK", "CSeq: 4", "Range: npt=12.5-", "RTP-Info: url=trackID=1;seq=5;rtptime=9,url=rtsp://h/s/trackID=2", "", "");
        assertEquals(2, client.state);
        assertEquals(12500000L, seen.get(0));
        RtpInfoReader info = (RtpInfoReader) ((FixedList) seen.get(1)).get(0);
        assertEquals("rtsp://h/s/trackID=1 5 9", info.uri + " " + info.sequence + " " + info.rtpTime);
        assertEquals(2, ((FixedList) seen.get(1)).size());
        // The keep-alive runs at half the session timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertEquals("", sent());
        // 14 s plus 1 s reaches 15 s, half of the 30 s timeout, and the keep-alive OPTIONS goes
        // out with the next CSeq, 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(message("OPTIONS rtsp://h/s RTSP/1.0", "User-Agent: app.task", "Session: abc", "CSeq: 5"), sent());
        // A reply to the keep-alive triggers no further request and no listener call.
        reply("RTSP/1.0 200 OK", "CSeq: 5", "", "");
        assertEquals("", sent());
        assertEquals(2, seen.size());
    }

    @Test
    public void type26WritesTheMessageBytes() {
        RtspWriter writer = new RtspWriter(out, Runnable::run);
        new TaskRunner(writer, "raw".getBytes(StandardCharsets.UTF_8), null).run();
        writer.send(null);
        writer.send(List.of("OPTIONS * RTSP/1.0", "CSeq: 1", "", ""));
        assertEquals("raw" + message("OPTIONS * RTSP/1.0", "CSeq: 1"), sent());
    }

    @Test
    public void optionsAndDescribeRepliesThatEndTheSession() {
        connect("rtsp://h/s");
        request(4);
        request(2);
        sent();
        // CSeq 9 matches no pending request, so this reply leaves no trace in seen.
        reply("RTSP/1.0 200 OK", "CSeq: 9", "", "");
        reply("RTSP/1.0 200 OK", "CSeq: 0", "Public: OPTIONS, SETUP", "", "");
        reply("RTSP/1.0 200 OK", "CSeq: 1", "", "v=0", "m=video 0 RTP/AVP 96");
        // A Public list without DESCRIBE and an SDP whose media section has no control each end
        // with an error, and neither sends a further request.
        assertEquals(List.of("DESCRIBE not supported.", "No playable track."), seen);
        assertEquals("", sent());
    }

    @Test
    public void unauthorizedAnswersTheDigestChallengeOnce() {
        connect("rtsp://user:pass@h/s");
        request(2);
        sent();
        // Credentials come from the user info in the URI, and the Digest challenge is chosen over
        // Basic.
        reply("RTSP/1.0 401 Unauthorized", "CSeq: 0", "WWW-Authenticate: Basic realm=\"r\"",
                "WWW-Authenticate: Digest realm=\"r\", nonce=\"n\", opaque=\"o\"", "", "");
        // The DESCRIBE is resent with CSeq 1, and the Digest uri is the full request URI, user
        // info included.
        assertEquals(message("DESCRIBE rtsp://user:pass@h/s RTSP/1.0", "User-Agent: app.task", "CSeq: 1",
                "Authorization: Digest username=\"user\", realm=\"r\", nonce=\"n\", uri=\"rtsp://user:pass@h/s\", "
                + "response=\"a4b936cc2656f0babdc66dd19a2acd8f\", opaque=\"o\""), sent());
        // After one challenge has been answered, later 401s, with or without a challenge, are
        // reported as SessionException and not answered again.
        reply("RTSP/1.0 401 Unauthorized", "CSeq: 1", "WWW-Authenticate: Basic realm=\"r\"", "", "");
        request(4);
        reply("RTSP/1.0 401 Unauthorized", "CSeq: 2", "", "");
        assertEquals(List.of("SessionException: DESCRIBE 401", "SessionException: OPTIONS 401"), seen);
        // The same credentials with a Basic AuthInfo give a Basic header.
        assertEquals("Basic dXNlcjpwYXNz", new AuthInfo(1, "r", null, null).header(new Credentials("user", "pass"), 2, client.uri));
    }

    @Test
    public void unauthorizedWithoutChallengeFails() {
        connect("rtsp://user:pass@h/s");
        request(2);
        reply("RTSP/1.0 401 Unauthorized", "CSeq: 0", "", "");
        // When the first 401 has no challenge, the error wraps a ParseError.
        assertEquals(List.of("SessionException: parsing.ParseError: Missing WWW-Authenticate header in a 401 response."), seen);
    }

    @Test
    public void failedStatusesReportTheirKind() {
        connect("rtsp://h/s");
        request(10, "Transport", "RTP/AVP;unicast");
        request(10, "Transport", "RTP/AVP/TCP;unicast");
        request(2);
        reply("RTSP/1.0 461 Unsupported Transport", "CSeq: 0", "", "");
        reply("RTSP/1.0 461 Unsupported Transport", "CSeq: 1", "", "");
        reply("RTSP/1.0 404 Not Found", "CSeq: 2", "", "");
        // The 461 for the non-TCP transport is a TransportError; the same status for a TCP SETUP
        // and a 404 for DESCRIBE are plain SessionExceptions.
        assertEquals(List.of("TransportError: SETUP 461", "SessionException: SETUP 461", "SessionException: DESCRIBE 404"), seen);
    }

    @Test
    public void redirectSendsDescribeToTheLocation() {
        connect("rtsp://h/s");
        request(2);
        request(2);
        sent();
        reply("RTSP/1.0 302 Moved Temporarily", "CSeq: 0", "Location: rtsp://u:p@other/t", "", "");
        // The 302 resends DESCRIBE to the Location with the next CSeq, 2, and takes the
        // credentials from the new URI's user info.
        assertEquals(message("DESCRIBE rtsp://u:p@other/t RTSP/1.0", "User-Agent: app.task", "CSeq: 2", "Accept: application/sdp"), sent());
        assertEquals("u", client.credentials.username);
        reply("RTSP/1.0 301 Moved Permanently", "CSeq: 1", "", "");
        // The 301 has no Location, so it is reported and nothing is sent.
        assertEquals(List.of("Redirection without new location."), seen);
    }

    @Test
    public void pauseAndPlayRepliesMoveTheState() {
        connect("rtsp://h/s");
        request(6);
        // The reply to request 6 throws IllegalStateException when it arrives before any SETUP.
        assertThrows(IllegalStateException.class, () -> reply("RTSP/1.0 200 OK", "CSeq: 0", "", ""));
        client.state = 2;
        request(5);
        // With the state forced to 2, the reply to request 5 moves it back to 1.
        reply("RTSP/1.0 200 OK", "CSeq: 1", "", "");
        assertEquals(1, client.state);
        request(6);
        reply("RTSP/1.0 200 OK", "CSeq: 2", "Range: npt=now-", "RTP-Info: seq=5", "", "");
        // npt=now gives a start of 0, and RTP-Info without a url gives the empty list.
        assertEquals(List.of(0L, ArrayBackedList.EMPTY), seen);
    }

    @Test
    public void serverRequestIsRefusedWith405() {
        connect("rtsp://h/s");
        reply("GET_PARAMETER rtsp://h/s RTSP/1.0", "CSeq: 7", "", "");
        // A request from the server is refused with 405 and answered with the server's own CSeq.
        assertEquals(message("RTSP/1.0 405 Method Not Allowed", "User-Agent: app.task", "CSeq: 7"), sent());
        // The counter moves to one past the server's CSeq 7.
        assertEquals(8, client.sender.number);
    }

    @Test
    public void headerValuesParseOrFail() throws Exception {
        // parseSession defaults the timeout to 60000 ms and rejects an empty id.
        assertEquals(60000, RtspParser.parseSession("abc").timeoutMs);
        assertEquals("abc", RtspParser.parseSession("abc;timeout=5").id);
        assertThrows(ParseError.class, () -> RtspParser.parseSession(";timeout=5"));
        // parseMethods gives an empty list for blank input and throws for an unknown method name.
        assertEquals(List.of(), RtspParser.parseMethods(" "));
        assertThrows(IllegalArgumentException.class, () -> RtspParser.parseMethods("OPTIONS, FETCH"));
        assertThrows(ParseError.class, () -> TimeRange.parse("smpte=0:00:10-"));
        // A Digest challenge that has only a realm is rejected.
        assertThrows(ParseError.class, () -> RtspParser.parseAuthHeader("Digest realm=\"r\""));
        // normalizeName fixes the case of a known name and leaves an unknown one as written.
        assertEquals("WWW-Authenticate", RtspHeaderSet.normalizeName("www-authenticate"));
        assertEquals("X-Custom", RtspHeaderSet.normalizeName("X-Custom"));
    }
}
