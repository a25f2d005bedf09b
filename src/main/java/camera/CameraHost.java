/*
 * Bundles a pipeline, an executor and a HandlerThread in final fields set at construction; the
 * class itself runs nothing on them.
 */
package camera;

import android.os.HandlerThread;

import java.util.concurrent.Executor;

import pipeline.Pipeline;

public class CameraHost {
    public final Pipeline pipeline;
    public final Executor executor;
    public final HandlerThread handlerThread;

    public CameraHost(Pipeline pipeline, Executor executor, HandlerThread handlerThread) {
        this.pipeline = pipeline;
        this.executor = executor;
        this.handlerThread = handlerThread;
    }
}
