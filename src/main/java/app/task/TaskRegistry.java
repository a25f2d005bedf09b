package app.task;

import java.util.HashMap;

public final class TaskRegistry {
    // Start-up work (a Runnable) by name.
    public static final HashMap entries = new HashMap();
}
