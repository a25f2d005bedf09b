/*
 * Adapts a Future to Cancellable by cancelling it with interruption allowed; the given cause is
 * not passed on to the Future.
 */
package async;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

public class CancellableTask implements Cancellable {
    public final Future future;

    public CancellableTask(Future future) {
        this.future = future;
    }

    @Override
    public void cancel(CancellationException cause) {
        future.cancel(true);
    }
}
