package com.teltavel.print

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.CodingErrorAction

/**
 * Reads an ESC/POS byte stream into an ordered list of operations: plain-text
 * lines with a little style attached (alignment, bold, underline, double-size),
 * feeds, cuts, cash-drawer kicks, audible signals and raster images.
 *
 * Tolerant by design: unknown commands are skipped, not fatal — a receipt with
 * one exotic opcode should still print the rest of the ticket. `skipped` counts
 * those, together with content that can't be reproduced as text (bit images,
 * barcodes, graphics data), so callers can tell that the ticket may have lost
 * something non-textual.
 */
object EscPosReader {

    private const val LF = 0x0A
    private const val CR = 0x0D
    private const val HT = 0x09
    private const val TAB_SPACES = 8
    private const val FF = 0x0C
    private const val DLE = 0x10
    private const val ESC = 0x1B
    private const val GS = 0x1D
    private const val FS = 0x1C

    /** Widest raster image accepted, in bytes (8 dots each). */
    const val MAX_IMAGE_WIDTH_BYTES = 72
    /** Ceiling so a corrupt `yL`/`yH` can't allocate an absurd buffer. */
    const val MAX_IMAGE_HEIGHT = 1200

    enum class Align { LEFT, CENTER, RIGHT }

    data class Style(
        val align: Align = Align.LEFT,
        val bold: Boolean = false,
        val underline: Boolean = false,
        val doubleWidth: Boolean = false,
        val doubleHeight: Boolean = false,
    )

    /**
     * One thing the printer should do, in the order the POS system asked for it.
     */
    sealed interface Op {
        data class Line(val text: String, val style: Style) : Op
        data class FeedLines(val lines: Int) : Op

        /** A fixed gap in printhead dots (`ESC J n`). */
        data class FeedDots(val dots: Int) : Op
        data object Cut : Op

        /** A raster image exactly as it arrived: 1 bit/pixel, 1 == black, MSB-left. */
        class Image(
            val widthBytes: Int,
            val height: Int,
            val bits: ByteArray,
            val align: Align,
        ) : Op {
            val widthDots: Int get() = widthBytes * 8
            /**
             * Bit 7 of each byte is the leftmost dot; for x = 10 this reads byte 1 of row y,
             * shifted right by 5.
             */
            fun black(x: Int, y: Int): Boolean =
                (bits[y * widthBytes + x / 8].toInt() shr (7 - x % 8)) and 1 == 1
        }

        /** Open the cash drawer. pin 0 = drawer 1, 1 = drawer 2. */
        data class Drawer(val pin: Int) : Op

        /** An audible signal (`ESC B`). */
        data object Beep : Op
    }

    data class Job(val ops: List<Op>, val skipped: Int) {
        /**
         * Drawer kicks and beeps put nothing on paper, so a job holding only those reports false
         * here.
         */
        val printsSomething: Boolean get() = ops.any {
            it is Op.Line || it is Op.FeedLines || it is Op.FeedDots || it is Op.Cut || it is Op.Image
        }
        val opensDrawer: Boolean get() = ops.any { it is Op.Drawer }
    }

