/*
 * Holds a back reference to the PlaylistLoader that created it.
 */
package playlist;

public class PlaylistTracker {
    public final PlaylistLoader owner;

    public PlaylistTracker(PlaylistLoader owner) {
        this.owner = owner;
    }
}
