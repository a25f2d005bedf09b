package parsing;

/**
 * A checked parsing failure with a message and a cause; malformed is a named factory for it.
 */
public class ParseError extends Exception {
    public ParseError(String message, Throwable cause) {
        super(message, cause);
    }

    public static ParseError malformed(String message, Throwable cause) {
        return new ParseError(message, cause);
    }
}
