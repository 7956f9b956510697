package com.teltavel.print

import java.io.File
import java.io.FileOutputStream

/**
 * A durable [PrintJournal] backed by a single append-only file, replayed on
 * load (last entry per job id wins).
 *
 * [prune] rewrites the file through a temp file + rename, keeping in-flight
 * jobs and terminal records younger than a cutoff.
 *
 * The format is line-oriented and tab-separated; error text has tabs,
 * newlines and carriage returns flattened to spaces, and a line with too
 * few fields or an unknown state is skipped on replay.
 */
class FileJournal(private val file: File) : PrintJournal {
    private val map = LinkedHashMap<String, PrintJournal.Entry>()

    init {
        // The directory must exist before the first put can open the file for append.
        file.parentFile?.mkdirs()
        if (file.exists()) {
            // Later lines overwrite earlier ones, so replay keeps the last entry per job.
            // Undecodable lines are dropped.
            file.forEachLine { line ->
                decode(line)?.let { map[it.jobId] = it }
            }
        }
    }

    @Synchronized
    override fun get(jobId: String): PrintJournal.Entry? = map[jobId]

    @Synchronized
    override fun put(entry: PrintJournal.Entry) {
        map[entry.jobId] = entry
        FileOutputStream(file, true).use { fos ->
            fos.write((encode(entry) + "\n").toByteArray())
            fos.fd.sync() // durable before returning
        }
    }

    @Synchronized
    override fun all(): List<PrintJournal.Entry> = map.values.toList()

    /**
     * This also compacts the file: each surviving entry is written once, so superseded lines from
     * earlier puts disappear.
     */
    @Synchronized
    override fun prune(olderThanMs: Long, now: Long) {
        // Drop terminal records older than the cutoff; in-flight jobs always
        // survive.
        map.values.removeIf { e ->
            e.state in MemoryJournal.DONE && now - e.at > olderThanMs
        }
        // Compact through a temp file so a crash mid-rewrite leaves the old
        // file intact.
        val tmp = File(file.parentFile, file.name + ".tmp")
        FileOutputStream(tmp).use { fos ->
            for (e in map.values) fos.write((encode(e) + "\n").toByteArray())
            fos.fd.sync()
        }
        // If the rename fails, remove the old file and try again.
        if (!tmp.renameTo(file)) {
            // Between this delete and the retry, only the .tmp file holds the journal.
            file.delete()
            tmp.renameTo(file)
        }
    }

    /**
     * Tabs, newlines and carriage returns in the error become spaces, so one entry stays one line.
     * A null ok or null error encodes as an empty field.
     */
    private fun encode(e: PrintJournal.Entry): String =
        listOf(
            e.jobId,
            e.state.name,
            e.ok?.toString() ?: "",
            e.at.toString(),
            (e.error ?: "").replace('\t', ' ').replace('\n', ' ').replace('\r', ' '),
        ).joinToString("\t")

    private fun decode(line: String): PrintJournal.Entry? {
        // Limit 5 keeps any tab after the fourth field inside the error text. Four fields means
        // there is no error.
        val parts = line.split('\t', limit = 5)
        if (parts.size < 4) return null
        val state = runCatching { PrintJournal.State.valueOf(parts[1]) }.getOrNull() ?: return null
        // An unparsable timestamp becomes 0, so a terminal entry with one counts as old and is
        // removed by the next prune.
        return PrintJournal.Entry(
            jobId = parts[0],
            state = state,
            ok = parts[2].takeIf { it.isNotEmpty() }?.toBoolean(),
            error = parts.getOrNull(4)?.takeIf { it.isNotEmpty() },
            at = parts[3].toLongOrNull() ?: 0,
        )
    }
}
