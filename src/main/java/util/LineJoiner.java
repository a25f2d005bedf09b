/*
 * Joins list items into one string with the separator only between items.
 */
package util;

import java.util.List;

public class LineJoiner {
    public final String separator;

    public LineJoiner(String separator) {
        this.separator = separator;
    }

    public String join(List items) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            // An empty list yields "", and a single item gets no separator.
            text.append(i == 0 ? "" : separator).append(items.get(i));
        }
        return text.toString();
    }
}
