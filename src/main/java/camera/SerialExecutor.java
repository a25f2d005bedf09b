/*
 * Runs submitted tasks one at a time, in submission order, on a single background thread; the lock
 * only guards the handoff of each task to that service.
 */
package camera;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SerialExecutor implements Executor {
    public final Object lock = new Object();
    public final ExecutorService service = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable task) {
        synchronized (lock) {
            service.execute(task);
        }
    }
}
