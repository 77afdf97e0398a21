// Stand-in for the consent SDK's form (an ad service that no registry here serves).
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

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
        DialogInterface.OnClickListener choice = (dialog, which) ->
        {
            consentInformation.storeChoice(which == DialogInterface.BUTTON_POSITIVE);
            onDismissed.onConsentFormDismissed(null);
        };
        new AlertDialog.Builder(activity)
            .setMessage("May we and our partners use your data for personalised ads?")
            .setCancelable(false)
            .setPositiveButton("Consent", choice)
            .setNegativeButton("Do not consent", choice)
            .show();
    }
}
