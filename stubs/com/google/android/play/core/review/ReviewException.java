// Stand-in for the Play Store review service's error (a device service that no served package holds).
package com.google.android.play.core.review;

public class ReviewException extends Exception {
    static final int PLAY_STORE_NOT_FOUND = -1;

    private final int errorCode;

    ReviewException(int errorCode) {
        super("Review error code " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
