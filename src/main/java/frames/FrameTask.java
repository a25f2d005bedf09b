/*
 * Pairs a Releasable source with a FrameState, both fixed at construction.
 */
package frames;

import camera.Releasable;

public class FrameTask {
    public final Releasable source;
    public final FrameState state;

    public FrameTask(Releasable source, FrameState state) {
        this.source = source;
        this.state = state;
    }
}
