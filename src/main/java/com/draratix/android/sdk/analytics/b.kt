package com.draratix.android.sdk.analytics

import com.draratix.android.sdk.utility.s

/**
 * The client error controller, which reports the SDK's errors.
 */
interface b {

    fun reportError(type: s, message: String, severity: Int)
}
