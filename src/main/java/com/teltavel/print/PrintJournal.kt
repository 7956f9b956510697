package com.teltavel.print

import java.io.IOException

/**
 * Per-job state log, keyed by job id.
 *
 * States: CLAIMED, WRITTEN, REPORTED, ABANDONED; REPORTED and ABANDONED are terminal.
 */
interface PrintJournal {

    /** Last recorded state of a job, or null if never seen. */
    fun get(jobId: String): Entry?

    /** Records [entry], replacing any prior entry for the job. */
    @Throws(IOException::class)
    fun put(entry: Entry)

    /** Snapshot of all entries. */
    fun all(): List<Entry>

    /** Drop terminal entries (REPORTED/ABANDONED) older than [olderThanMs]. */
    @Throws(IOException::class)
    fun prune(olderThanMs: Long, now: Long)

    /**
     * Each put replaces the job's entry, so only the latest state of a job is kept.
     */
    enum class State { CLAIMED, WRITTEN, REPORTED, ABANDONED }

    /**
     * One log entry.
     */
    data class Entry(
        val jobId: String,
        val state: State,
        val ok: Boolean?,
        val error: String?,
        val at: Long
    )

}
