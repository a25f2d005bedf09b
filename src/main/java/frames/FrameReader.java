package frames;

import java.util.concurrent.atomic.AtomicInteger;

import input.InputQueue;

public class FrameReader {
    public final byte[] buffer;
    public final AtomicInteger pending = new AtomicInteger();

    public FrameReader(int size) {
        this.buffer = new byte[size];
    }

    // Copies the next chunk, as much as fits; -1 when the queue is empty.
    public int read(InputQueue queue, byte[] buffer, int offset) {
        byte[] chunk = queue.poll();
        if (chunk == null) {
            return -1;
        }
        int count = Math.min(chunk.length, buffer.length - offset);
        System.arraycopy(chunk, 0, buffer, offset, count);
        return count;
    }
}
