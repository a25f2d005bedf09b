/*
 * Keeps an RTSP session alive by resending OPTIONS, code 4, with the session id and no extra
 * headers. Each run reposts itself after delayMs, so it repeats until it is removed from the
 * handler.
 */
package rtsp;

import android.os.Handler;
import android.os.Looper;

import collect.FixedMap;

public class KeepAlive implements Runnable {
    public final RtspClient client;
    public final long delayMs;
    /**
     * Bound to the main looper, so every run happens on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean scheduled;

    public KeepAlive(RtspClient client, long delayMs) {
        this.client = client;
        this.delayMs = delayMs;
    }

    // Sends OPTIONS with the session, then posts itself again.
    @Override
    public void run() {
        client.sender.send(client.sender.build(4, client.sessionId, FixedMap.create(0, new Object[0], null), client.uri));
        handler.postDelayed(this, delayMs);
    }
}
