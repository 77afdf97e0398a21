/*
 * Runs every plug-in once in a single Robolectric test, so the output reads as one session. Each
 * asynchronous call is awaited before the next starts. This keeps the printed lines in call order
 * and lets later steps, such as showing the consent popup after init, depend on earlier ones.
 */
package com.obvero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.os.Looper;

import com.draratix.android.sdk.assert_.ThreadAssert;
import com.obvero.googlecmp.GoogleCMPPlugin;
import com.obvero.idfaplugin.IDFAPlugin;
import com.obvero.inappreview.InAppReview;
import com.obvero.languageCode.LanguageCode;
import com.obvero.setappidplugin.SetAppIdPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Does Unity's part: starts the activity, initialises Firebase as Firebase's Unity SDK does from
 * the app's settings, calls each plug-in and prints what it returned and what reached Unity.
 * Run it with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() throws Exception {
        // Echoes every log line to standard output, so the Unity messages and the DraraTix logs
        // appear among the printed results.
        ShadowLog.stream = System.out;
        Activity activity = UnityHost.start();
        UnityHost.initFirebase(activity);

        System.out.println("getAdvertisementId: " + AmazonAdIdHelper.getAdvertisementId());
        System.out.println("check: " + CrossPromoAppCheck.check(activity.getPackageName()));
        ActivityManager.MemoryInfo memoryInfo = MemoryPlugin.getMemoryInfo();
        System.out.println("getMemoryInfo: total " + memoryInfo.totalMem + " available " + memoryInfo.availMem);
        System.out.println("getDefaultLocale: " + new LanguageCode().getDefaultLocale());
        PushTokenUtils.getPushToken();
        UnityHost.awaitMessage("PushTokenCallback", "OnPushTokenReceived");
        IDFAPlugin.getIDFA();
        // The prefix "On" matches whichever callback arrives, OnError or another, because
        // awaitMessage compares with startsWith.
        UnityHost.awaitMessage("IDFAPluginAndroidCallback", "On");
        System.out.println("getCachedIDFA: " + IDFAPlugin.getCachedIDFA());
        SetAppIdPlugin.getSetAppId();
        UnityHost.awaitMessage("SetAppIdPluginAndroidCallback", "OnCompleted");
        System.out.println("getCachedSetAppId: " + SetAppIdPlugin.getCachedSetAppId());
        // RequestReview's outcome shows up in the echoed log rather than as a return value.
        new InAppReview().RequestReview();

        GoogleCMPPlugin.init(activity);
        // The popup below needs the consent update to have answered first.
        UnityHost.awaitMessage("GoogleCMPCallback", "OnRequestConsentInfoUpdateFinished");
        System.out.println("getRequestConsentInfoUpdateFinished: " + GoogleCMPPlugin.getRequestConsentInfoUpdateFinished());
        System.out.println("getConsentRequired: " + GoogleCMPPlugin.getConsentRequired());
        GoogleCMPPlugin.showCMPPopup();
        // Idling lets the posted form load run and the dialog appear; the positive button is the
        // Consent choice.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        UnityHost.awaitMessage("GoogleCMPCallback", "OnFormPresentationFinished");

        // This controller prints reports instead of recording them; on the main thread, only the
        // background check and shouldNeverBeCalled produce a line.
        ThreadAssert threadAssert = new UnityHost.SdkComponent((type, message, severity) -> System.out.println("reportError: " + type + " " + message));
        threadAssert.runningOnMainThread();
        threadAssert.runningOnBackgroundThread();
        threadAssert.shouldNeverBeCalled("example");
    }
}
