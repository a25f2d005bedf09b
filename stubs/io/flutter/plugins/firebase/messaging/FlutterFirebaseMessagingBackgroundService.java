// Stand-in for the host framework's background message service, which cannot run here.
package io.flutter.plugins.firebase.messaging;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class FlutterFirebaseMessagingBackgroundService {
    public static final BackgroundExecutor flutterBackgroundExecutor = new BackgroundExecutor();

    public static class BackgroundExecutor {
        public final List intents = new ArrayList();

        /**
         * Stores the intent and releases the latch at once; no Dart handler runs.
         */
        public void executeDartCallbackInBackgroundIsolate(Intent intent, CountDownLatch latch) {
            intents.add(intent);
            if (latch != null) {
                latch.countDown();
            }
        }
    }
}
