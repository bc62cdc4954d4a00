/*
 * Holds a fragment permission requester and declares the outcomes a request reports; two of them
 * take actions as lambdas returning VoidValue.
 */
package com.torlanix.base.helper

import common.VoidValue
import errors.ErrorInfo
import kp.FragmentPermissionRequester

class PermissionHelper(val requester: FragmentPermissionRequester) {
    /** How a permission request ends. */
    interface Callback {
        fun onComplete()
        fun onCancel()
        fun onRetry()
        fun onDenied(callback: () -> VoidValue)
        fun onError(error: ErrorInfo)
        fun invokeIfNotBlocked(invocation: () -> VoidValue)
    }
}
