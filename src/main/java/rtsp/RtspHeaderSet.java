/*
 * Reads headers by name without regard to case for the known RTSP headers. Names map to one
 * spelling both when Container stores them and when they are looked up here, so "cseq" finds a
 * value stored as "CSeq". Unknown names must match exactly.
 */
package rtsp;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import collect.FixedList;
import collect.MultiValueMap;
import common.Container;

public class RtspHeaderSet {
    private static final List<String> KNOWN = Arrays.asList("Accept", "Authorization", "CSeq", "Content-Base", "Content-Length",
            "Content-Type", "Location", "Public", "Range", "RTP-Info", "Session", "Transport", "User-Agent", "WWW-Authenticate");
    public final MultiValueMap values;

    public RtspHeaderSet(Container container) {
        this.values = new MultiValueMap((Map) container.value);
    }

    // The first value, or null.
    public String get(String name) {
        // For a repeated header only the first value is returned, in the order it was added.
        FixedList list = values.valuesFor(normalizeName(name));
        return list.isEmpty() ? null : (String) list.get(0);
    }

    // The usual spelling of a known header, whatever its case.
    public static String normalizeName(String name) {
        // Linear scan over fourteen names, so content-base becomes Content-Base.
        for (String known : KNOWN) {
            if (known.equalsIgnoreCase(name)) {
                return known;
            }
        }
        return name;
    }
}
