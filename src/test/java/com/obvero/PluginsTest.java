/*
 * Exercises the Unity plug-ins against Robolectric's simulated device: the Amazon advertising id,
 * installed-package checks, memory info, push token, IDFA, default locale and app set id. Plug-ins
 * that answer asynchronously are checked by awaiting the message that UnitySendMessage logged for
 * Unity; the others are checked by their return values.
 */
package com.obvero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.obvero.idfaplugin.IDFAPlugin;
import com.obvero.languageCode.LanguageCode;
import com.obvero.setappidplugin.SetAppIdPlugin;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest {
    private Activity activity;

    @Before
    public void setUp() {
        // Each test gets a fresh activity, which is also stored as UnityPlayer.currentActivity.
        activity = UnityHost.start();
    }

    @Test
    public void amazonAdIdIsReadOnlyOnAmazonWithTrackingAllowed() {
        ContentResolver resolver = activity.getContentResolver();
        // The id is returned only when the manufacturer is Amazon, advertising_id is set and
        // limit_ad_tracking is 0; each later step breaks one condition and expects null.
        ShadowBuild.setManufacturer("Amazon");
        assertNull(AmazonAdIdHelper.getAdvertisementId());
        Settings.Secure.putString(resolver, "advertising_id", "amazon-ad-id");
        Settings.Secure.putInt(resolver, "limit_ad_tracking", 0);
        assertEquals("amazon-ad-id", AmazonAdIdHelper.getAdvertisementId());
        Settings.Secure.putInt(resolver, "limit_ad_tracking", 1);
        assertNull(AmazonAdIdHelper.getAdvertisementId());
        Settings.Secure.putInt(resolver, "limit_ad_tracking", 0);
        ShadowBuild.setManufacturer("Google");
        assertNull(AmazonAdIdHelper.getAdvertisementId());
    }

    @Test
    public void crossPromoCheckFindsInstalledPackagesOnly() {
        // The test app's own package is installed, so it serves as the positive case.
        assertTrue(CrossPromoAppCheck.check(activity.getPackageName()));
        assertFalse(CrossPromoAppCheck.check("com.obvero.not.installed"));
    }

    @Test
    public void memoryInfoComesFromTheDevice() {
        ActivityManager.MemoryInfo device = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4 GiB and 1L << 30 is 1 GiB; the plug-in must pass on the shadowed
        // ActivityManager's values unchanged.
        device.totalMem = 4L << 30;
        device.availMem = 1L << 30;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(device);
        ActivityManager.MemoryInfo memoryInfo = MemoryPlugin.getMemoryInfo();
        assertEquals(4L << 30, memoryInfo.totalMem);
        assertEquals(1L << 30, memoryInfo.availMem);
    }

    @Test
    public void pushTokenFailureSendsEmptyToken() throws Exception {
        // The token fetch is expected to fail here, and the callback then carries an empty string.
        UnityHost.initFirebase(activity);
        PushTokenUtils.getPushToken();
        assertEquals("", UnityHost.awaitMessage("PushTokenCallback", "OnPushTokenReceived"));
    }

    @Test
    public void idfaWithoutPlayServicesSendsError() throws Exception {
        // Without Play Services the callback is OnError with an empty message, and nothing is
        // cached.
        IDFAPlugin.getIDFA();
        assertEquals("", UnityHost.awaitMessage("IDFAPluginAndroidCallback", "OnError"));
        assertNull(IDFAPlugin.getCachedIDFA());
    }

    @Test
    @Config(qualifiers = "fr-rCA")
    public void defaultLocaleIsTheFirstDeviceLocale() {
        // The configured locale fr-rCA becomes the tag fr-CA.
        assertEquals("fr-CA", new LanguageCode().getDefaultLocale());
    }

    @Test
    public void defaultLocaleBeforeNougatDropsAMissingCountry() {
        // With SDK_INT at Marshmallow the default Locale is used: pt alone gives "pt" and pt with
        // BR gives "pt-BR", so an empty country adds no hyphen.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        Locale.setDefault(new Locale("pt"));
        assertEquals("pt", new LanguageCode().getDefaultLocale());
        Locale.setDefault(new Locale("pt", "BR"));
        assertEquals("pt-BR", new LanguageCode().getDefaultLocale());
    }

    @Test
    public void setAppIdIsSentAndCached() throws Exception {
        // The id sent to Unity and the cached id must be the same string.
        SetAppIdPlugin.getSetAppId();
        String appSetId = UnityHost.awaitMessage("SetAppIdPluginAndroidCallback", "OnCompleted");
        assertFalse(appSetId.isEmpty());
        assertEquals(appSetId, SetAppIdPlugin.getCachedSetAppId());
    }
}
