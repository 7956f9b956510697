package com.teltavel.print

import com.teltavel.core.ApiResult
import com.teltavel.core.ClaimedJob
import com.teltavel.core.DeviceApi
import com.teltavel.core.DeviceStore
import com.teltavel.core.DiscoverAsk
import com.teltavel.core.Logger
import java.util.Base64

/**
 * The polling print agent. Each [runOnce] claims this device's print jobs from
 * [endpoint], sends each to its printer and reports the outcome back.
 *
 * Every job goes through [journal] (CLAIMED, WRITTEN, REPORTED), so a job is
 * printed at most once: one already WRITTEN is only reported again, and one left
 * CLAIMED by a crash is abandoned and reported as failed rather than printed again.
 */
class PrintAgent(
    api: DeviceApi,
    /** The id and token the agent claims with: a paired device or a kiosk link. */
    private val credentials: DeviceStore,
    private val journal: PrintJournal,
    /** Network (and built-in) printers, reached by ip and port. */
    private val transport: PrinterTransport,
    private val log: Logger,
    /** Null when this device does not print to Bluetooth printers. */
    private val bluetooth: PrinterTransport?,
    private val pairedBluetoothAddresses: () -> List<String>,
    /** Sends to the attached USB printer with this id; null when USB printing is off. */
    private val sendToUsb: ((String, ByteArray) -> SendResult)?,
    private val attachedUsbIds: () -> List<String>,
    /** Null when this device does not search the store network. */
    private val printerScanner: PrinterScanner?,
    private val endpoint: AgentEndpoint = DeviceEndpoint(api),
) {
    enum class State { STARTING, RUNNING, OFFLINE, REVOKED, NOT_PAIRED, REFUSED }

    /** What one round came to, and how long to wait before the next. */
    data class Round(val state: State, val nextPollMs: Long)

    /** The last outcome on one printer. */
    data class PrinterStatus(
        val id: String,
        val name: String?,
        val address: String,
        val ok: Boolean,
        val error: String?,
        val at: Long,
    )

    /** Counters since start, the last round's state and every printer's last outcome. */
    data class Status(
        val state: State = State.STARTING,
        val lastPollAt: Long? = null,
        val lastError: String? = null,
        val printed: Int = 0,
        val failed: Int = 0,
        val printers: List<PrinterStatus> = emptyList(),
    )

    /** Written by the round's thread only, read from any. */
    @Volatile private var status = Status()

    fun status(): Status = status

    /** One claim, the jobs it brought, and any discovery request with it. */
    fun runOnce(): Round {
        val token = credentials.token()
            ?: return Round(State.NOT_PAIRED, IDLE_POLL_MS).also { status = status.copy(state = it.state) }
        val id = credentials.deviceUuid()
        val discover = endpoint.canDiscover && printerScanner != null
        val claimed = when (
            val r = endpoint.claim(id, token, JOB_LIMIT, discover, pairedBluetoothAddresses(), attachedUsbIds())
        ) {
            is ApiResult.Ok -> r.value
            ApiResult.NotPaired -> return end(State.REVOKED, endpoint.revokedMessage, IDLE_POLL_MS)
            is ApiResult.Refused -> return end(State.REFUSED, r.message, IDLE_POLL_MS)
            is ApiResult.Unavailable -> return end(State.OFFLINE, r.message, IDLE_POLL_MS)
        }
        status = status.copy(state = State.RUNNING, lastPollAt = System.currentTimeMillis(), lastError = null)

        // Jobs a crash or a lost report left unsettled are settled along with the new ones.
        val jobs = claimed.jobs.associateBy { it.id }
        val open = journal.all()
            .filter { it.state == PrintJournal.State.CLAIMED || it.state == PrintJournal.State.WRITTEN }
            .map { it.jobId }
        for (jobId in (open + jobs.keys).distinct()) settle(id, token, jobId, jobs[jobId])

        claimed.discover?.let { ask -> printerScanner?.let { discover(id, token, ask, it) } }
        journal.prune(KEEP_MS, System.currentTimeMillis())
        return Round(State.RUNNING, claimed.pollSeconds * 1000L)
    }

    private fun end(state: State, error: String?, nextPollMs: Long): Round {
        status = status.copy(state = state, lastPollAt = System.currentTimeMillis(), lastError = error)
        return Round(state, nextPollMs)
    }

    /** Prints a job the journal has never seen; any other is only reported. */
    private fun settle(id: String, token: String, jobId: String, job: ClaimedJob?) {
        val seen = journal.get(jobId)
        val entry = when {
            seen == null && job != null -> print(job)
            seen == null -> return
            seen.state == PrintJournal.State.CLAIMED -> {
                log.warn(TAG, "job $jobId was interrupted; not printing it again")
                count(false)
                PrintJournal.Entry(jobId, PrintJournal.State.ABANDONED, false, INTERRUPTED, System.currentTimeMillis())
                    .also { journal.put(it) }
            }
            else -> seen
        }
        // Only an unreachable server leaves the job WRITTEN, to be reported again next round.
        val r = endpoint.result(id, token, jobId, entry.ok == true, entry.error)
        if (r !is ApiResult.Ok) log.warn(TAG, "result of job $jobId not taken: $r")
        if (r !is ApiResult.Unavailable && entry.state == PrintJournal.State.WRITTEN) {
            journal.put(entry.copy(state = PrintJournal.State.REPORTED, at = System.currentTimeMillis()))
        }
    }

    private fun print(job: ClaimedJob): PrintJournal.Entry {
        journal.put(PrintJournal.Entry(job.id, PrintJournal.State.CLAIMED, null, null, System.currentTimeMillis()))
        val p = job.printer
        val data = runCatching { Base64.getDecoder().decode(job.payload_b64) }.getOrNull()
        val sent = when {
            data == null -> SendResult(false, "The print job could not be read")
            p.isBluetooth -> bluetooth?.send(p.ip, p.port, data)
                ?: SendResult(false, "This device does not print to Bluetooth printers")
            p.isUsb -> sendToUsb?.invoke(p.ip, data)
                ?: SendResult(false, "This device does not print to USB printers")
            else -> transport.send(p.ip, p.port, data)
        }
        val now = System.currentTimeMillis()
        val entry = PrintJournal.Entry(job.id, PrintJournal.State.WRITTEN, sent.ok, sent.error, now)
        journal.put(entry)
        val address = if (p.isBluetooth || p.isUsb) p.ip else "${p.ip}:${p.port}"
        if (sent.ok) log.info(TAG, "job ${job.id} printed on $address") else log.warn(TAG, "job ${job.id} failed on $address: ${sent.error}")
        count(sent.ok)
        val last = PrinterStatus(p.id, p.name, address, sent.ok, sent.error, now)
        status = status.copy(printers = status.printers.filter { it.id != p.id } + last)
        return entry
    }

    private fun count(ok: Boolean) {
        status = if (ok) status.copy(printed = status.printed + 1) else status.copy(failed = status.failed + 1)
    }

    /** Answers a discovery request; a failed scan is reported as its error. */
    private fun discover(id: String, token: String, ask: DiscoverAsk, scanner: PrinterScanner) {
        val found = runCatching { scanner.scan(ask.port, ask.timeout_ms) }
        val error = found.exceptionOrNull()?.let { it.message ?: it.javaClass.simpleName }
        val r = endpoint.discoverResult(id, token, ask.id, found.getOrDefault(emptyList()), error)
        if (r !is ApiResult.Ok) log.warn(TAG, "discovery ${ask.id} not reported: $r")
    }

    companion object {
        private const val TAG = "PrintAgent"

        /** Most jobs claimed in one round. */
        const val JOB_LIMIT = 5

        /** The wait after a round the server gave no poll interval for. */
        private const val IDLE_POLL_MS = 10_000L

        /** Reported and abandoned jobs are kept this long, then pruned. */
        private const val KEEP_MS = 7 * 24 * 60 * 60 * 1000L

        private const val INTERRUPTED = "Printing was interrupted; check the printer and reprint if it did not come out"
    }
}
