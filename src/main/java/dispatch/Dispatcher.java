/*
 * Accepts an event, as a plain Object, for dispatch.
 */
package dispatch;

public interface Dispatcher {
    void dispatch(Object event);
}
