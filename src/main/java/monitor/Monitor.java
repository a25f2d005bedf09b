/*
 * Pairs a lock and a closed flag with the pipeline that built it.
 */
package monitor;

import pipeline.Pipeline;

public class Monitor {
    public final Object lock = new Object();
    public boolean closed;
    public final Pipeline owner;

    public Monitor(Pipeline owner) {
        this.owner = owner;
    }
}
