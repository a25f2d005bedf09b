/*
 * Looks up start-up work in TaskRegistry by name and runs it when start is called. An unknown name
 * fails at create rather than later, at start.
 */
package init;

import app.task.TaskRegistry;

public final class Initializer {
    public final Runnable task;

    public Initializer(Runnable task) {
        this.task = task;
    }

    public static Initializer create(String name) {
        Runnable task = (Runnable) TaskRegistry.entries.get(name);
        if (task == null) {
            throw new IllegalArgumentException("No initializer registered under " + name);
        }
        return new Initializer(task);
    }

    public void start() {
        task.run();
    }
}
