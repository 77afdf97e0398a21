/*
 * Looks up the Google Play advertising id on a background thread and reports it to the Unity
 * object IDFAPluginAndroidCallback, through OnSuccess with the result or through OnError with an
 * empty string. A successful result is also kept in cachedResult, so Unity can read it later
 * through getCachedIDFA without waiting for a callback.
 */
package com.obvero.idfaplugin;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.unity3d.player.UnityPlayer;

public class IDFAPlugin {

    /**
     * Written by the worker thread and read from Unity's thread; null until a lookup succeeds.
     */
    static volatile String cachedResult;

    static String gameObjectName = "IDFAPluginAndroidCallback";


    public static String getCachedIDFA() {
        return cachedResult;
    }

    public static void getIDFA() {
        getIDFAWithContext(UnityPlayer.currentActivity);
    }

    public static void getIDFAWithContext(final Context context) {
        try {
            // The advertising id lookup blocks, so it runs off the calling thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                        // Joins the id and the limit-tracking flag with a semicolon, for example
                        // "abc;true"; a null info object gives "null;false".
                        cachedResult = String.format("%s;%s", adInfo != null ? adInfo.getId() : null, adInfo != null ? adInfo.isLimitAdTrackingEnabled() : false);
                        UnityPlayer.UnitySendMessage(gameObjectName, "OnSuccess", cachedResult);
                    } catch (Exception e) {
                        Log.e("Unity", "[IDFAPlugin] IDFAPlugin.getIDFA()" + Log.getStackTraceString(e));
                        UnityPlayer.UnitySendMessage(gameObjectName, "OnError", "");
                    }
                }
            }).start();
        } catch (Exception e) {
            Log.e("Unity", "[IDFAPlugin] IDFAPlugin.getIDFA()" + Log.getStackTraceString(e));
            UnityPlayer.UnitySendMessage(gameObjectName, "OnError", "");
        }
    }
}
