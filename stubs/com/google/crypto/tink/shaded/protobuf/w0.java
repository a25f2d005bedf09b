// Stand-in for w0, the type of DeferredProvider.handler: a plain class.
package com.google.crypto.tink.shaded.protobuf;

public class w0 {
}
