/*
 * Checks which lines InAppReview logs under the [TDSSDK] tag, depending on whether the Play Store
 * package is installed.
 */
package com.obvero.inappreview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.obvero.UnityHost;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InAppReviewTest {
    /**
     * Idling the main looper runs the completion listeners, which the tasks post there, before the
     * log is read.
     */
    private static List<String> requestReview() {
        new InAppReview().RequestReview();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag("[TDSSDK]").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void bothFlowsSucceedWithThePlayStoreInstalled() {
        Activity activity = UnityHost.start();
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        // With com.android.vending installed, requestReviewFlow succeeds and the launch follows.
        shadowOf(activity.getPackageManager()).installPackage(playStore);
        assertEquals(List.of("ReviewManager.requestReviewFlow() success", "ReviewManager.launchReviewFlow() success"), requestReview());
    }

    @Test
    public void withoutThePlayStoreTheErrorCodeIsLogged() {
        UnityHost.start();
        // A missing Play Store fails the request with code -1, and no launch is logged after it.
        assertEquals(List.of("ReviewManager.requestReviewFlow() failed with error code -1"), requestReview());
    }
}
