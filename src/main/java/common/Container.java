/*
 * Wraps one mutable value. The header constructors make it an insertion-ordered LinkedHashMap from
 * normalized header name to a list of values, so user-agent and User-Agent share one list.
 */
package common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rtsp.RtspHeaderSet;

public class Container {
    public Object value;

    public Container(Object value) {
        this.value = value;
    }

    // An empty header list: normalized name to List of values.
    public Container(int expected) {
        this.value = new LinkedHashMap(expected);
    }

    /**
     * Request headers in order: User-Agent, then Session only when an id is given, then CSeq as
     * decimal text.
     */
    public Container(String agent, String sessionId, int cseq) {
        this(3);
        add("User-Agent", agent);
        if (sessionId != null) {
            add("Session", sessionId);
        }
        add("CSeq", String.valueOf(cseq));
    }

    // Adds each "Name: value" line.
    public void addLines(List lines) {
        for (Object line : lines) {
            String text = (String) line;
            int colon = text.indexOf(':');
            // Splits at the first colon and trims both sides, so "Session: a:b" adds "a:b"; a line
            // with no colon makes substring throw.
            add(text.substring(0, colon).trim(), text.substring(colon + 1).trim());
        }
    }

    private void add(String name, String headerValue) {
        ((LinkedHashMap<Object, List>) value).computeIfAbsent(RtspHeaderSet.normalizeName(name), key -> new ArrayList()).add(headerValue);
    }
}
