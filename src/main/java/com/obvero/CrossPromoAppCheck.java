/*
 * Reports whether a package with the given name is installed by asking the package manager for its
 * info and treating NameNotFoundException as not installed.
 */
package com.obvero;

import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayer;

public class CrossPromoAppCheck
{

    public static boolean check(String packageName) 
    {
        try {
            UnityPlayer.currentActivity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
