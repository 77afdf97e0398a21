/*
 * Checks, under Robolectric, how ThreadAssert's checks behave through UnityHost.SdkComponent. A
 * wrong-thread call or shouldNeverBeCalled reports once to the client error controller, a
 * right-thread call reports nothing, and with no controller nothing is reported. Each report is
 * recorded as its type and message, so the assertions compare plain strings.
 */
package com.draratix.android.sdk.assert_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvero.UnityHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ThreadAssertTest {
    private final List<String> reports = new ArrayList<>();
    /**
     * JUnit builds a new instance for each test, so reports starts empty each time; the severity
     * is ignored.
     */
    private final ThreadAssert threadAssert = new UnityHost.SdkComponent((type, message, severity) -> reports.add(type + " " + message));

    /**
     * Joining before returning makes every report from the worker visible before the asserts run;
     * the thread name "worker" appears in the expected message.
     */
    private void onWorkerThread(Runnable checks) throws InterruptedException {
        Thread worker = new Thread(checks, "worker");
        worker.start();
        worker.join();
    }

    @Test
    public void mainThreadReportsOnlyTheBackgroundCheck() {
        threadAssert.runningOnMainThread();
        threadAssert.runningOnBackgroundThread();
        assertEquals(1, reports.size());
        // The expected message names the calling test method, here
        // mainThreadReportsOnlyTheBackgroundCheck.
        assertTrue(reports.get(0), reports.get(0).startsWith("HYPRErrorTypeSDKInternalError Method mainThreadReportsOnlyTheBackgroundCheck must called on the Background Thread Thread."));
    }

    @Test
    public void workerThreadReportsOnlyTheMainCheck() throws Exception {
        onWorkerThread(() -> {
            threadAssert.runningOnBackgroundThread();
            threadAssert.runningOnMainThread();
        });
        assertEquals(1, reports.size());
        assertTrue(reports.get(0), reports.get(0).contains(" must called on the Main Thread. But was calling on the worker thread."));
    }

    @Test
    public void shouldNeverBeCalledLogsAndReports() {
        // shouldNeverBeCalled logs the bare text under the DraraTix tag, but the report carries a
        // prefix.
        threadAssert.shouldNeverBeCalled("lost ad");
        assertEquals("lost ad", ShadowLog.getLogsForTag("DraraTix").get(0).msg);
        assertEquals(List.of("HYPRErrorTypeShouldNeverHappen THIS SHOULD NEVER BE CALLED! lost ad"), reports);
    }

    @Test
    public void noControllerReportsNothing() throws Exception {
        threadAssert.setClientErrorController(null);
        threadAssert.runningOnBackgroundThread();
        threadAssert.shouldNeverBeCalled("lost ad");
        onWorkerThread(threadAssert::runningOnMainThread);
        assertTrue(reports.isEmpty());
    }
}
