/*
 * Wraps a collection of items, kept as given without copying.
 */
package selection;

import java.util.Collection;

public class Selection {
    public final Collection items;

    public Selection(Collection items) {
        this.items = items;
    }
}
