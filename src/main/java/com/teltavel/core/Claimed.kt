package com.teltavel.core

/** Claimed jobs, the next poll interval and an optional discovery request. */
data class Claimed(
    val jobs: List<ClaimedJob>,
    val pollSeconds: Int,
    val discover: DiscoverAsk? = null,
)
