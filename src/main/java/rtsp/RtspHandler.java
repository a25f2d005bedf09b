/*
 * Plays two roles. Built with a client, it handles replies; built with a kind, headers and
 * description, it is the reply itself. process queues one track uri per control in a DESCRIBE
 * reply, each resolved against the client's uri, and starts SETUP.
 */
package rtsp;

import java.util.List;

public class RtspHandler {
    public RtspClient client;
    // 1: a DESCRIBE reply, its headers and SdpReader's list of track controls.
    public int kind;
    public Object headers;
    public Object description;

    public RtspHandler(RtspClient client) {
        this.client = client;
    }

    public RtspHandler(int kind, Object headers, Object description) {
        this.kind = kind;
        this.headers = headers;
        this.description = description;
    }

    public void process(RtspHandler reply) {
        RtspClient owner = client;
        for (Object control : (List) reply.description) {
            owner.tracks.add(RtspParser.resolve(owner.uri, (String) control));
        }
        // Tracks still queued from earlier replies also count here. With none at all, an error is
        // reported and no request is sent.
        if (owner.tracks.isEmpty()) {
            owner.listener.onError("No playable track.", null);
            return;
        }
        owner.startNext();
    }

    // A PAUSE done.
    public void complete() {
        client.state = 1;
    }
}
