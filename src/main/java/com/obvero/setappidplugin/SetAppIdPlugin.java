/*
 * Fetches the Google Play services app set ID asynchronously and sends it to a Unity game object's
 * OnCompleted method, caching successful results. getSetAppId uses the current Unity activity as
 * context; getCachedSetAppId returns null until a request succeeds.
 */
package com.obvero.setappidplugin;

import android.content.Context;

import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Task;
import com.unity3d.player.UnityPlayer;

public class SetAppIdPlugin {
    private static String gameObjectName = "SetAppIdPluginAndroidCallback";
    /**
     * Volatile so the listener's write is visible to other threads reading it.
     */
    private static volatile String cachedResult;

    /**
     * Get the cached SetAppId
     * @Return
     *      the cached SetAppId
     */
    public static String getCachedSetAppId() {
        return cachedResult;
    }
    /**
     * Request the app set Id using the current Unity activity; the result is sent to Unity.
     */
    public static void getSetAppId() {
        getSetAppIdWithContext(UnityPlayer.currentActivity);
    }

    public static void getSetAppIdWithContext(Context context) {
        Task<AppSetIdInfo> task = AppSet.getClient(context).getAppSetIdInfo();
        task.addOnCompleteListener(completedTask -> {
            if(completedTask.isSuccessful()){
                AppSetIdInfo appSetIdInfo = completedTask.getResult();
                String appSetId = appSetIdInfo.getId();
                cachedResult = appSetId;
                UnityPlayer.UnitySendMessage(gameObjectName, "OnCompleted", appSetId);
            } else {
                // Failure sends an empty string and leaves any earlier cached ID in place.
                UnityPlayer.UnitySendMessage(gameObjectName, "OnCompleted", "");
            }
        });

    }
}
