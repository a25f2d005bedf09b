package methods;

/**
 * Answers a call with a result, or else with an error code, message and details.
 */
public interface Reply {
    void success(Object result);

    void error(String code, String message, Object details);
}
