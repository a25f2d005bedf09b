/*
 * A CompletableFuture that is completed normally through set.
 */
package future;

import java.util.concurrent.CompletableFuture;

public class Completer extends CompletableFuture {
    public void set(Object value) {
        complete(value);
    }
}
