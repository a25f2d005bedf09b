/*
 * Something that is closed with a single call.
 */
package resources;

public interface Resource {
    void close();
}
