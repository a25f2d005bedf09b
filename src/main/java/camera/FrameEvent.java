/*
 * An empty class that declares no fields or methods.
 */
package camera;

public class FrameEvent {
}
