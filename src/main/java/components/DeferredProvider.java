package components;

import com.google.crypto.tink.shaded.protobuf.w0;

import inject.ValueProvider;

public class DeferredProvider {
    // Marks a delegate not yet provided.
    public static final ValueProvider EMPTY = () -> null;
    public ValueProvider delegate = EMPTY;
    public w0 handler = new w0();
}
