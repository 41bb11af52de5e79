// Stand-in for store4 4.0.5's StoreDefaults: the served class calls Duration.Companion.hours(Int), which
// Kotlin 2's stdlib no longer has, so every StoreBuilder failed; the same defaults on today's kotlin.time.
package com.dropbox.android.external.store4

import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours

object StoreDefaults {
    val cacheTTL: Duration = 24.hours
    val cacheSize: Long = 100
    val memoryPolicy: MemoryPolicy<Any, Any> = MemoryPolicy.builder<Any, Any>()
        .setMaxSize(cacheSize)
        .setExpireAfterWrite(cacheTTL)
        .build()
}
