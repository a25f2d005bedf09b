/*
 * Builds an insertion-ordered map from key-value pairs; a repeated key keeps its first position
 * but takes its last value.
 */
package maps;

import java.util.LinkedHashMap;

import lang.KeyValue;

public final class MapUtil {
    public static LinkedHashMap of(KeyValue... entries) {
        LinkedHashMap map = new LinkedHashMap();
        for (KeyValue entry : entries) {
            map.put(entry.key, entry.value);
        }
        return map;
    }
}
