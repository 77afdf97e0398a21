package com.obvero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.draratix.android.sdk.analytics.ClientErrorController;
import com.draratix.android.sdk.assert_.ThreadAssert;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part for the tests and the example: starts the activity, initialises Firebase and
 * reads what reached UnitySendMessage.
 */
public final class UnityHost {
    /**
     * Uses ThreadAssert as the ad SDK's own classes do, with a client error controller handed in.
     */
    public static class SdkComponent implements ThreadAssert {
        /**
         * Only the controller accessors are here, so runningOnMainThread and the other checks must
         * be ThreadAssert's default methods.
         */
        private ClientErrorController clientErrorController;

        public SdkComponent(ClientErrorController clientErrorController) {
            this.clientErrorController = clientErrorController;
        }

        public ClientErrorController getClientErrorController() {
            return clientErrorController;
        }

        public void setClientErrorController(ClientErrorController clientErrorController) {
            this.clientErrorController = clientErrorController;
        }
    }

    public static Activity start() {
        // setup() runs create, start and resume, so the activity is already resumed when the
        // plug-ins see it.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        return UnityPlayer.currentActivity;
    }

    /**
     * As Firebase's Unity SDK does from the app's settings.
     */
    public static void initFirebase(Context context) {
        // Without a default FirebaseApp, FirebaseApp.getInstance() throws; a second call in the
        // same test throws because the default app already exists.
        FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                .setApplicationId("1:1234567890:android:0123456789abcdef")
                .setApiKey("AIzaSyExampleExampleExampleExampleExa")
                .setProjectId("obvero-example")
                .setGcmSenderId("1234567890")
                .build());
    }

    /**
     * Idles the main looper until gameObject.method has reached Unity, and returns its message.
     */
    public static String awaitMessage(String gameObject, String method) throws InterruptedException {
        String prefix = gameObject + "." + method;
        // 400 rounds with a 50 ms sleep give up after about 20 s of sleeping, plus the time spent
        // idling.
        for (int i = 0; i < 400; i++) {
            // Idling runs posted main-thread work, and that is where the callbacks reach
            // UnitySendMessage.
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
                // This is a prefix match, so the method "On" matches any callback starting with
                // On. The first logged match wins, including one left by an earlier call in the
                // same test.
                if (item.msg.startsWith(prefix)) {
                    // Strips "gameObject.method(" and the closing bracket: "A.B(x)" gives "x", and
                    // "A.B()" gives "".
                    return item.msg.substring(item.msg.indexOf('(') + 1, item.msg.length() - 1);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("Unity received no " + prefix);
    }
}
