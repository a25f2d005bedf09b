/*
 * Holds a playlist's uri and the entries read from it. loadFrom reads the text at a uri as UTF-8
 * and keeps each trimmed line that is neither blank nor a tag. Each kept line is resolved against
 * the source, so base a/list.m3u with line seg1.ts gives a/seg1.ts. load either does this at once
 * or only marks the bundle pending.
 */
package media;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import playlist.PlaylistEntry;

public class PlaylistBundle {
    public final Uri uri;
    public boolean pending;
    public final List entries = new ArrayList();

    public PlaylistBundle(Uri uri) {
        this.uri = uri;
    }

    // One entry per line that is neither blank nor a '#' tag, resolved against the playlist's uri.
    public void loadFrom(Uri source) {
        URI base = URI.create(source.toString());
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(source.toString()).openStream(), StandardCharsets.UTF_8))) {
            // Cleared only after the stream opens, so a failed open keeps the earlier list; a read
            // error midway leaves a partial list.
            entries.clear();
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    entries.add(new PlaylistEntry(Uri.parse(base.resolve(line).toString())));
                }
            }
        } catch (IOException e) {
            // I/O failures surface unchecked, so callers of load see no checked exception.
            throw new UncheckedIOException(e);
        }
    }

    // Type 8 runs a deferred load.
    public void load(boolean now) {
        // pending is true exactly when loading is deferred, and false after an immediate load.
        pending = !now;
        if (now) {
            loadFrom(uri);
        }
    }
}
