/*
 * An empty class that Request holds as its handle.
 */
package camera;

public class StateHandle {
}
