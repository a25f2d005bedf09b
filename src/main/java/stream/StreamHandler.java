package stream;

import channel.EventOutput;

public class StreamHandler {
    // Null while nobody listens.
    public EventOutput sink;
}
