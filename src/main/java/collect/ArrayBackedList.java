/*
 * A read-only list view over an array it stores without copying. get and size read that array
 * directly, so an index out of range throws ArrayIndexOutOfBoundsException.
 */
package collect;

public class ArrayBackedList extends FixedList {
    public static final ArrayBackedList EMPTY = new ArrayBackedList(new Object[0]);
    public final Object[] items;

    public ArrayBackedList(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
