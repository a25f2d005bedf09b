package pipeline;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import lang.LazyValue;
import monitor.Monitor;
import resources.Resource;

public class Pipeline {
    public final Object stopped = new AtomicBoolean();
    public final Object collector = new FrameCollector();
    public final Object presenceSource = new PresenceSource();
    public final Object monitor = new LazyValue(() -> new Monitor(this));
    // Holds the camera.
    public final AtomicReference reference;

    public Pipeline(Resource camera) {
        this.reference = new AtomicReference(camera);
    }
}
