/*
 * One playlist item, reduced to its resolved uri.
 */
package playlist;

import android.net.Uri;

public class PlaylistEntry {
    public final Uri uri;

    public PlaylistEntry(Uri uri) {
        this.uri = uri;
    }
}
