package com.draratix.android.sdk.utility

/**
 * The error types that the SDK reports.
 */
enum class ErrorType {
    /**
     * Reports carry these names as text, so renaming one changes what the tests match.
     */
    HYPRErrorTypeShouldNeverHappen,
    HYPRErrorTypeSDKInternalError
}
