/*
 * Callback taking one untyped value; TaskRunner's fallback job type uses it.
 */
package support;

public interface ValueConsumer {
    void accept(Object value);
}
