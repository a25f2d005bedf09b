/*
 * Collects the control attribute of each media section in an SDP body, in order, skipping
 * session-level attributes.
 */
package rtsp;

import collect.ArrayBackedList;
import collect.ListBuilder;

public final class SdpReader {
    // The a=control: values of the media sections, in order.
    public static ArrayBackedList parse(String body) {
        ListBuilder controls = new ListBuilder(2);
        // Stays false until the first m= line, so a=control:* before it is dropped.
        boolean inMedia = false;
        for (String line : body.split("\r?\n")) {
            if (line.startsWith("m=")) {
                inMedia = true;
            } else if (inMedia && line.startsWith("a=control:")) {
                controls.add(line.substring("a=control:".length()).trim());
            }
        }
        return controls.build();
    }
}
