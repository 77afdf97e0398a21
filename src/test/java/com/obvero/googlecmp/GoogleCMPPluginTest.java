/*
 * Checks GoogleCMPPlugin's consent flow from start to finish. Init asks for a consent update and
 * the answer is sent to Unity. showCMPPopup then loads and shows a form, whose choice is stored in
 * the default SharedPreferences and sent back as a TC string. Online, a fresh install needs
 * consent; offline, init still finishes, but no consent is required and no form appears.
 */
package com.obvero.googlecmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.obvero.UnityHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GoogleCMPPluginTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = UnityHost.start();
        // Each test is a new start of the game, in which Unity calls init once.
        ReflectionHelpers.setStaticField(GoogleCMPPlugin.class, "initialized", false);
        // Cleared as well, since a finished flag left by an earlier test would let the first
        // assertion pass untouched.
        ReflectionHelpers.setStaticField(GoogleCMPPlugin.class, "requestConsentInfoUpdateFinished", false);
    }

    @Test
    public void popupAfterInitStoresTheChoiceAndSendsItsTCString() throws Exception {
        GoogleCMPPlugin.init(activity);
        UnityHost.awaitMessage("GoogleCMPCallback", "OnRequestConsentInfoUpdateFinished");
        assertTrue(GoogleCMPPlugin.getRequestConsentInfoUpdateFinished());
        // No TC string is stored yet, so the update marks consent as required.
        assertTrue(GoogleCMPPlugin.getConsentRequired());

        GoogleCMPPlugin.showCMPPopup();
        // Idling runs the posted form load so the dialog exists; the negative button stores a
        // choice that begins with "0.".
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        String tcString = UnityHost.awaitMessage("GoogleCMPCallback", "OnFormPresentationFinished");
        assertFalse(tcString.isEmpty());
        assertEquals(PreferenceManager.getDefaultSharedPreferences(activity).getString("IABTCF_TCString", null), tcString);
        assertFalse(GoogleCMPPlugin.getConsentRequired());
    }

    @Test
    public void offlineInitFinishesWithoutRequiringConsent() throws Exception {
        // A null active network makes both the update and the form load fail with a no-connection
        // error.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        GoogleCMPPlugin.init(activity);
        UnityHost.awaitMessage("GoogleCMPCallback", "OnRequestConsentInfoUpdateFinished");
        assertTrue(GoogleCMPPlugin.getRequestConsentInfoUpdateFinished());
        assertFalse(GoogleCMPPlugin.getConsentRequired());

        GoogleCMPPlugin.showCMPPopup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
