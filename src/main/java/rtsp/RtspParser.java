/*
 * Static helpers for the RTSP text protocol: they convert method names to and from integer codes
 * and parse Public, Session and WWW-Authenticate values and a uri's credentials. Method codes are
 * 1-based positions in an alphabetical table, so DESCRIBE is 2, OPTIONS 4, PLAY 6 and SETUP 10.
 * RtspClient and KeepAlive pass these codes to build requests. Bad input surfaces as ParseError or
 * IllegalArgumentException.
 */
package rtsp;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import auth.AuthInfo;
import auth.Credentials;
import parsing.ParseError;
import transport.SessionInfo;

public final class RtspParser {
    /**
     * Captures the three-digit status code and the reason phrase of a reply's first line.
     */
    public static final Pattern STATUS_LINE = Pattern.compile("RTSP/1\\.0 (\\d{3}) (.+)");
    /**
     * Captures the method name and the target of a request's first line.
     */
    public static final Pattern REQUEST_LINE = Pattern.compile("([A-Z_]+) (\\S+) RTSP/1\\.0");
    public static final String LINE_BREAK = "\r\n";
    // Method codes are the index plus one.
    private static final List<String> METHODS = Arrays.asList("ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY",
            "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN");
    private static final Pattern SESSION = Pattern.compile("([^;\\s]+)(?:;\\s*timeout=(\\d+))?");
    private static final Pattern AUTH_PARAM = Pattern.compile("(\\w+)=\"?([^\",]*)\"?");

    public static String methodName(int method) {
        // Code 0, or any code above 12, throws IndexOutOfBoundsException.
        return METHODS.get(method - 1);
    }

    public static int parseMethod(String name) {
        int index = METHODS.indexOf(name);
        if (index < 0) {
            throw new IllegalArgumentException("Unknown method " + name);
        }
        return index + 1;
    }

    // The method codes of a comma-separated Public value.
    public static List parseMethods(String value) {
        List methods = new ArrayList();
        // A null or blank value gives an empty list; an unknown name throws, so one bad entry
        // fails the whole list.
        if (value != null && !value.trim().isEmpty()) {
            for (String name : value.split(",")) {
                methods.add(parseMethod(name.trim()));
            }
        }
        return methods;
    }

    // "id[;timeout=S]", the timeout in ms.
    public static SessionInfo parseSession(String value) throws ParseError {
        Matcher matcher = SESSION.matcher(value.trim());
        if (!matcher.matches()) {
            throw ParseError.malformed(value, null);
        }
        // Seconds become ms, so "abc;timeout=30" gives id abc and 30000; with no timeout the
        // default is 60000.
        return new SessionInfo(matcher.group(1), matcher.group(2) == null ? 60000 : Long.parseLong(matcher.group(2)) * 1000);
    }

    public static Credentials credentialsOf(Uri uri) {
        String userInfo = uri.getUserInfo();
        // User info without a colon, such as a bare name, yields no credentials.
        if (userInfo == null || !userInfo.contains(":")) {
            return null;
        }
        int colon = userInfo.indexOf(':');
        // Splits at the first colon, so the password may itself contain colons.
        return new Credentials(userInfo.substring(0, colon), userInfo.substring(colon + 1));
    }

    public static AuthInfo parseAuthHeader(String value) throws ParseError {
        HashMap<String, String> params = new HashMap<>();
        Matcher matcher = AUTH_PARAM.matcher(value);
        // Collects every name=value pair, quoted or not; a repeated name keeps its last value.
        while (matcher.find()) {
            params.put(matcher.group(1), matcher.group(2));
        }
        // The scheme prefix is case-sensitive and needs its trailing space; Basic needs only a
        // realm.
        if (value.startsWith("Basic ") && params.containsKey("realm")) {
            return new AuthInfo(1, params.get("realm"), null, null);
        }
        // Digest needs both realm and nonce; opaque stays null when the challenge has none.
        if (value.startsWith("Digest ") && params.containsKey("realm") && params.containsKey("nonce")) {
            return new AuthInfo(2, params.get("realm"), params.get("nonce"), params.get("opaque"));
        }
        throw ParseError.malformed("Invalid WWW-Authenticate header " + value, null);
    }

    // A control or url relative to base, or absolute.
    static Uri resolve(Uri base, String reference) {
        // Any reference containing :// is taken as absolute and used as it stands.
        if (reference.contains("://")) {
            return Uri.parse(reference);
        }
        String text = base.toString();
        // Otherwise the reference is joined with exactly one slash, so a base ending in stream
        // plus track1 gives stream/track1.
        return Uri.parse(text.endsWith("/") ? text + reference : text + "/" + reference);
    }
}
