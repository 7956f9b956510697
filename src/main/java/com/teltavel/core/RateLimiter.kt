package com.teltavel.core

import kotlin.math.min

/**
 * A small token-bucket rate limiter. [clock] (nanoseconds) is injectable so the
 * logic is unit-testable with a fake clock.
 */
class RateLimiter(
    private val burst: Int,
    private val perSecond: Double,
    private val clock: () -> Long = System::nanoTime,
) {
    private var tokens = burst.toDouble()
    private var last = clock()

    @Synchronized
    fun tryAcquire(): Boolean {
        val now = clock()
        val elapsedSec = (now - last) / 1e9
        last = now
        // Refill is scaled by elapsed time and capped at burst. With burst 5 and 2 per second, 10
        // idle seconds still leave only 5 tokens.
        tokens = min(burst.toDouble(), tokens + elapsedSec * perSecond)
        if (tokens < 1.0) return false
        tokens -= 1.0
        return true
    }
}
