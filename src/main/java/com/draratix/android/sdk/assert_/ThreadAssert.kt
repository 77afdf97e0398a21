package com.draratix.android.sdk.assert_

import android.os.Looper
import com.draratix.android.sdk.analytics.ClientErrorController
import com.draratix.android.sdk.utility.DraraTixLog
import com.draratix.android.sdk.utility.ErrorType

/**
 * An interface for reporting errors in parts of the SDK that are executed on the incorrect thread.
 */
interface ThreadAssert {

    /**
     * When null, the thread checks report nothing and shouldNeverBeCalled only logs.
     */
    var clientErrorController: ClientErrorController?

    /**
     * Message to log or report when an unexpected scenario is encountered.
     */
    fun shouldNeverBeCalled(errorMessage: String) {
        DraraTixLog.e(errorMessage)
        clientErrorController?.reportError(
            ErrorType.HYPRErrorTypeShouldNeverHappen,
            "THIS SHOULD NEVER BE CALLED! $errorMessage", 5)
    }

    /**
     * Reports an error if currently not running on the main thread
     */
    fun runningOnMainThread() {
        // Looper.myLooper() is null on a thread without a looper, so any such thread counts as not
        // the main thread and gets reported.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            clientErrorController?.reportError(ErrorType.HYPRErrorTypeSDKInternalError,
                // get the method in the caller above us
                getErrorMessage("Main"), 5)
        }
    }

    /**
     * Reports an error if currently running on the main thread
     */
    fun runningOnBackgroundThread() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            clientErrorController?.reportError(ErrorType.HYPRErrorTypeSDKInternalError,
                getErrorMessage("Background Thread"), 5)
        }
    }

    private fun getErrorMessage(threadName: String): String {
        val stacks = Thread.currentThread().stackTrace
        var method: String? = null
        var className: String? = null
        // Stays -1, and method and className stay null, when the stack is too shallow to hold a
        // caller frame.
        var lineNumber = -1
        // index 3 skips the frames of the stack trace call and this interface to reach the caller
        if (stacks.count() > 3) {
            val caller = stacks[3]
            method = caller.methodName
            className = caller.className
            lineNumber = caller.lineNumber
        }
        // Null method or class names are formatted as "null".
        return String.format(
            "Method %s must called on the %s Thread. But was calling on the %s thread. Class: %s, line: %d",
            method,
            threadName,
            Thread.currentThread().name,
            className,
            lineNumber
        )
    }
}
