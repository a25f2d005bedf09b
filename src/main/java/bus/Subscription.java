/*
 * Wraps a listener that receives events as plain Objects through the nested interface.
 */
package bus;

public class Subscription {
    public final Listener listener;

    public Subscription(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onEvent(Object event);
    }
}
