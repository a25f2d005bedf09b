package activity;

import ui.HostActivity;

public interface Callback {
    void onLifecycleEvent(HostActivity activity, String event);
}
