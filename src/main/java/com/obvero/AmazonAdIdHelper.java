/*
 * Reads the advertising id from the system secure settings, but only on devices whose manufacturer
 * is Amazon. It returns null on other devices, when the user limits ad tracking, or when any
 * lookup throws.
 */
package com.obvero;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class AmazonAdIdHelper {
    static String LogTag = "AmazonAdIdHelper";

    public static boolean isAmazonManufacturer() {
        return Build.MANUFACTURER.toLowerCase().equals("amazon");
    }

    public static String getAdvertisementId() {
        try {
            if (!isAmazonManufacturer()) {
                return null;
            }

            ContentResolver contentResolver = UnityPlayer.currentActivity.getContentResolver();
            // Settings.Secure.getInt without a default throws when the setting is absent, which
            // lands in the catch block and yields null; any nonzero value means tracking is
            // limited.
            boolean limitedAdTracking = Settings.Secure.getInt(contentResolver, "limit_ad_tracking") != 0;
            String adId = null;
            if (!limitedAdTracking) {
                adId = Settings.Secure.getString(contentResolver, "advertising_id");
            }
            else {
                Log.w(LogTag, "User tracking for ads is not allowed");
            }
            Log.i(LogTag, String.format("Advertising Id = %s", adId));
            return adId;
        }
        catch (Exception e) {
            Log.e(LogTag, "Exception when trying to get AdId, e: " + e);
            return null;
        }
    }
}
