// Stand-in for the Play Store review service's flow handle (a device service that no served package holds).
package com.google.android.play.core.review;

public class ReviewInfo {
    ReviewInfo() {
    }
}
