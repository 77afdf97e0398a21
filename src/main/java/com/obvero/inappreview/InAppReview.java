/*
 * Starts the Google Play in-app review flow from Unity's current activity in two asynchronous
 * steps: requestReviewFlow obtains a ReviewInfo, and only on success is it passed to
 * launchReviewFlow. Outcomes are only logged, so Unity receives no callback about whether a review
 * was shown.
 */
package com.obvero.inappreview;

import android.util.Log;

import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.unity3d.player.UnityPlayer;

public class InAppReview {
    private static final String TAG = "[TDSSDK]";
    /**
     * This is an instance method, so the caller needs an InAppReview object, and a new review
     * manager is created on each call.
     */
    public void RequestReview() {
        ReviewManager manager = ReviewManagerFactory.create(UnityPlayer.currentActivity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(
                (task) -> {
                    if (task.isSuccessful()) {
                        Log.i(TAG, "ReviewManager.requestReviewFlow() success");
                        ReviewInfo reviewInfo = task.getResult();
                        Task<Void> flow = manager.launchReviewFlow(UnityPlayer.currentActivity, reviewInfo);
                        flow.addOnCompleteListener(flowTask -> {
                            if (flowTask.isSuccessful()) {
                                Log.i(TAG, "ReviewManager.launchReviewFlow() success");
                            } else {
                                Log.i(TAG, "ReviewManager.launchReviewFlow() failed with exception " + flowTask.getException());
                            }
                        });
                    } else {
                        // The failure is cast to ReviewException so that its Play error code can
                        // be logged.
                        int reviewErrorCode = ((ReviewException) task.getException()).getErrorCode();
                        Log.i(TAG, "ReviewManager.requestReviewFlow() failed with error code " + reviewErrorCode);
                    }
                });
    }
}
