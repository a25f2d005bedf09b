/*
 * Builds RTSP requests for an RtspClient and writes them out. build takes the next CSeq from
 * number, adds the extra headers, and adds an Authorization line only when the client holds both
 * credentials and a parsed challenge. send files the request in the client's pending map under its
 * CSeq, remembers it as last, renders the request line and all header values, and hands the lines
 * to the client's writer. resendLast rebuilds from last, so send must have run at least once
 * before it.
 */
package transport;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import collect.FixedMap;
import collect.MultiValueMap;
import common.Container;
import rtsp.PendingRequest;
import rtsp.RtspClient;
import rtsp.RtspHeaderSet;
import rtsp.RtspParser;

/**
 * A message (status, RtspHeaderSet, body), or, as RtspClient.sender, the client's request sender
 * (next CSeq, unused, the RtspClient).
 */
public class MessageChannel {
    /**
     * Next CSeq, consumed by a post-increment in build, so requests get 0, 1, 2 in turn; a server
     * request with CSeq 7 leaves it at 8.
     */
    public int number;
    public final Object headers;
    public final Object attachment;
    /**
     * The request most recently sent; resendLast rebuilds from it.
     */
    public PendingRequest last;

    public MessageChannel(int number, Object headers, Object attachment) {
        this.number = number;
        this.headers = headers;
        this.attachment = attachment;
    }

    public PendingRequest build(int method, String sessionId, FixedMap extra, Uri uri) {
        RtspClient client = (RtspClient) attachment;
        // In the sent text these come out as User-Agent, then Session when an id is set, then
        // CSeq.
        Container container = new Container(client.agent, sessionId, number++);
        List lines = new ArrayList();
        for (Object name : extra.keySet()) {
            lines.add(name + ": " + extra.get(name));
        }
        // The first request to a protected server goes out without Authorization and is answered
        // with 401.
        if (client.credentials != null && client.authInfo != null) {
            lines.add("Authorization: " + client.authInfo.header(client.credentials, method, uri));
        }
        container.addLines(lines);
        return new PendingRequest(method, uri, extra, new RtspHeaderSet(container));
    }

    public void send(PendingRequest request) {
        RtspClient client = (RtspClient) attachment;
        // Keying by the numeric CSeq lets a reply be matched to its request; a missing or
        // non-numeric CSeq throws NumberFormatException here, before anything is written.
        client.pendingRequests.put(Integer.parseInt(request.headers.get("CSeq")), request);
        last = request;
        List lines = new ArrayList();
        lines.add(RtspParser.methodName(request.method) + " " + request.uri + " RTSP/1.0");
        MultiValueMap values = request.headers.values;
        for (Object name : values.map.keySet()) {
            for (Object value : values.valuesFor((String) name)) {
                lines.add(name + ": " + value);
            }
        }
        // Joined by the line break, the two empty lines end the message with a blank line, as in
        // "CSeq: 0\r\n\r\n".
        lines.add("");
        lines.add("");
        client.output.send(lines);
    }

    // Builds the last request again, with a new CSeq and the current Authorization.
    public void resendLast() {
        // Takes the client's current session id, not the one the original request carried.
        send(build(last.method, ((RtspClient) attachment).sessionId, last.extra, last.uri));
    }
}
