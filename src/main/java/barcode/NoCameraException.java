/*
 * A checked exception with no fields, message or methods of its own.
 */
package barcode;

public class NoCameraException extends Exception {
}
