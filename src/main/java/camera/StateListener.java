/*
 * Callback that is handed a CameraState through onState.
 */
package camera;

public interface StateListener {
    void onState(CameraState state);
}
