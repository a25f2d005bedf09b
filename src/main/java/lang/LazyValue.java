/*
 * Computes its value on the first getValue and caches it. Clearing initializer marks it done, so
 * isInitialized reads the volatile field without locking.
 */
package lang;

import inject.ValueProvider;

public final class LazyValue {
    public volatile ValueProvider initializer;
    public Object value;

    public LazyValue(ValueProvider initializer) {
        this.initializer = initializer;
    }

    public Object getValue() {
        synchronized (this) {
            if (initializer != null) {
                value = initializer.get();
                // Cleared only after get returns, so a provider that throws is tried again on the
                // next call.
                initializer = null;
            }
            return value;
        }
    }

    public boolean isInitialized() {
        return initializer == null;
    }
}
