package com.draratix.android.sdk.analytics

import com.draratix.android.sdk.utility.ErrorType

/**
 * The client error controller, which reports the SDK's errors.
 */
interface ClientErrorController {

    /**
     * Java tests implement this as a lambda, so it must keep exactly one method.
     */
    fun reportError(type: ErrorType, message: String, severity: Int)
}
