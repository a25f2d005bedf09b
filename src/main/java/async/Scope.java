/*
 * A holder of jobs, each a Cancellable, that Scopes.release cancels together.
 */
package async;

import java.util.ArrayList;
import java.util.List;

public class Scope {
    // Cancellables
    public final List jobs = new ArrayList();
}
