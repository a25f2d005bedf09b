/*
 * Keeps playlist bundles by uri, and on construction installs a tracker pointing back at this
 * loader as the target of the given Ref.
 */
package playlist;

import android.net.Uri;

import java.util.HashMap;

import media.PlaylistBundle;
import util.Ref;

public class PlaylistLoader {
    public final Ref callback;
    public final HashMap<Uri, PlaylistBundle> bundles = new HashMap<>();

    public PlaylistLoader(Ref callback) {
        this.callback = callback;
        callback.target = new PlaylistTracker(this);
    }
}
