/*
 * Checks the FileJournal and MemoryJournal stores of per-job print states. Replaying an appended
 * log file must keep the last entry for each job. Pruning must leave the same entries in both
 * stores and rewrite the file to hold only what is kept.
 */
package com.teltavel.print

import com.teltavel.print.PrintJournal.Entry
import com.teltavel.print.PrintJournal.State
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

class JournalTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test fun fileJournalReplaysLastEntryPerJob() {
        val file = File(tmp.root, "spool/journal.log")
        val first = FileJournal(file)
        first.put(Entry("a", State.CLAIMED, null, null, 1))
        first.put(Entry("b", State.WRITTEN, null, null, 2))
        first.put(Entry("a", State.REPORTED, false, "jam\tat\nhead", 3))
        // Appended by hand: a line with too few fields and a line with state LOST are not
        // replayed, while "d" with an unreadable time comes back with time 0.
        file.appendText("torn\tline\nc\tLOST\ttrue\t4\t\nd\tWRITTEN\t\tnot-a-time\n")

        val replayed = FileJournal(file)
        // The tab and newline in the error come back as spaces, which keeps each entry on one line
        // of the file.
        assertEquals(listOf(Entry("a", State.REPORTED, false, "jam at head", 3), Entry("b", State.WRITTEN, null, null, 2),
            Entry("d", State.WRITTEN, null, null, 0)), replayed.all())
    }

    @Test fun pruneDropsOnlyOldTerminalEntriesAndCompactsTheFile() {
        val file = File(tmp.root, "journal.log")
        val journal = FileJournal(file)
        listOf(Entry("old-done", State.REPORTED, true, null, 0), Entry("old-open", State.CLAIMED, null, null, 0),
            Entry("edge", State.ABANDONED, false, "x", 100), Entry("old-done", State.REPORTED, true, null, 1))
            .forEach(journal::put)
        val memory = MemoryJournal().apply { journal.all().forEach(::put) }

        // With now 200 and olderThanMs 100 the cutoff is 100. old-done (last time 1, REPORTED)
        // goes. old-open stays because CLAIMED is not terminal, and edge, at exactly 100, stays
        // too.
        journal.prune(olderThanMs = 100, now = 200)
        memory.prune(olderThanMs = 100, now = 200)
        val kept = listOf(Entry("old-open", State.CLAIMED, null, null, 0), Entry("edge", State.ABANDONED, false, "x", 100))
        assertEquals(kept, journal.all())
        assertEquals(kept, memory.all())
        // The rewritten file holds one line per kept job.
        assertEquals(2, file.readLines().size)
        assertEquals(kept, FileJournal(file).all())
    }
}
