/*
 * Joins a message's lines with the RTSP line break, encodes the text as UTF-8 and passes the bytes
 * to a TaskRunner on the executor, which writes them to the output.
 */
package rtsp;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Executor;

import app.task.TaskRunner;
import transport.SessionListener;
import util.LineJoiner;

public class RtspWriter {
    public final OutputStream output;
    public final Executor executor;
    // Told when a write fails; the client sets it.
    public SessionListener listener;

    public RtspWriter(OutputStream output, Executor executor) {
        this.output = output;
        this.executor = executor;
    }

    public void send(List lines) {
        // A null list sends nothing and schedules no task.
        if (lines == null) {
            return;
        }
        // The caller ends the list with two empty strings, so ["OPTIONS * RTSP/1.0", "CSeq: 1",
        // "", ""] joins to the headers followed by a blank line.
        byte[] bytes = new LineJoiner(RtspParser.LINE_BREAK).join(lines).getBytes(StandardCharsets.UTF_8);
        executor.execute(new TaskRunner(this, bytes, lines));
    }
}
