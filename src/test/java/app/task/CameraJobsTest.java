/*
 * Robolectric tests for the TaskRunner job types that reload playlists, move frame data and stop
 * the camera host. Each test builds the objects a job type works on, runs the job synchronously
 * through run, and then checks their state. Callbacks append to seen in call order. The playlist
 * tests write a small m3u file into a temporary folder, so relative entries resolve against a real
 * directory.
 */
package app.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.HandlerThread;

import async.CancellableTask;
import camera.CameraHost;
import camera.SerialExecutor;
import frames.FrameReader;
import frames.FrameState;
import frames.FrameTask;
import future.Completer;
import input.InputQueue;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import media.PlaylistBundle;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import pipeline.FrameCollector;
import pipeline.Pipeline;
import pipeline.PresenceSource;
import playlist.PlaylistEntry;
import playlist.PlaylistLoader;
import support.ValueConsumer;
import util.Ref;

@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * A new test instance is created for each test, so this list starts empty every time.
     */
    final List<Object> seen = new ArrayList<>();

    /**
     * Runs on the calling thread, so each job has finished before the assertions.
     */
    static void run(int type, Object first, Object second) {
        new TaskRunner(type, first, second).run();
    }

    Uri playlist() throws Exception {
        File file = folder.newFile("list.m3u");
        // Has a header, a relative entry, a blank line, an EXTINF tag followed by an entry in a
        // subfolder, and an absolute URL; only the three URIs should come out as entries.
        Files.writeString(file.toPath(), "#EXTM3U\na.mp3\n\n#EXTINF:1,b\nsub/b.mp3\nhttp://host/c.mp3\n");
        return Uri.fromFile(file);
    }

    static List<String> entries(PlaylistBundle bundle) {
        List<String> uris = new ArrayList<>();
        for (Object entry : bundle.entries) {
            uris.add(((PlaylistEntry) entry).uri.toString());
        }
        return uris;
    }

    List<String> expected() {
        // Relative entries resolve against the playlist's folder, so a.mp3 becomes
        // file:<folder>/a.mp3, while the http URL stays as written.
        String dir = "file:" + folder.getRoot().getPath() + "/";
        return List.of(dir + "a.mp3", dir + "sub/b.mp3", "http://host/c.mp3");
    }

    @Test
    public void type4ReloadsTheBundleRegisteredForTheEntry() throws Exception {
        Uri uri = playlist();
        PlaylistLoader loader = new PlaylistLoader(new Ref());
        PlaylistBundle bundle = new PlaylistBundle(uri);
        // Type 4 finds the bundle through the loader's map by the entry's URI, so registering it
        // here is what lets the reload reach this bundle.
        loader.bundles.put(uri, bundle);
        run(4, loader, new PlaylistEntry(uri));
        assertEquals(expected(), entries(bundle));
    }

    @Test
    public void type8RunsTheDeferredLoad() throws Exception {
        Uri uri = playlist();
        PlaylistBundle bundle = new PlaylistBundle(uri);
        // load(false) only marks the load as pending and leaves entries empty; type 8 performs it
        // afterwards.
        bundle.load(false);
        assertTrue(bundle.pending);
        assertTrue(bundle.entries.isEmpty());
        run(8, bundle, uri);
        assertFalse(bundle.pending);
        assertEquals(expected(), entries(bundle));
    }

    @Test
    public void type12ReleasesUpdatesAndRunsTheFollowUpUnderTheLock() {
        FrameState state = new FrameState();
        FrameTask task = new FrameTask(() -> seen.add("released"), state);
        // The follow-up is a type 99 runner that calls the consumer, which records whether
        // state.lock is held and the frame count at that moment.
        run(12, task, new TaskRunner(99, (ValueConsumer) value -> seen.add(Thread.holdsLock(state.lock) + " " + state.frames), null));
        // Release runs first; by the time the follow-up runs, the lock is held and the count is 1.
        assertEquals(List.of("released", "true 1"), seen);
    }

    @Test
    public void type13ReadsChunksAsFarAsTheyFit() {
        // The buffer has room for four bytes, and the queue holds a 3-byte chunk and then a 5-byte
        // one.
        FrameReader reader = new FrameReader(4);
        InputQueue queue = new InputQueue();
        queue.add(new byte[]{1, 2, 3});
        queue.add(new byte[]{4, 5, 6, 7, 8});
        // The whole 3-byte chunk fits, so pending becomes 3.
        run(13, reader, queue);
        assertEquals(3, reader.pending.get());
        // Only the first 4 of the 5 bytes fit the buffer, so pending becomes 4 and the buffer
        // holds 4, 5, 6, 7.
        run(13, reader, queue);
        assertEquals(4, reader.pending.get());
        assertArrayEquals(new byte[]{4, 5, 6, 7}, reader.buffer);
        // A third run reports -1.
        run(13, reader, queue);
        assertEquals(-1, reader.pending.get());
    }

    @Test
    public void type21StopsTheCameraHostAndASecondStopClosesNothingTwice() throws Exception {
        Pipeline pipeline = new Pipeline(() -> seen.add("closed"));
        FrameCollector collector = pipeline.collector;
        // The collector holds one frame and a running presence collection owns a cancellable job,
        // so the stop has something to clear.
        collector.items.add("frame");
        collector.count = 1;
        PresenceSource presence = pipeline.presenceSource;
        presence.collecting.set(true);
        FutureTask<?> job = new FutureTask<>(() -> null);
        presence.collectJob = new CancellableTask(job);
        // Forces the lazy monitor to be created, so the stop has a monitor to close.
        pipeline.monitor.getValue();
        SerialExecutor executor = new SerialExecutor();
        HandlerThread thread = new HandlerThread("camera");
        thread.start();
        CameraHost host = new CameraHost(pipeline, executor, thread);
        Completer first = new Completer(), second = new Completer();
        // One stop completes the completer, deactivates and empties the collector, cancels and
        // clears the presence job, shuts the executor down and ends the camera thread.
        run(21, host, first);
        assertTrue(first.isDone());
        assertFalse(collector.active);
        assertTrue(collector.items.isEmpty() && collector.count == 0);
        assertTrue(job.isCancelled());
        assertNull(presence.collectJob);
        assertTrue(executor.service.isShutdown());
        thread.join(5000);
        assertFalse(thread.isAlive());
        // A second stop still completes its own completer but closes nothing again, so "closed"
        // appears only once.
        run(21, host, second);
        assertTrue(second.isDone());
        assertEquals(List.of("closed"), seen);
    }

    @Test
    public void type21DoesNotCreateAMonitorToCloseIt() {
        Pipeline pipeline = new Pipeline(() -> seen.add("closed"));
        Completer done = new Completer();
        // With no thread and a monitor never created, the stop completes without creating the
        // monitor just to close it.
        run(21, new CameraHost(pipeline, new SerialExecutor(), null), done);
        assertTrue(done.isDone());
        assertFalse(pipeline.monitor.isInitialized());
        assertTrue(seen.isEmpty());
    }
}
