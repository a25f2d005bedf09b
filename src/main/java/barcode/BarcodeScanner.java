/*
 * Holds one Reply in a public mutable field, and nothing else.
 */
package barcode;

import methods.Reply;

public class BarcodeScanner {
    public Reply pendingReply;
}
