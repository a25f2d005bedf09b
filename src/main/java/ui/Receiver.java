/*
 * Takes one payload; job type 11 delivers an event source's payload.
 */
package ui;

public interface Receiver {
    void receive(Object payload);
}
