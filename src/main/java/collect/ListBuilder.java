/*
 * Collects items in an ArrayList and then snapshots them into an ArrayBackedList; toArray copies,
 * so later adds leave an already built list unchanged.
 */
package collect;

import java.util.ArrayList;

public class ListBuilder {
    public final ArrayList items;

    public ListBuilder(int expected) {
        this.items = new ArrayList(expected);
    }

    public void add(Object item) {
        items.add(item);
    }

    public ArrayBackedList build() {
        return new ArrayBackedList(items.toArray());
    }
}
