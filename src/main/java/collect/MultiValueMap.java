/*
 * Freezes a map of header names to value lists into a FixedMap whose values are FixedLists. Key
 * order follows the source map's iteration order. Lookups match names exactly, so callers
 * normalize names first.
 */
package collect;

import java.util.List;
import java.util.Map;

public class MultiValueMap {
    // Header name to a FixedList of values.
    public final FixedMap map;

    // Built from a Container's header list.
    public MultiValueMap(Map headers) {
        Object[] keysAndValues = new Object[2 * headers.size()];
        int i = 0;
        for (Object entry : headers.entrySet()) {
            keysAndValues[i++] = ((Map.Entry) entry).getKey();
            keysAndValues[i++] = FixedList.copyOf((List) ((Map.Entry) entry).getValue());
        }
        this.map = FixedMap.create(headers.size(), keysAndValues, null);
    }

    public FixedList valuesFor(String name) {
        FixedList values = (FixedList) map.get(name);
        // An absent name yields the shared empty list rather than null, so callers can test
        // isEmpty directly.
        return values == null ? ArrayBackedList.EMPTY : values;
    }
}
