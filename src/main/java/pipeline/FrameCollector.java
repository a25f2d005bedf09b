/*
 * Holds collection state: a volatile active flag, a lock, a current item, a count and a list of
 * items.
 */
package pipeline;

import java.util.ArrayList;
import java.util.List;

public class FrameCollector {
    public volatile boolean active = true;
    public final Object lock = new Object();
    public Object current;
    public int count;
    public final List items = new ArrayList();
}
