/*
 * Reports the device locale as a tag: the system's first configured locale on API 24+, else the
 * default locale's language plus its country when present.
 */
package com.obvero.languageCode;

import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class LanguageCode {
    public String getDefaultLocale() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            return Resources.getSystem().getConfiguration().getLocales().get(0).toLanguageTag();
        }else{
            Locale deviceLocale = Locale.getDefault();
            String country = deviceLocale.getCountry();
            if (country == null || country.isEmpty()) {
                return deviceLocale.getLanguage();
            }
            // Language en and country US give en-US.
            return deviceLocale.getLanguage() + "-" + country;
        }
    }
}
