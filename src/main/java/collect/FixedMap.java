/*
 * Looks up values in one flat array laid out key, value, key, value. Lookups scan linearly, so get
 * costs time in proportion to size; keysAndValues needs at least 2 * size slots.
 */
package collect;

// An immutable map over alternating keys and values, in order.
public class FixedMap {
    public final int size;
    public final Object[] keysAndValues;

    public FixedMap(int size, Object[] keysAndValues) {
        this.size = size;
        this.keysAndValues = keysAndValues;
    }

    public static FixedMap create(int size, Object[] keysAndValues, Object unused) {
        return new FixedMap(size, keysAndValues);
    }

    public Object get(Object key) {
        for (int i = 0; i < size; i++) {
            // Uses the stored key's equals, so a null stored key throws. With keys a and b in
            // slots 0 and 2, get(b) returns slot 3.
            if (keysAndValues[2 * i].equals(key)) {
                return keysAndValues[2 * i + 1];
            }
        }
        // Returned both for an absent key and for a key stored with a null value.
        return null;
    }

    public FixedList keySet() {
        Object[] keys = new Object[size];
        for (int i = 0; i < size; i++) {
            keys[i] = keysAndValues[2 * i];
        }
        return new ArrayBackedList(keys);
    }
}
