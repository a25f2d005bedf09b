// Stand-in for the host app's lifecycle observer type, under the name the code gives it.
package androidx.lifecycle;

public interface s_2 {
    void onStateChanged(Object source, String event);
}
