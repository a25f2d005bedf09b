package input;

import java.util.concurrent.ConcurrentLinkedQueue;

// Chunks of input.
public class InputQueue extends ConcurrentLinkedQueue<byte[]> {
}
