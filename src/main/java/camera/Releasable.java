/*
 * Something whose resources are given up through a single release call.
 */
package camera;

public interface Releasable {
    void release();
}
