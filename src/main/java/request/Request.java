/*
 * Holds a StateHandle in a mutable field.
 */
package request;

import camera.StateHandle;

public class Request {
    public StateHandle handle;
}
