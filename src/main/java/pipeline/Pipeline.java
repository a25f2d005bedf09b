/*
 * Ties together a stop flag, a frame collector, a presence source and an atomic reference to the
 * camera resource. The monitor is built only on first use, through LazyValue, and refers back to
 * this pipeline.
 */
package pipeline;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import lang.LazyValue;
import monitor.Monitor;
import resources.Resource;

public class Pipeline {
    public final AtomicBoolean stopped = new AtomicBoolean();
    public final FrameCollector collector = new FrameCollector();
    public final PresenceSource presenceSource = new PresenceSource();
    public final LazyValue monitor = new LazyValue(() -> new Monitor(this));
    // Holds the camera.
    public final AtomicReference<Resource> reference;

    public Pipeline(Resource camera) {
        this.reference = new AtomicReference<>(camera);
    }
}
