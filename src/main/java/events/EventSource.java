/*
 * Holds one payload object, fixed at construction.
 */
package events;

public class EventSource {
    public final Object payload;

    public EventSource(Object payload) {
        this.payload = payload;
    }
}
