package com.teltavel.core

/** Where a navigation may go. */
enum class Navigation {
    /** Load inside the app. */
    IN_APP,

    /** Hand off outside the app. */
    EXTERNAL,

    /** Reject. */
    BLOCK,
}
