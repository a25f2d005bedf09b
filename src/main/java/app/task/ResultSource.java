/*
 * A CompletableFuture that is finished by name: setResult completes it normally, and setException
 * completes it exceptionally.
 */
package app.task;

import java.util.concurrent.CompletableFuture;

public class ResultSource extends CompletableFuture {
    public void setResult(Object result) {
        complete(result);
    }

    public void setException(Exception e) {
        completeExceptionally(e);
    }
}
