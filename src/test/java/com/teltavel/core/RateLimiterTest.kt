package com.teltavel.core

import org.junit.Assert.assertEquals
import org.junit.Test

class RateLimiterTest {
    @Test fun burstThenRefillCappedAtBurst() {
        var now = 0L
        val limiter = RateLimiter(burst = 3, perSecond = 2.0) { now }
        fun take(n: Int) = (1..n).count { limiter.tryAcquire() }
        assertEquals(3, take(5))
        now += 500_000_000         // half a second refills one token
        assertEquals(1, take(2))
        now += 60_000_000_000      // a long idle refills only up to the burst
        assertEquals(3, take(5))
    }
}
