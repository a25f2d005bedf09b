/*
 * Runs one small job chosen by an integer type, using the two stored objects as that job's inputs.
 * The jobs include starting a named initializer and reporting its result, running a callable or
 * runnable under given thread settings, and forwarding values to listeners, dispatchers and event
 * sinks. They also include sending scanner results, errors and preview details back through a
 * reply, and tearing down a camera pipeline and its executor thread. The largest job parses one
 * RTSP message given as lines: it matches responses to pending requests by CSeq and moves the
 * client's state forward, and it answers requests from the server with a 405 response. Each job
 * changes only the objects handed to it, taking their own locks where the code synchronizes.
 */
package app.task;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Process;
import android.os.StrictMode;
import android.util.Log;
import android.util.SparseArray;

import androidx.lifecycle.LifecycleEventObserver;

import activity.BaseActivity;
import activity.Callback;

import async.Cancellable;
import async.Scopes;

import auth.Credentials;

import barcode.AlreadyStartedException;
import barcode.BarcodeScanner;
import barcode.CameraException;
import barcode.NoCameraException;

import bus.Subscription;

import camera.CameraHost;
import camera.CameraState;
import camera.FrameEvent;
import camera.Releasable;
import camera.SerialExecutor;
import camera.StateHandle;
import camera.StateListener;

import channel.EventOutput;

import checks.Guard;

import collect.ArrayBackedList;
import collect.FixedList;
import collect.FixedMap;
import collect.ListBuilder;
import collect.MultiValueMap;

import com.google.crypto.tink.shaded.protobuf.w0;

import common.Container;

import components.DeferredProvider;
import components.LazyCollection;

import dispatch.Dispatcher;

import errors.Failures;

import events.EventSource;

import executors.PendingResult;
import executors.ThreadSettings;

import frames.FrameReader;
import frames.FrameState;
import frames.FrameTask;

import future.Completer;

import holder.ScopeHolder;

import init.Initializer;

import inject.ValueProvider;

import input.InputQueue;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lang.KeyValue;

import maps.MapUtil;

import media.PlaylistBundle;

import methods.Reply;

import monitor.Monitor;

import parsing.ParseError;

import pipeline.FrameCollector;
import pipeline.Pipeline;
import pipeline.PresenceSource;

import playlist.PlaylistEntry;
import playlist.PlaylistLoader;
import playlist.PlaylistTracker;

import preview.PreviewInfo;

import request.Request;

import rtsp.KeepAlive;
import rtsp.PendingRequest;
import rtsp.RtpInfoReader;
import rtsp.RtspClient;
import rtsp.RtspHandler;
import rtsp.RtspHeaderSet;
import rtsp.RtspParser;
import rtsp.RtspWriter;
import rtsp.SdpReader;
import rtsp.TimeRange;
import rtsp.TransportError;

import selection.Selection;

import stream.StreamHandler;

import support.MediaUtil;
import support.ValueConsumer;

import text.FontCallback;

import transport.MessageChannel;
import transport.SessionException;
import transport.SessionInfo;
import transport.SessionListener;
import transport.StatusCheck;

import ui.HostActivity;
import ui.Receiver;

import util.LineJoiner;

/**
 * Runs one of many small jobs, picked by type. What the fields first and second hold, and in
 * which order, depends on type; each case casts them to what it expects, so a mismatched pair
 * fails with a ClassCastException.
 */
public final class TaskRunner implements Runnable {
    /**
     * Selects the case in run(); each value from 0 to 28 has its own case, and any other value is
     * handled by the default case.
     */
    public final int type;
    public final Object first;
    public final Object second;

    /**
     * Arguments are stored crosswise: text goes to first and target to second. Cases 0, 15 and
     * 17 read the String from first and rely on this order.
     */
    public TaskRunner(Object target, String text, int type) {
        this.type = type;
        this.second = target;
        this.first = text;
    }

