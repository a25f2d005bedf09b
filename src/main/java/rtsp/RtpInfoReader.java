/*
 * Parses an RTP-Info header into entries of uri, sequence number and RTP timestamp. Entries split
 * on commas and parameters on semicolons, each at its first '='. Unknown parameters are ignored,
 * and a missing seq or rtptime stays -1. For example, "url=track1;seq=45;rtptime=900" gives track1
 * resolved against base, with 45 and 900.
 */
package rtsp;

import android.net.Uri;

import collect.ArrayBackedList;
import collect.ListBuilder;
import parsing.ParseError;

// One RTP-Info entry.
public class RtpInfoReader {
    public final Uri uri;
    public final int sequence;
    public final long rtpTime;

    public RtpInfoReader(Uri uri, int sequence, long rtpTime) {
        this.uri = uri;
        this.sequence = sequence;
        this.rtpTime = rtpTime;
    }

    // The comma-separated "url=...;seq=...;rtptime=..." entries.
    public static ArrayBackedList parse(Uri base, String header) throws ParseError {
        ListBuilder entries = new ListBuilder(2);
        for (String entry : header.split(",")) {
            String url = null;
            int sequence = -1;
            long rtpTime = -1;
            try {
                for (String param : entry.split(";")) {
                    int equals = param.indexOf('=');
                    // With no '=', equals is -1: the name becomes empty and the value is the whole
                    // parameter, so it matches nothing and is skipped.
                    String name = param.substring(0, Math.max(equals, 0)).trim();
                    String value = param.substring(equals + 1).trim();
                    if (name.equals("url")) {
                        url = value;
                    } else if (name.equals("seq")) {
                        sequence = Integer.parseInt(value);
                    } else if (name.equals("rtptime")) {
                        rtpTime = Long.parseLong(value);
                    }
                }
            } catch (NumberFormatException e) {
                // A non-numeric seq or rtptime becomes a ParseError whose message is the whole
                // entry.
                throw ParseError.malformed(entry, e);
            }
            // url is the one required parameter; an entry without it fails the whole header.
            if (url == null) {
                throw ParseError.malformed("No url in RTP-Info " + entry, null);
            }
            entries.add(new RtpInfoReader(RtspParser.resolve(base, url), sequence, rtpTime));
        }
        return entries.build();
    }
}
