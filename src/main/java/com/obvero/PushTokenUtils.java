/*
 * Fetches the Firebase Cloud Messaging token asynchronously and delivers it to the Unity object
 * PushTokenCallback through OnPushTokenReceived; a failed fetch sends an empty string, so empty
 * means failure.
 */
package com.obvero;

import com.google.firebase.messaging.FirebaseMessaging;
import com.unity3d.player.UnityPlayer;

public class PushTokenUtils
{

    public static void getPushToken()
    {
        FirebaseMessaging.getInstance().getToken()
        .addOnCompleteListener(task ->
        {
            if (!task.isSuccessful())
            {
                UnityPlayer.UnitySendMessage("PushTokenCallback", "OnPushTokenReceived", "");
                return;
            }

            UnityPlayer.UnitySendMessage("PushTokenCallback", "OnPushTokenReceived", task.getResult());
        });
    }
}
