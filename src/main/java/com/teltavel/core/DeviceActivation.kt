package com.teltavel.core

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the current activation ticket for this device and refreshes it
 * through [DeviceApi], telling subscribers about each fresh ticket.
 */
class DeviceActivation(
    private val api: DeviceApi,
    private val deviceUuid: () -> String,
    private val token: () -> String?,
    private val onNotPaired: () -> Unit = {},
    private val clock: () -> Long = System::currentTimeMillis,
) {
    @Volatile private var current: Activation? = null

    /** Last retryable problem, for the UI. Cleared on success. */
    @Volatile var lastProblem: String? = null
        private set

    // Copy-on-write lets listeners subscribe or unsubscribe while a ticket is being delivered.
    private val listeners = CopyOnWriteArrayList<(String) -> Unit>()

    /** Called with the fresh ticket each time one is minted. */
    fun subscribe(listener: (String) -> Unit): () -> Unit {
        listeners.add(listener)
        // Removes one registration of this listener, so a listener subscribed twice needs both
        // returned functions called.
        return { listeners.remove(listener); Unit }
    }

    /** Activation still inside its window — never an expired one. */
    fun current(): Activation? = current?.takeIf { clock() < it.expiresAt() }

    fun activate(report: ActivationReport): ApiResult<Activation> {
        // With no token, clear the ticket and return NotPaired without calling the API;
        // onNotPaired runs only when the server reports it.
        val tok = token() ?: run { drop("Not paired"); return ApiResult.NotPaired }
        val result = api.activate(deviceUuid(), tok, report, clock())
        when (result) {
            is ApiResult.Ok -> {
                current = result.value
                lastProblem = null
                // Listeners run after current is set, each inside runCatching, so one that throws
                // neither skips the rest nor turns a success into an exception.
                listeners.forEach { runCatching { it(result.value.ticket) } }
            }
            ApiResult.NotPaired -> { drop("This device was unpaired"); onNotPaired() }
            is ApiResult.Refused -> { drop(result.message) }
            // Keep any still-valid ticket: a failed refresh must not throw
            // away one the operator can still reveal.
            is ApiResult.Unavailable -> lastProblem = result.message
        }
        return result
    }

    /**
     * How long to wait before the next attempt; never less than [RETRY_MS].
     */
    fun nextDelayMs(): Long {
        val cur = current() ?: return RETRY_MS
        // Refresh at 80% of the window, so a minting failure still leaves
        // time for the retry to land before the ticket goes stale.
        val refreshAt = cur.at + cur.expiresInSeconds * 800L
        // A 600-second window refreshes 480,000 ms after cur.at; once that point has passed, wait
        // RETRY_MS rather than retrying at once.
        return (refreshAt - clock()).coerceAtLeast(RETRY_MS)
    }

    private fun drop(problem: String? = null) {
        current = null
        lastProblem = problem
    }

    companion object {
        /** Retry interval while no usable ticket is held. */
        const val RETRY_MS = 60_000L

        /**
         * 16 to 4096 letters, digits or ._~+/=- characters; ticketOf rejects anything else.
         */
        val TICKET = Regex("^[A-Za-z0-9._~+/=-]{16,4096}$")

        /** Flatten a config object into display lines for the host's renderer. */
        fun lines(e: JsonElement?): List<String> {
            // JsonNull is itself a JsonPrimitive, so it has to be caught before the when.
            if (e == null || e is JsonNull) return emptyList()
            val out = when (e) {
                is JsonPrimitive -> listOfNotNull(e.contentOrNull?.takeIf { it.isNotBlank() })
                is JsonArray -> e.flatMap { lines(it) }
                is JsonObject -> e.entries.map { (k, v) -> "$k: ${label(v) ?: "-"}" }
            }
            // Bounded size: at most 20 lines of 200 characters.
            return out.map { it.take(200) }.take(20)
        }

        /** A readable label for a value, or null for a missing or JSON null one. */
        fun label(e: JsonElement?): String? = when (e) {
            null, is JsonNull -> null
            is JsonPrimitive -> e.contentOrNull
            is JsonObject -> listOf("label", "name", "id", "model")
                .firstNotNullOfOrNull { k -> (e[k] as? JsonPrimitive)?.contentOrNull }
                ?: e.toString()
            is JsonArray -> e.joinToString(", ") { label(it).orEmpty() }
        }?.take(120)

        /** Accept the ticket only in a form the app is willing to display and forward. */
        fun ticketOf(e: JsonElement?): String =
            e?.jsonPrimitive?.contentOrNull?.takeIf { TICKET.matches(it) }
                ?: throw IllegalArgumentException("bad ticket")
    }
}
