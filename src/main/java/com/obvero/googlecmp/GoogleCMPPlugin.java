/*
 * Drives Google's User Messaging Platform consent flow for a Unity game. init starts one consent
 * info update and reports its end to the Unity object GoogleCMPCallback, and the static flag
 * requestConsentInfoUpdateFinished lets Unity poll for the same event. After the update,
 * getConsentRequired and showCMPPopup read the consent status from a ConsentInformation fetched
 * for Unity's current activity. showCMPPopup loads and shows the form on the main thread, then
 * sends OnFormPresentationFinished with the stored TC string when consent was obtained, or an
 * empty string otherwise.
 */
package com.obvero.googlecmp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.unity3d.player.UnityPlayer;

public class GoogleCMPPlugin
{
    private static final String TAG = "[TDSSDK][GoogleCMP]";
    /**
     * Set before the request starts and never cleared, so only the first init call in the process
     * issues a consent info update, even if that update fails.
     */
    private static boolean initialized = false;
    /**
     * Becomes true when the update ends either way, so it signals completion, not success; it
     * stays false until the asynchronous callback runs.
     */
    private static boolean requestConsentInfoUpdateFinished = false;

    /**
     * Logs the current status by name, falling back to the raw integer for a value outside the
     * four known constants.
     */
    private static void printStatus(ConsentInformation consentInformation)
    {
        switch (consentInformation.getConsentStatus())
        {
            case ConsentInformation.ConsentStatus.UNKNOWN:
                Log.i(TAG, "Consent status Unknown");
                break;
            case ConsentInformation.ConsentStatus.NOT_REQUIRED:
                Log.i(TAG, "Consent status NotRequired");
                break;
            case ConsentInformation.ConsentStatus.REQUIRED:
                Log.i(TAG, "Consent status Required");
                break;
            case ConsentInformation.ConsentStatus.OBTAINED:
                Log.i(TAG, "Consent status Obtained");
                break;
            default:
                Log.i(TAG, "Consent status " + consentInformation.getConsentStatus());
                break;
        }
    }

    public static void init(Activity activity)
    {
        if (initialized)
        {
            return;
        }

        Log.i(TAG, "Init");

        initialized = true;
        
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        printStatus(consentInformation);
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
        .setTagForUnderAgeOfConsent(false)
        .build();
        Log.i(TAG, "RequestConsentInfoUpdate started");
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() 
                {
                    @Override
                    public void onConsentInfoUpdateSuccess() 
                    {
                        // Success and failure both send the same message with an empty argument,
                        // so Unity learns only that the update ended and must call
                        // getConsentRequired for the outcome.
                        requestConsentInfoUpdateFinished = true;
                        Log.i(TAG, "RequestConsentInfoUpdate finished successfully");
                        printStatus(consentInformation);
                        
                        UnityPlayer.UnitySendMessage("GoogleCMPCallback", "OnRequestConsentInfoUpdateFinished", "");
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() 
                {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) 
                    {
                        requestConsentInfoUpdateFinished = true;
                        Log.i(TAG, "RequestConsentInfoUpdate finished with error - code: " + formError.getErrorCode() + " message: " + formError.getMessage());
                        printStatus(consentInformation);

                        UnityPlayer.UnitySendMessage("GoogleCMPCallback", "OnRequestConsentInfoUpdateFinished", "");
                    }
                });
    }

    public static boolean getRequestConsentInfoUpdateFinished()
    {
        return requestConsentInfoUpdateFinished;
    }

    /**
     * Consent information is fetched again on each call; the answer is meaningful once
     * requestConsentInfoUpdateFinished has turned true.
     */
    public static boolean getConsentRequired()
    {
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(UnityPlayer.currentActivity);
        return consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED;
    }

    public static void showCMPPopup()
    {
        Log.i(TAG, "ShowCMPPopup");

        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(UnityPlayer.currentActivity);
        printStatus(consentInformation);

        // Any status but REQUIRED returns here without sending OnFormPresentationFinished, so a
        // Unity caller waiting for that message receives none in this case.
        if (consentInformation.getConsentStatus() != ConsentInformation.ConsentStatus.REQUIRED)
        {
            Log.i(TAG, "Consent status != required");
            return;
        }

        Log.i(TAG, "Form load started");
        // Loading and showing the consent form are posted to the main looper, since this method
        // may be called from Unity's thread rather than the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                UserMessagingPlatform.loadConsentForm(
                    UnityPlayer.currentActivity,
                    new UserMessagingPlatform.OnConsentFormLoadSuccessListener()
                    {
                        @Override
                        public void onConsentFormLoadSuccess(ConsentForm consentForm)
                        {
                            Log.i(TAG, "Form load finished successfully");
                            consentForm.show(
                                UnityPlayer.currentActivity,
                                new ConsentForm.OnConsentFormDismissedListener()
                                {
                                    @Override
                                    public void onConsentFormDismissed(FormError formError)
                                    {
                                        if (formError == null)
                                        {
                                            Log.i(TAG, "Form shown successfully");
                                        }
                                        else
                                        {
                                            Log.i(TAG, "Form shown with error - code: " + formError.getErrorCode() + " message: " + formError.getMessage());
                                        }

                                        printStatus(consentInformation);
                                        

                                        // Sends the IAB TCF consent string from default shared
                                        // preferences under IABTCF_TCString only when the status
                                        // is OBTAINED, with an empty string if the key is absent;
                                        // any other status sends an empty string.
                                        UnityPlayer.UnitySendMessage("GoogleCMPCallback", "OnFormPresentationFinished", consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED ? PreferenceManager.getDefaultSharedPreferences(UnityPlayer.currentActivity.getApplicationContext()).getString("IABTCF_TCString", "") : "");
                                    }
                                }
                            );
                        }
                    },
                    new UserMessagingPlatform.OnConsentFormLoadFailureListener()
                    {
                        @Override
                        public void onConsentFormLoadFailure(FormError formError)
                        {
                            Log.i(TAG, "Form load finished with error - code: " + formError.getErrorCode() + " message: " + formError.getMessage());
                            // A load failure sends the same empty result as consent that was not
                            // obtained, so Unity cannot tell the two apart from the message alone.
                            UnityPlayer.UnitySendMessage("GoogleCMPCallback", "OnFormPresentationFinished", "");
                        }
                    }
                );
            }
        });
    }
}
