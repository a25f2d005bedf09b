// Stand-in for the host app's shrunk class w0, the type of DeferredProvider.handler.
package com.google.crypto.tink.shaded.protobuf;

public class w0 {
}
