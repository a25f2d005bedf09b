/*
 * Records a sent request's method code, target uri, extra headers and full header set; RtspClient
 * keeps these by CSeq.
 */
package rtsp;

import android.net.Uri;

import collect.FixedMap;

public class PendingRequest {
    public final int method;
    public final Uri uri;
    public final FixedMap extra;
    public final RtspHeaderSet headers;

    public PendingRequest(int method, Uri uri, FixedMap extra, RtspHeaderSet headers) {
        this.method = method;
        this.uri = uri;
        this.extra = extra;
        this.headers = headers;
    }
}
