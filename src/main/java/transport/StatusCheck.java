/*
 * Logs an error when a status has no reason phrase; nothing is thrown.
 */
package transport;

import android.util.Log;

public final class StatusCheck {
    public static void fail() {
        Log.e("StatusCheck", "No reason phrase for this status.");
    }
}