    /**
     * Stores both objects in the order given, unlike the crosswise constructor, so the caller must
     * pass them in the order that the chosen case reads them.
     */
    public TaskRunner(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    /**
     * Always builds a type 26 job, which writes the bytes through the writer's output.
     */
    public TaskRunner(RtspWriter rtspWriter, byte[] bytes, List list) {
        this.type = 26;
        this.first = rtspWriter;
        this.second = bytes;
    }

    /**
     * Each case ends with a return on every path, so control never falls from one case into the
     * next.
     */
    @Override
    public final void run() {
        // Any type outside 0 to 28 falls through to default, which treats first as a
        // ValueConsumer.
        switch (this.type) {
            // Case 0: an IllegalStateException from start() is ignored, so the result is still set
            // to null. Any other Exception, including one thrown by create(), goes to setException
            // instead.
            case 0:
                String initializerName = (String) this.first;
                ResultSource resultSource = (ResultSource) this.second;
                try {
                    Initializer initializer = Initializer.create(initializerName);
                    try {
                        initializer.start();
                    } catch (IllegalStateException ignored) {
                    }
                    resultSource.setResult(null);
                    return;
                } catch (Exception e) {
                    resultSource.setException(e);
                    return;
                }
            case 1:
                // Case 1: passes the Intent and the latch to the shared background executor, which
                // runs the callback in the background isolate.
                FlutterFirebaseMessagingBackgroundService.flutterBackgroundExecutor.executeDartCallbackInBackgroundIsolate((Intent) this.first, (CountDownLatch) this.second);
                return;
            case 2:
                final HostActivity hostActivity = (HostActivity) this.first;
                final Callback callback = (Callback) this.second;
                // Case 2: every lifecycle event from then on is forwarded, together with the
                // callback and the activity, to BaseActivity.onLifecycleEvent.
                hostActivity.lifecycle.addObserver((LifecycleEventObserver) (source, event) -> BaseActivity.onLifecycleEvent(callback, hostActivity, source, event));
                return;
            case 3:
                ScopeHolder firstHolder = (ScopeHolder) this.first;
                ScopeHolder secondHolder = (ScopeHolder) this.second;
                // Releases in order, so if releasing the first scope throws, the second scope is
                // not released.
                Scopes.release(firstHolder.scope);
                Scopes.release(secondHolder.scope);
                return;
            case 4:
                PlaylistLoader loader = (PlaylistLoader) this.first;
                PlaylistEntry entry = (PlaylistEntry) this.second;
                ((PlaylistTracker) loader.callback.target).owner.bundles.get(entry.uri).load(true);
                return;
            case 5:
                DeferredProvider deferred = (DeferredProvider) this.first;
                ValueProvider provider = (ValueProvider) this.second;
                // Case 5: the delegate may be set only once. Once it is no longer EMPTY, the
                // failure is raised and nothing else changes.
                if (deferred.delegate != DeferredProvider.EMPTY) {
                    Failures.raise("provide() can be called only once.");
                    return;
                }
                w0 pendingHandler;
                // Clearing the handler and installing the delegate under one lock means other code
                // that locks the provider sees both changes together.
                synchronized (deferred) {
                    pendingHandler = deferred.handler;
                    deferred.handler = null;
                    deferred.delegate = provider;
                }
                // Dereferences the taken handler, so a null handler raises NullPointerException
                // after the delegate has already been stored.
                pendingHandler.getClass();
                return;
            case 6:
                LazyCollection collection = (LazyCollection) this.first;
                ValueProvider lazyProvider = (ValueProvider) this.second;
                // Case 6: while values is null, the provider is queued for later. After that, its
                // value is fetched right away and appended. Holding the lock means no provider is
                // lost while the collection switches between the two modes.
                synchronized (collection) {
                    if (collection.values == null) {
                        collection.providers.add(lazyProvider);
                    } else {
                        collection.values.add(lazyProvider.get());
                    }
                }
                return;
            case 7:
                Selection selection = (Selection) this.first;
                Request sessionRequest = (Request) this.second;
                HashSet selectedItems = new HashSet();
                if (selection != null) {
                    selectedItems.addAll(selection.items);
                }
                StateHandle stateHandle = sessionRequest.handle;
                stateHandle.getClass();
                return;
            case 8:
                PlaylistBundle bundle = (PlaylistBundle) this.first;
                Uri targetUri = (Uri) this.second;
                // The pending flag is cleared before loading starts, so it stays false even if
                // loadFrom throws.
                bundle.pending = false;
                bundle.loadFrom(targetUri);
                return;
            case 9:
                ThreadSettings settings = (ThreadSettings) this.first;
                Runnable runnable = (Runnable) this.second;
                // Case 9: the priority and the optional StrictMode policy are applied to the
                // current thread and are not restored after the runnable returns.
                Process.setThreadPriority(settings.priority);
                StrictMode.ThreadPolicy threadPolicy = settings.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            case 10:
                Callable callable = (Callable) this.first;
                // second is a Container whose value holds the PendingResult. An Exception from
                // call() completes it exceptionally, while an Error propagates out of run().
                PendingResult pendingResult = (PendingResult) ((Container) this.second).value;
                try {
                    pendingResult.set(callable.call());
                    return;
                } catch (Exception e) {
                    pendingResult.setException(e);
                    return;
                }
            case 11:
                EventSource eventSource = (EventSource) this.first;
                ((Receiver) this.second).receive(eventSource.payload);
                return;
            case 12:
                FrameTask frameTask = (FrameTask) this.first;
                TaskRunner next = (TaskRunner) this.second;
                // Case 12: releases the source first, then updates the frame state and runs the
                // chained TaskRunner while still holding the state's lock. The chained job's own
                // case therefore runs inside that lock.
                frameTask.source.release();
                FrameState frameState = frameTask.state;
                synchronized (frameState.lock) {
                    frameState.update();
                    next.run();
                }
                return;
            case 13:
                FrameReader frameReader = (FrameReader) this.first;
                InputQueue inputQueue = (InputQueue) this.second;
                // Case 13: reads from the queue into the reader's buffer from offset 0 and stores
                // what read returns in pending.
                frameReader.pending.set(frameReader.read(inputQueue, frameReader.buffer, 0));
                return;
            case 14:
                StreamHandler streamHandler = (StreamHandler) this.first;
                // Case 14: second is the event itself and is sent unchanged; with no sink
                // attached, the event is dropped.
                EventOutput output = streamHandler.sink;
                if (output != null) {
                    output.send(this.second);
                    return;
                }
                return;
            case 15:
                String errorMessage = (String) this.first;
                StreamHandler errorHandler = (StreamHandler) this.second;
                // Case 15: same sink as case 14, but sends an error with a fixed code and the
                // message taken from first; with no sink, nothing is sent.
                EventOutput errorOutput = errorHandler.sink;
                if (errorOutput != null) {
                    errorOutput.sendError("MOBILE_SCANNER_BARCODE_ERROR", errorMessage, null);
                    return;
                }
                return;
            case 16:
                BarcodeScanner scanner = (BarcodeScanner) this.first;
                List barcodes = (List) this.second;
                // Case 16: answers the waiting reply once with a map of name "barcode" and data
                // holding the list. pendingReply is then cleared even when it was already null, so
                // later results find no reply to answer.
                Reply reply = scanner.pendingReply;
                if (reply != null) {
                    reply.success(MapUtil.of(new KeyValue("name", "barcode"), new KeyValue("data", barcodes)));
                }
                scanner.pendingReply = null;
                return;
            case 17:
                // Case 17: the error form of case 16. The scanner comes from second and the
                // message from first, as the crosswise constructor stores them.
                BarcodeScanner failedScanner = (BarcodeScanner) this.second;
                String failureMessage = (String) this.first;
                Reply failedReply = failedScanner.pendingReply;
                if (failedReply != null) {
                    failedReply.error("MOBILE_SCANNER_BARCODE_ERROR", failureMessage, null);
                }
                failedScanner.pendingReply = null;
                return;
            case 18:
                Reply infoReply = (Reply) this.first;
                // Case 18: builds an eight-key map for the reply, with "size" holding a nested
                // two-key map of width and height.
                KeyValue[] entries = new KeyValue[8];
                KeyValue[] sizeEntries = new KeyValue[2];
                PreviewInfo info = (PreviewInfo) this.second;
                sizeEntries[0] = new KeyValue("width", info.width);
                sizeEntries[1] = new KeyValue("height", info.height);
                entries[0] = new KeyValue("textureId", info.textureId);
                entries[1] = new KeyValue("size", MapUtil.of(sizeEntries));
                entries[2] = new KeyValue("naturalDeviceOrientation", info.naturalOrientation);
                entries[3] = new KeyValue("handlesCropAndRotation", info.handlesCropAndRotation);
                entries[4] = new KeyValue("sensorOrientation", info.sensorOrientation);
                entries[5] = new KeyValue("currentTorchState", info.torchState);
                entries[6] = new KeyValue("numberOfCameras", info.cameraCount);
                entries[7] = new KeyValue("cameraDirection", info.cameraDirection);
                infoReply.success(MapUtil.of(entries));
                return;
            case 19:
                Exception exc = (Exception) this.first;
                Reply errorReply = (Reply) this.second;
                // Case 19: the type checks run in this order and the first match picks the code.
                // Any exception matching none of the three types gets the generic error.
                if (exc instanceof AlreadyStartedException) {
                    errorReply.error("MOBILE_SCANNER_ALREADY_STARTED_ERROR", "The scanner was already started.", null);
                    return;
                } else if (exc instanceof CameraException) {
                    errorReply.error("MOBILE_SCANNER_CAMERA_ERROR", "An error occurred when opening the camera.", null);
                    return;
                } else if (exc instanceof NoCameraException) {
                    errorReply.error("MOBILE_SCANNER_NO_CAMERA_ERROR", "No cameras available.", null);
                    return;
                } else {
                    errorReply.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null);
                    return;
                }
            case 20:
                TaskEvent taskEvent = (TaskEvent) this.first;
                ((Dispatcher) this.second).dispatch(taskEvent);
                return;
            case 21:
                CameraHost cameraHost = (CameraHost) this.first;
                Completer completer = (Completer) this.second;
                // Case 21: tears down the camera host. It stops the pipeline, then shuts down the
                // serial executor and the handler thread, and finally completes the completer with
                // null. If any step throws, the completer is never set.
                Pipeline pipeline = cameraHost.pipeline;
                // Stops the pipeline only once
                if (!pipeline.stopped.getAndSet(true)) {
                    // The collector is marked inactive before its current item, count and items
                    // are cleared under its lock.
                    FrameCollector collector = pipeline.collector;
                    collector.getClass();
                    collector.active = false;
                    synchronized (collector.lock) {
                        collector.current = null;
                        collector.count = 0;
                        collector.items.clear();
                    }
                    PresenceSource presenceSource = pipeline.presenceSource;
                    presenceSource.getClass();
                    Log.i("PipePresenceSrc", "Stopping camera ID flow collection.");
                    // compareAndSet means the collection job is cancelled and dropped at most
                    // once, even if stop paths race.
                    if (presenceSource.collecting.compareAndSet(true, false)) {
                        Cancellable job = presenceSource.collectJob;
                        if (job != null) {
                            job.cancel(null);
                        }
                        presenceSource.collectJob = null;
                    }
                    // Only a monitor that was already created is closed here. If it is found
                    // closed already, IllegalStateException is thrown inside the lock and the
                    // remaining teardown does not run.
                    if (pipeline.monitor.isInitialized()) {
                        Monitor monitor = (Monitor) pipeline.monitor.getValue();
                        synchronized (monitor.lock) {
                            if (!monitor.closed) {
                                monitor.owner.reference.get().close();
                                monitor.closed = true;
                            } else {
                                throw new IllegalStateException("Check failed.");
                            }
                        }
                    }
                }
                // The executor and thread are shut down only when a handler thread exists. The
                // executor is shut down only if it is a SerialExecutor that is still running,
                // checked under its lock so it is shut down at most once.
                if (cameraHost.handlerThread != null) {
                    Executor executor = cameraHost.executor;
                    if (executor instanceof SerialExecutor) {
                        SerialExecutor serialExecutor = (SerialExecutor) executor;
                        synchronized (serialExecutor.lock) {
                            if (!serialExecutor.service.isShutdown()) {
                                serialExecutor.service.shutdown();
                            }
                        }
                    }
                    cameraHost.handlerThread.quit();
                }
                completer.set(null);
                return;
            case 22:
                Releasable firstReleasable = (Releasable) this.first;
                Releasable secondReleasable = (Releasable) this.second;
                firstReleasable.release();
                if (secondReleasable != null) {
                    secondReleasable.release();
                    return;
                }
                return;
            case 23:
                FrameEvent frameEvent = (FrameEvent) this.first;
                ((Dispatcher) this.second).dispatch(frameEvent);
                return;
            case 24:
                ((StateListener) this.first).onState((CameraState) this.second);
                return;
            case 25:
                // Case 25: the first line decides the path. A status line is handled as a response
                // to one of the client's requests; any other first line must be a request line and
                // is answered with 405.
                RtspHandler rtspHandler = (RtspHandler) this.first;
                FixedList lines = (FixedList) this.second;
                RtspClient client = rtspHandler.client;
                client.getClass();
                MessageChannel sender = client.sender;
                SparseArray pendingRequests = client.pendingRequests;
                Pattern statusPattern = RtspParser.STATUS_LINE;
                if (statusPattern.matcher((CharSequence) lines.get(0)).matches()) {
                    // Response to a request sent earlier
                    Matcher matcher = statusPattern.matcher((CharSequence) lines.get(0));
                    Guard.requireArgument(matcher.matches());
                    String statusText = matcher.group(1);
                    statusText.getClass();
                    // Group 1 of the status pattern is the numeric code; a non-numeric value
                    // throws NumberFormatException here, outside the try below.
                    int status = Integer.parseInt(statusText);
                    // A blank line separates headers from body and must come after the status
                    // line. Example: ["RTSP/1.0 200 OK", "CSeq: 3", "", "v=0"] gives bodyStart 2,
                    // header lines [1,2) and body "v=0".
                    int bodyStart = lines.indexOf("");
                    Guard.requireArgument(bodyStart > 0);
                    List headerLines = lines.subList(1, bodyStart);
                    Container headerContainer = new Container(28);
                    headerContainer.addLines(headerLines);
                    RtspHeaderSet headers = new RtspHeaderSet(headerContainer);
                    // The body is every line after the blank line, joined with the protocol line
                    // break; with nothing after the blank line, it is empty.
                    String body = new LineJoiner(RtspParser.LINE_BREAK).join(lines.subList(bodyStart + 1, lines.size()));
                    String cseqText = headers.get("CSeq");
                    cseqText.getClass();
                    int cseq = Integer.parseInt(cseqText);
                    SessionListener sessionListener = client.listener;
                    // Responses are matched to requests by CSeq. An unknown CSeq is ignored, and
                    // removing the match means a repeated response with the same CSeq is ignored
                    // too.
                    PendingRequest pendingRequest = (PendingRequest) pendingRequests.get(cseq);
                    if (pendingRequest == null) {
                        return;
                    }
                    pendingRequests.remove(cseq);
                    int method = pendingRequest.method;
                    Exception failure;
                    try {
                        // On 200, the follow-up depends on the method of the matched request; the
                        // methods listed next need none.
                        if (status == 200) {
                            switch (method) {
                                case 1:
                                case 3:
                                case 7:
                                case 8:
                                case 9:
                                case 11:
                                case 12:
                                    return;
                                case 2:
                                    // The response body is parsed as SDP and handed back to this
                                    // handler's process(), wrapped in a new kind 1 handler.
                                    rtspHandler.process(new RtspHandler(1, headers, SdpReader.parse(body)));
                                    return;
                                case 4:
                                    // Once a keep-alive exists, this response changes nothing.
                                    // Otherwise the next request is sent if the Public list is
                                    // empty or contains method 2, and is refused with an error if
                                    // not.
                                    FixedList publicMethods = FixedList.copyOf(RtspParser.parseMethods(headers.get("Public")));
                                    if (client.keepAlive != null) {
                                        return;
                                    }
                                    if (!publicMethods.isEmpty() && !publicMethods.contains(2)) {
                                        sessionListener.onError("DESCRIBE not supported.", null);
                                        return;
                                    }
                                    sender.getClass();
                                    sender.send(sender.build(2, client.sessionId, FixedMap.create(1, new Object[]{"Accept", "application/sdp"}, null), client.uri));
                                    return;
                                case 5:
                                    rtspHandler.complete();
                                    return;
                                case 6:
                                    String range = headers.get("Range");
                                    // A missing Range header falls back to TimeRange.DEFAULT; its
                                    // start in ms is converted to µs below.
                                    TimeRange timeRange = range == null ? TimeRange.DEFAULT : TimeRange.parse(range);
                                    ArrayBackedList rtpInfo;
                                    try {
                                        String rtpInfoHeader = headers.get("RTP-Info");
                                        if (rtpInfoHeader == null) {
                                            rtpInfo = ArrayBackedList.EMPTY;
                                        } else {
                                            rtpInfo = RtpInfoReader.parse(client.uri, rtpInfoHeader);
                                        }
                                    } catch (ParseError parseFailure) {
                                        rtpInfo = ArrayBackedList.EMPTY;
                                    }
                                    FixedList rtpInfoList = FixedList.copyOf(rtpInfo);
                                    // Allowed only from state 1 or 2 and leaves the client in
                                    // state 2, so a repeated response of this kind is accepted.
                                    Guard.requireState(client.state == 1 || client.state == 2);
                                    client.state = 2;
                                    if (client.keepAlive == null) {
                                        // The keep-alive fires at half the session timeout, for
                                        // example 60000 ms gives a 30000 ms delay. It is created
                                        // only once, and its scheduled flag prevents posting it
                                        // twice.
                                        long delayMs = client.timeoutMs / 2L;
                                        KeepAlive keepAlive = new KeepAlive(client, delayMs);
                                        client.keepAlive = keepAlive;
                                        if (!keepAlive.scheduled) {
                                            keepAlive.scheduled = true;
                                            keepAlive.handler.postDelayed(keepAlive, delayMs);
                                        }
                                    }
                                    client.pendingSeekUs = -9223372036854775807L;
                                    client.playbackListener.onPlaybackStarted(MediaUtil.msToUs(timeRange.startMs), rtpInfoList);
                                    return;
                                case 10:
                                    String sessionHeader = headers.get("Session");
                                    String transportHeader = headers.get("Transport");
                                    // Both the Session and Transport headers are required; if
                                    // either is missing, the ParseError is caught below and
                                    // reported as a SessionException.
                                    if (sessionHeader != null) {
                                        if (transportHeader != null) {
                                            SessionInfo sessionInfo = RtspParser.parseSession(sessionHeader);
                                            // Refused when the client is in state -1. Otherwise
                                            // the client moves to state 1, stores the session id
                                            // and timeout, and starts the next step.
                                            Guard.requireState(client.state != -1);
                                            client.state = 1;
                                            client.sessionId = sessionInfo.id;
                                            client.timeoutMs = sessionInfo.timeoutMs;
                                            client.startNext();
                                            return;
                                        }
                                    }
                                    throw ParseError.malformed("Missing mandatory session or transport header", null);
                                default:
                                    // An unlisted method throws IllegalStateException, which the
                                    // catch clauses below do not handle, so it leaves run().
                                    throw new IllegalStateException();
                            }
                        } else if (status != 401) {
                            if (status != 461) {
                                if (status != 301 && status != 302) {
                                    RtspClient.fail(client, new SessionException(RtspParser.methodName(method) + " " + status));
                                    return;
                                }
                                // A redirect resets the state to 0 unless it is -1, moves to the
                                // new URI, and takes credentials from that URI when it has any. It
                                // then sends a fresh method 2 request with Accept application/sdp.
                                if (client.state != -1) {
                                    client.state = 0;
                                }
                                String location = headers.get("Location");
                                if (location == null) {
                                    sessionListener.onError("Redirection without new location.", null);
                                    return;
                                }
                                client.uri = Uri.parse(location);
                                Credentials credentials = RtspParser.credentialsOf(client.uri);
                                if (credentials != null) {
                                    client.credentials = credentials;
                                }
                                sender.getClass();
                                sender.send(sender.build(2, client.sessionId, FixedMap.create(1, new Object[]{"Accept", "application/sdp"}, null), client.uri));
                                return;
                            }
                            String message = RtspParser.methodName(method) + " " + status;
                            // A 461 fails with TransportError only when the request was method 10
                            // and its Transport header lacks "TCP"; otherwise it fails with
                            // SessionException.
                            String transport = pendingRequest.headers.get("Transport");
                            transport.getClass();
                            RtspClient.fail(client, method == 10 && !transport.contains("TCP") ? new TransportError(message) : new SessionException(message));
                            return;
                        } else if (client.credentials != null && !client.authAttempted) {
                            FixedList authHeaders = headers.values.valuesFor(RtspHeaderSet.normalizeName("WWW-Authenticate"));
                            if (!authHeaders.isEmpty()) {
                                // Each header is parsed in turn, stopping at the first one of kind
                                // 2; if none has that kind, the last one parsed is kept.
                                for (int i = 0; i < authHeaders.size(); i++) {
                                    client.authInfo = RtspParser.parseAuthHeader((String) authHeaders.get(i));
                                    if (client.authInfo.kind == 2) {
                                        break;
                                    }
                                }
                                sender.resendLast();
                                client.authAttempted = true;
                                return;
                            }
                            throw ParseError.malformed("Missing WWW-Authenticate header in a 401 response.", null);
                        } else {
                            RtspClient.fail(client, new SessionException(RtspParser.methodName(method) + " " + status));
                            return;
                        }
                    } catch (ParseError e) {
                        // ParseError and IllegalArgumentException thrown while handling the
                        // response both end as a SessionException that wraps them.
                        failure = e;
                    } catch (IllegalArgumentException e) {
                        failure = e;
                    }
                    RtspClient.fail(client, new SessionException(failure));
                    return;
                } else {
                    // Request from the server, answered with 405 Method Not Allowed
                    Matcher requestMatcher = RtspParser.REQUEST_LINE.matcher((CharSequence) lines.get(0));
                    Guard.requireArgument(requestMatcher.matches());
                    String methodText = requestMatcher.group(1);
                    methodText.getClass();
                    RtspParser.parseMethod(methodText);
                    String uriText = requestMatcher.group(2);
                    uriText.getClass();
                    Uri.parse(uriText);
                    int bodyStart = lines.indexOf("");
                    Guard.requireArgument(bodyStart > 0);
                    List requestHeaderLines = lines.subList(1, bodyStart);
                    Container requestContainer = new Container(28);
                    requestContainer.addLines(requestHeaderLines);
                    RtspHeaderSet requestHeaders = new RtspHeaderSet(requestContainer);
                    new LineJoiner(RtspParser.LINE_BREAK).join(lines.subList(bodyStart + 1, lines.size()));
                    String requestCseqText = requestHeaders.get("CSeq");
                    requestCseqText.getClass();
                    int requestCseq = Integer.parseInt(requestCseqText);
                    RtspClient owner = (RtspClient) sender.attachment;
                    // The 405 response carries the client's agent and session id and echoes the
                    // request's CSeq.
                    Container responseContainer = new Container(owner.agent, owner.sessionId, requestCseq);
                    MessageChannel response = new MessageChannel(405, new RtspHeaderSet(responseContainer), "");
                    RtspHeaderSet responseHeaders = (RtspHeaderSet) response.headers;
                    int responseStatus = response.number;
                    Guard.requireArgument(responseHeaders.get("CSeq") != null);
                    ListBuilder builder = new ListBuilder(4);
                    String reason;
                    // Maps the response code to its reason phrase for the status line.
                    switch (responseStatus) {
                        case 200:
                            reason = "OK";
                            break;
                        case 301:
                            reason = "Move Permanently";
                            break;
                        case 302:
                            reason = "Move Temporarily";
                            break;
                        case 400:
                            reason = "Bad Request";
                            break;
                        case 401:
                            reason = "Unauthorized";
                            break;
                        case 404:
                            reason = "Not Found";
                            break;
                        case 405:
                            reason = "Method Not Allowed";
                            break;
                        case 454:
                            reason = "Session Not Found";
                            break;
                        case 455:
                            reason = "Method Not Valid In This State";
                            break;
                        case 456:
                            reason = "Header Field Not Valid";
                            break;
                        case 457:
                            reason = "Invalid Range";
                            break;
                        case 461:
                            reason = "Unsupported Transport";
                            break;
                        case 500:
                            reason = "Internal Server Error";
                            break;
                        case 505:
                            reason = "RTSP Version Not Supported";
                            break;
                        // With no reason phrase, responseLines stays null and that null is what
                        // gets sent.
                        default:
                            StatusCheck.fail();
                            reason = null;
                            break;
                    }
                    ArrayBackedList responseLines = null;
                    if (reason != null) {
                        // The lines are the status line, one "Name: value" line per header value,
                        // a blank line and the body; for example "RTSP/1.0 405 Method Not
                        // Allowed", "CSeq: 5", "", "".
                        builder.add("RTSP/1.0 " + responseStatus + " " + reason);
                        MultiValueMap headerValues = responseHeaders.values;
                        Iterator it = headerValues.map.keySet().iterator();
                        while (it.hasNext()) {
                            String headerName = (String) it.next();
                            FixedList valuesForName = headerValues.valuesFor(headerName);
                            for (int i = 0; i < valuesForName.size(); i++) {
                                builder.add(String.format(Locale.US, "%s: %s", headerName, valuesForName.get(i)));
                            }
                        }
                        builder.add("");
                        builder.add((String) response.attachment);
                        responseLines = builder.build();
                    }
                    owner.output.send(responseLines);
                    // Keeps the sender's next number past the server's CSeq: a number of 3 with
                    // server CSeq 7 becomes 8, while 10 stays 10.
                    sender.number = Math.max(sender.number, requestCseq + 1);
                    return;
                }
            case 26:
                RtspWriter rtspWriter = (RtspWriter) this.first;
                byte[] data = (byte[]) this.second;
                rtspWriter.getClass();
                // A write failure is reported to the writer's listener.
                try {
                    // Case 26: writes the bytes. A failure is passed to the listener with its
                    // message; with no listener, it is dropped.
                    rtspWriter.output.write(data);
                    return;
                } catch (Exception writeError) {
                    if (rtspWriter.listener != null) {
                        rtspWriter.listener.onError(writeError.getMessage(), writeError);
                    }
                    return;
                }
            case 27:
                Subscription subscription = (Subscription) this.first;
                Object eventValue = this.second;
                // Case 27: passes second, unchanged, to the subscription's listener.
                subscription.listener.onEvent(eventValue);
                return;
            case 28:
                ((FontCallback) this.first).onTypeface((Typeface) this.second);
                return;
            default:
                ((ValueConsumer) this.first).accept(this.second);
                return;
        }
    }
}
