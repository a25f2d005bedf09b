/*
 * A CompletableFuture that is finished through set for a value, or through setException for a
 * failure.
 */
package executors;

import java.util.concurrent.CompletableFuture;

public class PendingResult extends CompletableFuture {
    public void set(Object value) {
        complete(value);
    }

    public void setException(Exception e) {
        completeExceptionally(e);
    }
}

