package com.teltavel.app

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket

import com.teltavel.print.SendResult

import java.io.IOException
import java.util.UUID

object SppPrinter {
    // The assigned UUID for Serial Port Profile.
    val SPP: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

    // Data is written to the socket in chunks of this many bytes.
    private const val CHUNK = 4096
    // Buying time, not waiting for the hardware - the Bluetooth socket has no end-of-job handshake.
    private const val DRAIN_BASE_MS = 300L
    /**
     * The drain wait is 300 ms plus 1 ms per 20 bytes, capped at 3 s. 10,000 bytes wait 800 ms,
     * and 54,000 bytes or more hit the cap.
     */
    private const val DRAIN_BYTES_PER_MS = 20
    private const val DRAIN_MAX_MS = 3_000L

    /**
     * Send [data] to the printer at [address]. [allowed] is checked before each connection
     * attempt; a revoked permission degrades to a failed [SendResult].
     */
    fun write(bt: BluetoothAdapter, address: String, data: ByteArray, what: String, allowed: () -> Boolean): SendResult {
        val device =
            try {
                // A malformed address throws IllegalArgumentException.
                bt.getRemoteDevice(address)
            } catch (_: IllegalArgumentException) {
                return SendResult(false, "The Bluetooth address of $what is not valid")
            }
        // Discovery is heavy and makes connects fail; any failure to cancel it is ignored.
        runCatching { bt.cancelDiscovery() }
        // The insecure socket is tried only when the secure one never connected. A write failure
        // after connecting returns a failed result, not null, so the job is never sent a second
        // time.
        return socketSend(device, data, what, allowed)
            ?: insecureSocketSend(device, data, what, allowed)
            ?: SendResult(false, "Could not connect to $what by Bluetooth (is it on, with paper, within reach?)")
    }

    private fun socketSend(
        device: BluetoothDevice,
        data: ByteArray,
        what: String,
        allowed: () -> Boolean,
    ): SendResult? {
        // This is rechecked before each attempt, so a permission revoked after the secure try also
        // stops the insecure one.
        if (!allowed()) return null
        val socket = runCatching { device.createRfcommSocketToServiceRecord(SPP) }.getOrNull() ?: return null
        return connectThenWrite(socket, data, what)
    }

    // Fallback for printers that reject the secure service record.
    private fun insecureSocketSend(
        device: BluetoothDevice,
        data: ByteArray,
        what: String,
        allowed: () -> Boolean,
    ): SendResult? {
        if (!allowed()) return null
        val socket = runCatching { device.createInsecureRfcommSocketToServiceRecord(SPP) }.getOrNull() ?: return null
        return connectThenWrite(socket, data, what)
    }

    // The socket is closed on every path.
    private fun connectThenWrite(
        socket: BluetoothSocket,
        data: ByteArray,
        what: String,
    ): SendResult? {
        // A null return means "this socket never connected": nothing was written.
        try {
            try {
                socket.connect()
            } catch (_: IOException) {
                return null
            } catch (_: SecurityException) {
                // The Connect grant can be withdrawn after it was checked.
                return null
            }
            return try {
                val out = socket.outputStream
                var offset = 0
                // Empty data writes nothing, but it still flushes, waits the 300 ms base and
                // reports success. 10,000 bytes go out as 4096, 4096 and 1808.
                while (offset < data.size) {
                    val len = minOf(CHUNK, data.size - offset)
                    out.write(data, offset, len)
                    offset += len
                }
                out.flush()
                // The wait runs before the socket is closed in finally, giving the printer time to
                // take the last bytes.
                Thread.sleep((DRAIN_BASE_MS + data.size / DRAIN_BYTES_PER_MS).coerceAtMost(DRAIN_MAX_MS))
                SendResult(true)
            } catch (_: IOException) {
                // `what` may begin in lower case, so the message is given a capital first letter.
                SendResult(
                    false,
                    "$what stopped taking data (paper, cover, or out of Bluetooth reach?)"
                        .replaceFirstChar { it.uppercase() },
                )
            } catch (_: SecurityException) {
                // The Connect grant can be withdrawn between connect() and write().
                SendResult(false, "Bluetooth permission was taken away - allow it again for chain29")
            }
        } finally {
            // A failure to close is ignored so that it cannot replace the result being returned.
            runCatching { socket.close() }
        }
    }
}
