package pipeline;

import java.util.concurrent.atomic.AtomicBoolean;

public class PresenceSource {
    public final Object collecting = new AtomicBoolean();
    // A CancellableTask, or null.
    public Object collectJob;
}
