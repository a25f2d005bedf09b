/*
 * Cancels each job in a scope, each with a fresh CancellationException, then empties the list so
 * that a second release cancels nothing.
 */
package async;

import java.util.concurrent.CancellationException;

public final class Scopes {
    public static void release(Scope scope) {
        for (Object job : scope.jobs) {
            ((Cancellable) job).cancel(new CancellationException("Scope released."));
        }
        scope.jobs.clear();
    }
}
