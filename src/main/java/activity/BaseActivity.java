package activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.LifecycleRegistry;

import ui.HostActivity;

public class BaseActivity extends Activity {
    public final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    public static void onLifecycleEvent(Callback callback, HostActivity activity, Object source, String event) {
        callback.onLifecycleEvent(activity, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.handleLifecycleEvent("ON_CREATE");
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.handleLifecycleEvent("ON_START");
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handleLifecycleEvent("ON_RESUME");
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycle.handleLifecycleEvent("ON_PAUSE");
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycle.handleLifecycleEvent("ON_STOP");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycle.handleLifecycleEvent("ON_DESTROY");
    }
}
