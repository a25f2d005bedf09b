/*
 * Pairs a list of providers with a separate list of values.
 */
package components;

import java.util.ArrayList;
import java.util.List;

public class LazyCollection {
    // Null until materialized.
    public List values;
    public final List providers = new ArrayList();
}
