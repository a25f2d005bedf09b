/*
 * copyOf returns a FixedList unchanged and copies any other collection into a new ArrayBackedList.
 */
package collect;

import java.util.AbstractList;
import java.util.Collection;

// An immutable list.
public abstract class FixedList extends AbstractList {
    public static FixedList copyOf(Collection items) {
        return items instanceof FixedList ? (FixedList) items : new ArrayBackedList(items.toArray());
    }
}