    fun read(data: ByteArray): Job {
        val ops = ArrayList<Op>()
        var style = Style()
        // Style in force when the current line got its first character; a line
        // with no text of its own (blank line) takes the style current at flush.
        var lineStyle: Style? = null
        val buffer = ByteArrayOutputStream()
        var i = 0
        var skipped = 0

        fun flushLine(terminated: Boolean) {
            // An LF with an empty buffer still emits an empty Line, so blank lines survive; only
            // an unterminated flush of nothing is dropped.
            if (buffer.size() == 0 && !terminated) return
            val raw = buffer.toByteArray()
            ops += Op.Line(decode(raw), lineStyle ?: style)
            buffer.reset()
            lineStyle = null
        }

        fun pending() { if (buffer.size() > 0) flushLine(false) }
        // Reads past the end return -1, so a command cut off by the end of the stream never
        // throws; callers coerce -1 to 0 where it is used as a count.
        fun u(at: Int): Int = if (at < data.size) data[at].toInt() and 0xFF else -1

        // Bounds-checked forward jump.
        fun skip(at: Int, length: Long): Int = (at + length).coerceAtMost(data.size.toLong()).toInt()

        while (i < data.size) {
            val b = u(i)
            when (b) {
                LF -> { flushLine(true); i += 1 }
                // CR is dropped and only LF ends a line, so CRLF yields one Line, not two.
                CR -> i += 1
                HT -> {
                    if (lineStyle == null) lineStyle = style
                    // Tabs advance to the next stop every TAB_SPACES columns,
                    // not a fixed run of spaces.
                    repeat(TAB_SPACES - (buffer.size() % TAB_SPACES)) { buffer.write(0x20) }
                    i += 1
                }
                FF -> { pending(); ops += Op.FeedLines(1); i += 1 }
                DLE -> {
                    // DLE EOT / DLE ENQ query the printer; they carry nothing
                    // to print and are never counted as skipped.
                    when (u(i + 1)) {
                        0x04, 0x05 -> i += 3
                        0x14 -> {
                            // DLE DC4 is always 5 bytes; only function 1 (pulse) produces a Drawer
                            // op.
                            if (u(i + 2) == 1) ops += Op.Drawer(if (u(i + 3) == 1) 1 else 0)
                            i += 5
                        }
                        else -> { skipped++; i += 2 }
                    }
                }
                ESC -> {
                    when (val cmd = u(i + 1)) {
                        '@'.code -> { pending(); style = Style(); i += 2 }
                        'E'.code, 'G'.code -> { style = style.copy(bold = isOn(u(i + 2))); i += 3 }
                        '-'.code -> { style = style.copy(underline = u(i + 2) in 1..2 || u(i + 2) in 49..50); i += 3 }
                        '!'.code -> {
                            // Bit 3 = bold, bit 4 = double height, bit 5 = double width, bit 7 =
                            // underline; 0x38 sets bold, double height and double width and clears
                            // underline. Alignment is kept.
                            val flags = u(i + 2).coerceAtLeast(0)
                            style = style.copy(
                                bold = flags and 0x08 != 0,
                                underline = flags and 0x80 != 0,
                                doubleWidth = flags and 0x20 != 0,
                                doubleHeight = flags and 0x10 != 0,
                            )
                            i += 3
                        }
                        'a'.code -> {
                            // Both the raw value and its ASCII digit are accepted, so 1 and '1'
                            // both centre.
                            style = style.copy(align = when (u(i + 2)) {
                                1, 49 -> Align.CENTER
                                2, 50 -> Align.RIGHT
                                else -> Align.LEFT
                            })
                            i += 3
                        }
                        'd'.code, 'J'.code -> {           // ESC d n = n lines · ESC J n = n dots
                            // Buffered text is flushed first so it stays ahead of the feed in op
                            // order.
                            pending()
                            if (cmd == 'd'.code) ops += Op.FeedLines(u(i + 2).coerceAtLeast(0))
                            else ops += Op.FeedDots(u(i + 2).coerceAtLeast(0))
                            i += 3
                        }
                        'i'.code, 'm'.code -> { pending(); ops += Op.Cut; i += 2 }
                        'p'.code -> { ops += Op.Drawer(if (u(i + 2) == 1 || u(i + 2) == 49) 1 else 0); i += 5 }  // ESC p m t1 t2
                        'B'.code -> { ops += Op.Beep; i += 4 }   // ESC B n t
                        '*'.code -> {                     // ESC * m nL nH d… — bit image, counted as skipped
                            val m = u(i + 2)
                            // Data length is columns × bytes per column: 24-dot modes 32 and 33
                            // use 3. For m = 33, nL = 0x80, nH = 1: 384 × 3 = 1152 data bytes plus
                            // the 5-byte header.
                            i = skip(i, 5 + (u(i + 3).coerceAtLeast(0) + 256L * u(i + 4).coerceAtLeast(0)) *
                                (if (m == 32 || m == 33) 3 else 1))
                            skipped++
                        }
                        't'.code -> i += 3                // char code table — text is decoded leniently already
                        '3'.code, 'M'.code -> i += 3      // line spacing, font
                        '$'.code -> i += 4                // absolute print position
                        '\\'.code -> i += 4               // relative print position
                        'c'.code -> i += 4                // panel / sensor settings
                        'U'.code, 'R'.code, '{'.code, 'r'.code -> i += 3  // unidirectional, intl charset, upside down, colour
                        ' '.code, '%'.code, 'T'.code, 'V'.code -> i += 3  // assorted one-argument settings
                        '2'.code, '<'.code, 'L'.code, 'S'.code -> i += 2  // commands without arguments
                        else -> {
                            // We can't know this command's length; step over
                            // the two command bytes and count it as skipped.
                            skipped++
                            i += 2
                        }
                    }
                }
                FS -> {                           // FS — Kanji / CJK character mode commands
                    when (u(i + 1)) {
                        0x2E, 0x26 -> i += 2                                   // . & : 2 bytes
                        0x21, 0x43, 0x57, 0x2D -> i += 3                       // ! C W - : 3
                        0x70 -> i += 4                                         // p : 4
                        else -> { skipped++; i += 2 }
                    }
                }
                GS -> {
                    when (u(i + 1)) {
                        '!'.code -> {                     // font size: height = low nibble, width = high nibble
                            val flags = u(i + 2).coerceAtLeast(0)
                            style = style.copy(
                                doubleWidth = flags shr 4 and 0x07 >= 1,
                                doubleHeight = flags and 0x07 >= 1,
                            )
                            i += 3
                        }
                        'V'.code -> {                     // GS V m [n] — cut forms
                            pending(); ops += Op.Cut
                            val m = u(i + 2)
                            // Forms 65, 66, 97 and 98 carry an extra feed byte n.
                            i += if (m == 65 || m == 66 || m == 97 || m == 98) 4 else 3
                        }
                        'a'.code, 'b'.code, 'H'.code, 'h'.code, 'w'.code,
                        'r'.code, 'B'.code, 'I'.code, 'f'.code -> i += 3   // one-argument settings and status requests
                        'L'.code, 'P'.code -> i += 4      // left margin / motion units
                        'W'.code -> i += 4                // print area width
                        // data-length-prefixed: pL pH
                        '('.code -> i = skip(i, 5 + u(i + 3).coerceAtLeast(0) + 256L * u(i + 4).coerceAtLeast(0))
                            .also { skipped++ }
                        'k'.code -> {                     // GS k — barcodes in both forms
                            val m = u(i + 2)
                            // Forms 0–6 end at a NUL, skipped with j + 1; without a NUL this lands
                            // past the end, which still ends the loop.
                            i = if (m in 0..6) {
                                // m d… 00
                                var j = i + 3
                                while (j < data.size && u(j) != 0) j++
                                j + 1
                            } else {
                                // m n d…
                                i + 4 + u(i + 3).coerceAtLeast(0)
                            }
                            // Barcodes can't be reproduced as text, so they
                            // count as skipped.
                            skipped++
                        }
                        // GS v 0 m xL xH yL yH data — raster image. Captured as
                        // an Image op when it fits; otherwise counted as skipped.
                        'v'.code -> {
                            val m = u(i + 2)
                            // Computed in Long: 65535 × 65535 data bytes would overflow Int.
                            val widthBytes = u(i + 4).coerceAtLeast(0) + 256L * u(i + 5).coerceAtLeast(0)
                            val height = u(i + 6).coerceAtLeast(0) + 256L * u(i + 7).coerceAtLeast(0)
                            val start = i + 8
                            // For 48 bytes wide and 100 rows: 4800 data bytes, ending at i + 8 +
                            // 4800.
                            val len = widthBytes * height
                            val end = start + len
                            // 48 is '0'. A truncated image is skipped, not captured partially.
                            if (m == 48 && widthBytes in 1L..MAX_IMAGE_WIDTH_BYTES.toLong() &&
                                height in 1L..MAX_IMAGE_HEIGHT.toLong() && end <= data.size
                            ) {
                                pending()
                                ops += Op.Image(widthBytes.toInt(), height.toInt(), data.copyOfRange(start, end.toInt()), style.align)
                            } else skipped++
                            i = skip(i, 8L + len)
                        }
                        else -> { skipped++; i += 2 }
                    }
                }
                in 0x20..0x7E, in 0x80..0xFF -> {
                    if (lineStyle == null) lineStyle = style
                    buffer.write(b)
                    i += 1
                }
                0x7F -> i += 1                    // del
                else -> i += 1                    // other control bytes: ignore
            }
        }
        // Text after the last LF is still emitted, as an unterminated line.
        pending()
        return Job(ops, skipped)
    }

    /**
     * Only the low bit counts; a missing argument (-1) reads as off.
     */
    private fun isOn(n: Int) = n in 0..255 && n and 1 == 1

    /**
     * Bytes → text. POS receipts commonly carry CP437/Latin-1 (é, ü, £) outside
     * ASCII; try UTF-8 first (some systems emit it), then fall back to
     * ISO-8859-1 — every byte maps to exactly one character, so decoding
     * never throws on a byte we didn't expect.
     */
    internal fun decode(bytes: ByteArray): String {
        // REPORT makes invalid UTF-8 throw instead of inserting replacement characters, which
        // triggers the fallback.
        val strict = Charsets.UTF_8.newDecoder()
            .onMalformedInput(CodingErrorAction.REPORT)
            .onUnmappableCharacter(CodingErrorAction.REPORT)
        return try {
            strict.decode(ByteBuffer.wrap(bytes)).toString()
        } catch (e: CharacterCodingException) {
            // The whole line falls back at once, so one invalid sequence turns any valid UTF-8
            // elsewhere in it into Latin-1 characters.
            bytes.toString(Charsets.ISO_8859_1)
        }
    }
}
