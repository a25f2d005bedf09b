/*
 * Robolectric tests for each TaskRunner job type, one test per type or pair of types. The test
 * class implements every callback interface the jobs call into, so a test passes itself as the
 * target and compares seen with the expected calls. Most jobs are run through run, which builds a
 * runner from a type and two operands. Types 0, 15 and 17 are built with a constructor that takes
 * the operands first and the type last.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Process;
import android.os.StrictMode;

import activity.Callback;
import androidx.lifecycle.Lifecycle;
import async.CancellableTask;
import async.Scope;
import barcode.AlreadyStartedException;
import barcode.BarcodeScanner;
import barcode.CameraException;
import barcode.NoCameraException;
import bus.Subscription;
import camera.CameraState;
import camera.FrameEvent;
import camera.Releasable;
import camera.StateHandle;
import camera.StateListener;
import channel.EventOutput;
import common.Container;
import components.DeferredProvider;
import components.LazyCollection;
import dispatch.Dispatcher;
import events.EventSource;
import executors.PendingResult;
import executors.ThreadSettings;
import holder.ScopeHolder;
import inject.ValueProvider;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import methods.Reply;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import preview.PreviewInfo;
import request.Request;
import selection.Selection;
import stream.StreamHandler;
import support.ValueConsumer;
import text.FontCallback;
import ui.HostActivity;
import ui.Receiver;

// The test itself is every callback a job hands to; each records what it got in seen.
@RunWith(RobolectricTestRunner.class)
public class JobsTest implements Reply, EventOutput, Dispatcher, Receiver, StateListener, FontCallback, ValueConsumer,
        Releasable, Subscription.Listener {
    /**
     * Filled in call order by the callback methods below.
     */
    final List<Object> seen = new ArrayList<>();

    public void success(Object result) { seen.add(result); }
    /**
     * Errors are recorded as "code: message" and the details are dropped, which is the form the
     * expected lists use.
     */
    public void error(String code, String message, Object details) { seen.add(code + ": " + message); }
    public void send(Object event) { seen.add(event); }
    public void sendError(String code, String message, Object details) { seen.add(code + ": " + message); }
    public void dispatch(Object event) { seen.add(event); }
    public void receive(Object payload) { seen.add(payload); }
    public void onState(CameraState state) { seen.add(state); }
    public void onTypeface(Typeface typeface) { seen.add(typeface); }
    public void accept(Object value) { seen.add(value); }
    /**
     * Records a marker string, so the count of markers is the count of releases.
     */
    public void release() { seen.add("released"); }
    public void onEvent(Object event) { seen.add(event); }

    /**
     * Runs synchronously, so every effect is visible as soon as run returns.
     */
    static void run(int type, Object first, Object second) {
        new TaskRunner(type, first, second).run();
    }

    @Test
    public void type0StartsTheNamedInitializer() throws Exception {
        // TaskRegistry.entries is static, so these entries stay registered after this test.
        TaskRegistry.entries.put("ok", (Runnable) () -> seen.add("ran"));
        TaskRegistry.entries.put("state", (Runnable) () -> { throw new IllegalStateException(); });
        ResultSource ok = new ResultSource(), state = new ResultSource(), unknown = new ResultSource();
        new TaskRunner(ok, "ok", 0).run();
        new TaskRunner(state, "state", 0).run();
        new TaskRunner(unknown, "missing", 0).run();
        assertEquals(List.of("ran"), seen);
        // An initializer that is found completes the source with null even when it throws
        // IllegalStateException; only an unknown name completes it exceptionally.
        assertNull(ok.get());
        assertNull(state.get());
        assertTrue(unknown.isCompletedExceptionally());
    }

    @Test
    public void type1HandsTheIntentToTheBackgroundExecutor() {
        Intent intent = new Intent("message");
        CountDownLatch latch = new CountDownLatch(1);
        // After the run, the intent is held by the background executor and the latch has been
        // counted down to 0.
        run(1, intent, latch);
        assertTrue(FlutterFirebaseMessagingBackgroundService.flutterBackgroundExecutor.intents.contains(intent));
        assertEquals(0, latch.getCount());
    }

    @Test
    public void type2WatchesTheActivityLifecycle() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        // The callback records events only for the same activity, so the three events that follow
        // show the observer was attached to it.
        run(2, controller.get(), (Callback) (activity, event) -> seen.add(activity == controller.get() ? event : "other"));
        controller.pause().stop().destroy();
        assertEquals(List.of(Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_DESTROY), seen);
    }

    @Test
    public void type3CancelsTheJobsOfBothScopes() {
        FutureTask<?> first = new FutureTask<>(() -> null), second = new FutureTask<>(() -> null);
        ScopeHolder firstHolder = holder(first), secondHolder = holder(second);
        // Both scopes' tasks are cancelled, and the first scope's job list is emptied.
        run(3, firstHolder, secondHolder);
        assertTrue(first.isCancelled() && second.isCancelled());
        assertTrue(firstHolder.scope.jobs.isEmpty());
    }

    /**
     * Builds a holder whose scope has exactly one cancellable job wrapping the given task.
     */
    static ScopeHolder holder(FutureTask<?> task) {
        ScopeHolder holder = new ScopeHolder();
        holder.scope = new Scope();
        holder.scope.jobs.add(new CancellableTask(task));
        return holder;
    }

    @Test
    public void type5InstallsTheDelegateOnce() {
        DeferredProvider deferred = new DeferredProvider();
        ValueProvider provider = () -> "first";
        // Installs the delegate and clears the handler; a second install throws
        // IllegalStateException and keeps the first delegate.
        run(5, deferred, provider);
        assertSame(provider, deferred.delegate);
        assertNull(deferred.handler);
        assertThrows(IllegalStateException.class, () -> run(5, deferred, (ValueProvider) () -> "second"));
        assertSame(provider, deferred.delegate);
    }

    @Test
    public void type6QueuesUntilValuesExist() {
        LazyCollection collection = new LazyCollection();
        ValueProvider provider = () -> "value";
        // While values is null the provider itself is queued; once values exists, type 6 adds the
        // value the provider returns.
        run(6, collection, provider);
        assertEquals(List.of(provider), collection.providers);
        collection.values = new ArrayList();
        run(6, collection, provider);
        assertEquals(List.of("value"), collection.values);
    }

    @Test
    public void type7RequiresTheStateHandle() {
        Request request = new Request();
        request.handle = new StateHandle();
        // Type 7 accepts a selection or null as long as the request has a state handle; a request
        // without one throws NullPointerException.
        run(7, new Selection(List.of("item")), request);
        run(7, null, request);
        assertThrows(NullPointerException.class, () -> run(7, null, new Request()));
    }

    @Test
    public void type9AppliesPriorityAndPolicyToTheThread() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().penaltyLog().build();
        // The runnable reads the priority and StrictMode policy from inside the job, which shows
        // both were applied to the thread that ran it.
        run(9, new ThreadSettings(Process.THREAD_PRIORITY_BACKGROUND, policy), (Runnable) () -> {
            seen.add(Process.getThreadPriority(Process.myTid()));
            seen.add(StrictMode.getThreadPolicy().toString());
        });
        assertEquals(List.of(Process.THREAD_PRIORITY_BACKGROUND, policy.toString()), seen);
    }

    @Test
    public void type10CompletesThePendingResult() throws Exception {
        PendingResult value = new PendingResult(), failed = new PendingResult();
        // The callable's value or its exception completes the PendingResult held in the container.
        run(10, (Callable) () -> "done", new Container(value));
        run(10, (Callable) () -> { throw new IOException("no"); }, new Container(failed));
        assertEquals("done", value.get());
        assertTrue(failed.isCompletedExceptionally());
    }

    @Test
    public void type11HandsThePayloadToTheReceiver() {
        // The event source's payload reaches this receiver unchanged.
        run(11, new EventSource("payload"), this);
        assertEquals(List.of("payload"), seen);
    }

    @Test
    public void types14And15SendToTheSinkOnlyWhenThereIsOne() {
        StreamHandler stream = new StreamHandler();
        // With no sink, both the value sent by type 14 and the error sent by type 15 are dropped.
        run(14, stream, "dropped");
        new TaskRunner(stream, "lost", 15).run();
        stream.sink = this;
        run(14, stream, "value");
        new TaskRunner(stream, "bad", 15).run();
        // Once the sink is set, the error carries the code MOBILE_SCANNER_BARCODE_ERROR.
        assertEquals(List.of("value", "MOBILE_SCANNER_BARCODE_ERROR: bad"), seen);
    }

    @Test
    public void types16And17AnswerThePendingReplyOnce() {
        BarcodeScanner scanner = new BarcodeScanner();
        scanner.pendingReply = this;
        // The first result answers the pending reply with a map of name and data and clears the
        // reply, so the second result is ignored.
        run(16, scanner, List.of("code"));
        run(16, scanner, List.of("again"));
        scanner.pendingReply = this;
        // The error path also answers once, after the reply is set again.
        new TaskRunner(scanner, "failed", 17).run();
        new TaskRunner(scanner, "again", 17).run();
        assertEquals("[{name=barcode, data=[code]}, MOBILE_SCANNER_BARCODE_ERROR: failed]", seen.toString());
        assertNull(scanner.pendingReply);
    }

    @Test
    public void type18DescribesThePreview() {
        // The operands map in order to textureId, width and height under size,
        // naturalDeviceOrientation, handlesCropAndRotation, sensorOrientation, currentTorchState,
        // numberOfCameras and cameraDirection.
        run(18, this, new PreviewInfo(7L, 640.0, 480.0, "portraitUp", true, 90, 0, 2, 1));
        assertEquals("[{textureId=7, size={width=640.0, height=480.0}, naturalDeviceOrientation=portraitUp, "
                + "handlesCropAndRotation=true, sensorOrientation=90, currentTorchState=0, numberOfCameras=2, cameraDirection=1}]",
                seen.toString());
    }

    @Test
    public void type19AnswersEachFailureWithItsCode() {
        // Each of the three scanner exceptions gets its own code and message, and any other
        // exception falls back to the generic error.
        for (Exception e : new Exception[]{new AlreadyStartedException(), new CameraException(), new NoCameraException(), new IOException()}) {
            run(19, e, this);
        }
        assertEquals(List.of("MOBILE_SCANNER_ALREADY_STARTED_ERROR: The scanner was already started.",
                "MOBILE_SCANNER_CAMERA_ERROR: An error occurred when opening the camera.",
                "MOBILE_SCANNER_NO_CAMERA_ERROR: No cameras available.",
                "MOBILE_SCANNER_GENERIC_ERROR: An unknown error occurred."), seen);
    }

    @Test
    public void types20And23DispatchTheEvent() {
        TaskEvent taskEvent = new TaskEvent();
        FrameEvent frameEvent = new FrameEvent();
        // Both types dispatch the event object itself, unchanged.
        run(20, taskEvent, this);
        run(23, frameEvent, this);
        assertEquals(List.of(taskEvent, frameEvent), seen);
    }

    @Test
    public void type22ReleasesEachPresentReleasable() {
        // With null as the second operand only the first releasable is released; with two, both
        // are, which gives three releases over the two runs.
        run(22, this, null);
        run(22, this, this);
        assertEquals(List.of("released", "released", "released"), seen);
    }

    @Test
    public void type24HandsTheStateToTheListener() {
        CameraState state = new CameraState();
        // The state object reaches the listener unchanged.
        run(24, this, state);
        assertEquals(List.of(state), seen);
    }

    @Test
    public void type27DeliversToTheSubscriptionListener() {
        // The subscription forwards the event to the listener it was built with.
        run(27, new Subscription(this), "event");
        assertEquals(List.of("event"), seen);
    }

    @Test
    public void type28HandsTheTypeface() {
        // The typeface is passed on as it is.
        run(28, this, Typeface.DEFAULT);
        assertEquals(List.of(Typeface.DEFAULT), seen);
    }

    @Test
    public void otherTypesHandTheValueToTheConsumer() {
        // 99 matches no listed type, so the second operand goes to the first as a ValueConsumer.
        run(99, this, "value");
        assertEquals(List.of("value"), seen);
    }
}
