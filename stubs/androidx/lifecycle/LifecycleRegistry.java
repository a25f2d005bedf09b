// Stand-in for androidx's LifecycleRegistry: hands each event to its observers.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class LifecycleRegistry {
    public final Object owner;
    public final List<s_2> observers = new ArrayList<>();

    public LifecycleRegistry(Object owner) {
        this.owner = owner;
    }

    public void addObserver(s_2 observer) {
        observers.add(observer);
    }

    public void handleLifecycleEvent(String event) {
        for (s_2 observer : new ArrayList<>(observers)) {
            observer.onStateChanged(owner, event);
        }
    }
}
