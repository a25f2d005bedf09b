/*
 * Holds a Scope in a mutable field, which may be null.
 */
package holder;

import async.Scope;

public class ScopeHolder {
    public Scope scope;
}
