// Stand-in for the consent SDK's consent state (an ad service that no registry here serves).
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

/**
 * One per application. The user's choice lives in the app's default SharedPreferences; the status
 * stays UNKNOWN until an update has answered.
 */
public class ConsentInformation
{
    public static final class ConsentStatus
    {
        public static final int UNKNOWN = 0;
        public static final int REQUIRED = 1;
        public static final int NOT_REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener
    {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener
    {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    static final String TC_STRING_KEY = "IABTCF_TCString";
    private static ConsentInformation instance;

    private final Context context;
    private int consentStatus = ConsentStatus.UNKNOWN;

    private ConsentInformation(Context context)
    {
        this.context = context;
    }

    static synchronized ConsentInformation of(Context context)
    {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application)
        {
            instance = new ConsentInformation(application);
        }
        return instance;
    }

    public int getConsentStatus()
    {
        return consentStatus;
    }

    /**
     * Stands for the consent server and answers on the main thread.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params, OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure)
    {
        new Handler(Looper.getMainLooper()).post(() ->
        {
            if (!isOnline())
            {
                onFailure.onConsentInfoUpdateFailure(FormError.noConnection());
                return;
            }
            // This stub never answers NOT_REQUIRED, unlike UMP, which gives it where no consent is
            // needed.
            consentStatus = preferences().contains(TC_STRING_KEY) ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    boolean isOnline()
    {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Stores the user's choice as a TC string made of the choice and the time it was made.
     */
    void storeChoice(boolean consent)
    {
        String tcString = (consent ? "1." : "0.") + Long.toString(System.currentTimeMillis(), 36);
        preferences().edit().putString(TC_STRING_KEY, tcString).apply();
        consentStatus = ConsentStatus.OBTAINED;
    }

    private SharedPreferences preferences()
    {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
