/*
 * Tracks with an atomic flag whether collection is running, and keeps the task that does it.
 */
package pipeline;

import java.util.concurrent.atomic.AtomicBoolean;

import async.CancellableTask;

public class PresenceSource {
    public final AtomicBoolean collecting = new AtomicBoolean();
    // Null while nothing collects.
    public CancellableTask collectJob;
}
