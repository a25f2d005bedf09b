/*
 * Throws an IllegalStateException that carries the given message.
 */
package errors;

public final class Failures {
    public static void raise(String message) {
        throw new IllegalStateException(message);
    }
}
