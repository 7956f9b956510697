/*
 * Holds journal entries in an insertion-ordered map keyed by job id, locking the instance on every
 * call so readers and pruning never interleave.
 */
package com.teltavel.print

/** In-memory [PrintJournal]. */
class MemoryJournal : PrintJournal {
    private val map = LinkedHashMap<String, PrintJournal.Entry>()

    @Synchronized
    override fun get(jobId: String): PrintJournal.Entry? = map[jobId]

    @Synchronized
    override fun put(entry: PrintJournal.Entry) {
        map[entry.jobId] = entry
    }

    @Synchronized
    override fun all(): List<PrintJournal.Entry> = map.values.toList()

    @Synchronized
    override fun prune(olderThanMs: Long, now: Long) {
        // Only terminal entries older than the limit go; for example, with now 10000, at 4000 and
        // olderThanMs 5000, the age is 6000, so the entry is removed.
        map.values.removeIf { it.state in DONE && now - it.at > olderThanMs }
    }

    companion object {
        val DONE = setOf(PrintJournal.State.REPORTED, PrintJournal.State.ABANDONED)
    }
}
