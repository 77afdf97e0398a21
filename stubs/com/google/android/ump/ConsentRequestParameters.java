// Stand-in for the consent SDK's request parameters (an ad service that no registry here serves).
package com.google.android.ump;

/**
 * The stand-in's consent server answers every request alike, so no parameter is kept.
 */
public class ConsentRequestParameters
{
    public static class Builder
    {
        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent)
        {
            return this;
        }

        public ConsentRequestParameters build()
        {
            return new ConsentRequestParameters();
        }
    }
}
