// Stand-in for the consent SDK's error (an ad service that no registry here serves).
package com.google.android.ump;

public class FormError
{
    static final int NO_CONNECTION = 1;

    private final int errorCode;
    private final String message;

    FormError(int errorCode, String message)
    {
        this.errorCode = errorCode;
        this.message = message;
    }

    static FormError noConnection()
    {
        return new FormError(NO_CONNECTION, "No network connection");
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public String getMessage()
    {
        return message;
    }
}
