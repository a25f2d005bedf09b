/*
 * Parses an npt Range header value into a start offset in milliseconds and rejects any other range
 * format with ParseError.
 */
package rtsp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import parsing.ParseError;

public class TimeRange {
    public static final TimeRange DEFAULT = new TimeRange(0);
    /**
     * Only the start is captured; an end time after the dash is ignored.
     */
    private static final Pattern NPT = Pattern.compile("npt=(now|\\d+(?:\\.\\d*)?)-.*");
    public final long startMs;

    public TimeRange(long startMs) {
        this.startMs = startMs;
    }

    // "npt=12.5-" starts at 12500 ms; "now" at 0.
    public static TimeRange parse(String value) throws ParseError {
        Matcher matcher = NPT.matcher(value.trim());
        if (!matcher.matches()) {
            throw ParseError.malformed(value, null);
        }
        String start = matcher.group(1);
        // Rounds to whole milliseconds: 12.5 gives 12500, and "3." gives 3000.
        return new TimeRange(start.equals("now") ? 0 : Math.round(Double.parseDouble(start) * 1000));
    }
}
