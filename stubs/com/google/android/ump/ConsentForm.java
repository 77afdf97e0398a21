// Stand-in for the consent SDK's form (an ad service that no registry here serves).
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;

public class ConsentForm
{
    public interface OnConsentFormDismissedListener
    {
        void onConsentFormDismissed(FormError formError);
    }

    private final ConsentInformation consentInformation;

    ConsentForm(ConsentInformation consentInformation)
    {
        this.consentInformation = consentInformation;
    }

    /**
     * Shows a plain dialog with two choices; the choice is stored before the listener is called.
     */
    public void show(Activity activity, OnConsentFormDismissedListener onDismissed)
    {
        new AlertDialog.Builder(activity)
            .setMessage("May we and our partners use your data for personalised ads?")
            .setCancelable(false)
            .setPositiveButton("Consent", (dialog, which) ->
            {
                consentInformation.storeChoice(true);
                onDismissed.onConsentFormDismissed(null);
            })
            .setNegativeButton("Do not consent", (dialog, which) ->
            {
                consentInformation.storeChoice(false);
                onDismissed.onConsentFormDismissed(null);
            })
            .show();
    }
}
