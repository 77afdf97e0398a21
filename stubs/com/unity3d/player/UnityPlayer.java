// Stand-in for Unity's player (the host engine, not rebuilt here): only what the plug-ins call.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer
{
    public static Activity currentActivity;

    /**
     * Unity delivers the message to the named game object; here each message is logged under the
     * tag "Unity" so that a run and a test see what Unity would receive.
     */
    public static void UnitySendMessage(String gameObject, String method, String message)
    {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
