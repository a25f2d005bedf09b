/*
 * Precondition checks that throw without a message: IllegalStateException for bad state,
 * IllegalArgumentException for a bad argument.
 */
package checks;

public final class Guard {
    public static void requireState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    public static void requireArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
}
