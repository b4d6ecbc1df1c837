/*
 * Holds the first-lock server reply, which StepLockOne caches whole.
 */
package com.velvidex.base.business.net.bean

data class LockOne(
    var lock: Boolean,
    var pkgSw: Boolean,
    var checkPackages: Set<String>
)
