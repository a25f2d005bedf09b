/*
 * Sends events, or else an error made of a code, a message and details.
 */
package channel;

public interface EventOutput {
    void send(Object event);

    void sendError(String code, String message, Object details);
}
