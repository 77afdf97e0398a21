/*
 * Returns a new ActivityManager.MemoryInfo on each call, filled in by the activity manager of
 * Unity's current activity.
 */
package com.obvero;

import android.app.ActivityManager;
import android.content.Context;

import com.unity3d.player.UnityPlayer;

public class MemoryPlugin 
{
    public static ActivityManager.MemoryInfo getMemoryInfo()
    {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager)UnityPlayer.currentActivity.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }
}
