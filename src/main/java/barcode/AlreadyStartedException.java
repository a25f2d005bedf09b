/*
 * A checked exception that adds no message or fields of its own.
 */
package barcode;

public class AlreadyStartedException extends Exception {
}
