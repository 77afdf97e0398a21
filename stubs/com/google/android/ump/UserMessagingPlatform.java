// Stand-in for the consent SDK's entry point (an ad service that no registry here serves).
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform
{
    public interface OnConsentFormLoadSuccessListener
    {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener
    {
        void onConsentFormLoadFailure(FormError formError);
    }

    public static ConsentInformation getConsentInformation(Context context)
    {
        return ConsentInformation.of(context);
    }

    /**
     * Answers on the main thread: a form, or an error when the device has no connection.
     */
    public static void loadConsentForm(Activity activity, OnConsentFormLoadSuccessListener onSuccess, OnConsentFormLoadFailureListener onFailure)
    {
        ConsentInformation consentInformation = ConsentInformation.of(activity);
        new Handler(Looper.getMainLooper()).post(() ->
        {
            if (!consentInformation.isOnline())
            {
                onFailure.onConsentFormLoadFailure(FormError.noConnection());
                return;
            }
            onSuccess.onConsentFormLoadSuccess(new ConsentForm(consentInformation));
        });
    }
}
