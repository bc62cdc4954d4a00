/*
 * Fetches a fresh MemoryInfo on every call and evicts the memory cache when the system flags low
 * memory; a null cache instance is skipped, and the result is always false.
 */
package com.torlanix.base.router

import android.app.ActivityManager
import android.content.Context
import cache.MemoryCache

/**
 * Runs before each navigation: when the device is low on memory, it empties the memory cache
 * before the next screen opens. It never stops the navigation.
 */
class LowMemoryGlobalInterceptor {
    fun intercept(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        if (memoryInfo.lowMemory) {
            MemoryCache.instance?.evictAll()
        }
        return false
    }
}
