/*
 * Counts frames; update adds one without taking the lock itself.
 */
package frames;

public class FrameState {
    public final Object lock = new Object();
    public int frames;

    public void update() {
        frames++;
    }
}
