package com.teltavel.print

import java.io.IOException
import java.net.ConnectException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.Timer
import kotlin.concurrent.timerTask

/**
 * Raw TCP to a network receipt printer (the 9100 socket most thermal printers
 * expose). Raw socket — no HTTP.
 *
 * Guarantees:
 * - Hard connect + write timeouts: a printer that vanishes never leaves the caller blocked forever.
 * - Every [Socket] is closed (use).
 * - Every I/O failure is returned as a [SendResult], never thrown.
 */
class TcpPrinterTransport(
    private val policy: PrinterAddressPolicy = PrinterAddressPolicy(),
    private val connectTimeoutMs: Int = 3000,
    private val writeTimeoutMs: Int = 5000,
) : PrinterTransport {

    override fun send(host: String, port: Int, data: ByteArray): SendResult {
        val (address, problem) = policy.resolve(host, port)
        // A host the policy rejects fails before any socket is opened.
        if (address == null) return SendResult(ok = false, error = problem)
        // The two specific catches subclass IOException, so they must stay above it or they'd
        // never run.
        return try {
            Socket().use { socket ->
                socket.connect(InetSocketAddress(address, port), connectTimeoutMs)
                socket.soTimeout = writeTimeoutMs
                // Disables Nagle so a small receipt goes out without being held back.
                socket.tcpNoDelay = true
                // soTimeout bounds reads only: a write that the printer stops draining is ended by
                // closing the socket once writeTimeoutMs has passed, and reads as a timeout.
                val guard = timerTask { runCatching { socket.close() } }
                WRITE_TIMER.schedule(guard, writeTimeoutMs.toLong())
                try {
                    socket.getOutputStream().apply {
                        write(data)
                        flush()
                    }
                    // Sends end-of-stream after the flushed data, before the socket is closed.
                    socket.shutdownOutput() // signal end-of-stream to the printer
                } catch (e: IOException) {
                    throw if (socket.isClosed) SocketTimeoutException() else e
                } finally {
                    guard.cancel()
                }
            }
            SendResult(ok = true)
        } catch (e: SocketTimeoutException) {
            SendResult(ok = false, error = "Timed out talking to $host:$port")
        } catch (e: ConnectException) {
            SendResult(ok = false, error = "Connection refused by $host:$port - printer off or port blocked")
        } catch (e: IOException) {
            // Only the exception's class name is shown, keeping the message short for the cashier.
            SendResult(ok = false, error = "Network error to $host:$port: ${e.javaClass.simpleName}")
        }
    }

    companion object {
        private val WRITE_TIMER = Timer("printer-write-timeout", true)
    }
}
