/*
 * Writes error messages to the Android log, tagged DraraTix.
 */
package com.draratix.android.sdk.utility

import android.util.Log

/**
 * The SDK's log.
 */
object DraraTixLog {

    @JvmStatic
    fun e(message: String) {
        Log.e("DraraTix", message)
    }
}
