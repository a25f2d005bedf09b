package playlist;

import java.util.HashMap;

import util.Ref;

public class PlaylistLoader {
    public final Ref callback;
    // PlaylistBundle by Uri.
    public final HashMap bundles = new HashMap();

    public PlaylistLoader(Ref callback) {
        this.callback = callback;
        callback.target = new PlaylistTracker(this);
    }
}
