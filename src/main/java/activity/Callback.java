/*
 * Receives a lifecycle event together with the host activity it concerns.
 */
package activity;

import androidx.lifecycle.Lifecycle;

import ui.HostActivity;

public interface Callback {
    void onLifecycleEvent(HostActivity activity, Lifecycle.Event event);
}
