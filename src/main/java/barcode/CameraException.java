/*
 * A checked exception that carries no message or extra state of its own.
 */
package barcode;

public class CameraException extends Exception {
}
