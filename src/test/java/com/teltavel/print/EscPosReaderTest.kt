/*
 * Feeds hand-built ESC/POS byte streams to EscPosReader.read and checks three things about the
 * job: its ordered ops, its count of skipped commands, and its printsSomething and opensDrawer
 * flags. Each case builds its input with the bytes helper, so text, single command bytes and whole
 * byte arrays can be mixed in one call.
 */
package com.teltavel.print

import com.teltavel.print.EscPosReader.Align
import com.teltavel.print.EscPosReader.Op
import com.teltavel.print.EscPosReader.Style
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class EscPosReaderTest {
    /**
     * Strings become Latin-1 bytes, so each character below 256 maps to one byte. Ints keep only
     * their low byte, so 0xB8 stays 0xB8. Any other kind of part fails at once.
     */
    private fun bytes(vararg parts: Any): ByteArray = parts.flatMap { p ->
        when (p) {
            is String -> p.toByteArray(Charsets.ISO_8859_1).toList()
            is Int -> listOf(p.toByte())
            is ByteArray -> p.toList()
            else -> error("part $p")
        }
    }.toByteArray()

    @Test fun readsAReceiptIntoOrderedOps() {
        val job = EscPosReader.read(bytes(
            0x1B, '@'.code, 0x1B, 'a'.code, 1, 0x1B, 'E'.code, 1, "TOTAL\n",
            0x1B, 'E'.code, 0, 0x1B, 'a'.code, '0'.code, "x\r\n", "\n",
            0x1B, 'd'.code, 3, 0x1B, 'J'.code, 24, 0x1D, 'V'.code, 66, 0, EscPos.drawerKick(1), "tail",
        ))
        // ESC a takes '0' as an ASCII digit as well as a number. The CR before LF does not end up
        // in the text, the bare "\n" yields an empty line, and "tail" becomes a line without any
        // newline.
        assertEquals(listOf(
            Op.Line("TOTAL", Style(align = Align.CENTER, bold = true)),
            Op.Line("x", Style()), Op.Line("", Style()),
            Op.FeedLines(3), Op.FeedDots(24), Op.Cut, Op.Drawer(1), Op.Line("tail", Style()),
        ), job.ops)
        assertEquals(0, job.skipped)
        assertTrue(job.printsSomething && job.opensDrawer)
    }

    @Test fun styleFlagsAndLineStyleTakenAtFirstCharacter() {
        val ops = EscPosReader.read(bytes(
            0x1B, '!'.code, 0xB8, "a", 0x1B, '!'.code, 0x38, "b\n",   // style taken at "a"
            0x1D, '!'.code, 0x10, 0x1B, '-'.code, '1'.code, "c\n",     // GS ! width only; ESC - '1'
            0x1B, 'a'.code, 2, 0x1B, '@'.code, "\td\n",                // ESC @ resets, tab to column 8
        )).ops
        // The second ESC ! differs from the first only by the 0x80 bit. The line still keeps
        // underline, because its style was fixed when "a" was read.
        assertEquals(Op.Line("ab", Style(bold = true, underline = true, doubleWidth = true, doubleHeight = true)), ops[0])
        // GS ! with 0x10 leaves double width but no double height. ESC - with the digit '1' turns
        // underline on.
        assertEquals(Style(bold = true, underline = true, doubleWidth = true), (ops[1] as Op.Line).style)
        // After ESC @ the right alignment set just before is gone. The tab pads to column 8: eight
        // spaces, then "d".
        assertEquals(Op.Line("        d", Style()), ops[2])
    }

    @Test fun rasterImageCapturedOnlyWhenWhole() {
        val img = bytes(0x1D, 'v'.code, '0'.code, 0, 2, 0, 2, 0, 0x80, 0x20, 0x00, 0x01)
        val job = EscPosReader.read(bytes(0x1B, 'a'.code, 1, "t", img))
        val image = job.ops[1] as Op.Image
        // Two bytes per row times 8 gives 16 dots. Bits read most significant first, so 0x80 marks
        // x 0, 0x20 in the second byte marks 8 + 2 = 10, and 0x01 in row 1 marks x 15.
        assertEquals(listOf(16, 2, Align.CENTER), listOf(image.widthDots, image.height, image.align))
        assertTrue(image.black(0, 0) && image.black(10, 0) && image.black(15, 1))
        assertFalse(image.black(1, 0) || image.black(8, 1))
        assertEquals(Op.Line("t", Style(align = Align.CENTER)), job.ops[0])

        // Dropping the last data byte leaves an incomplete image, which gives no op at all and one
        // skipped command.
        val cut = EscPosReader.read(img.copyOf(img.size - 1))
        assertEquals(listOf(emptyList<Op>(), 1), listOf(cut.ops, cut.skipped))
    }

    @Test fun truncatedAndUnknownCommandsNeverThrowAndAreCounted() {
        // Each ends mid-command; none may throw or invent ops.
        for (tail in listOf(bytes(0x1B), bytes(0x1D, 'v'.code, '0'.code, 0, 0xFF), bytes(0x1D, 'k'.code, 4, "123"),
            bytes(0x1B, '*'.code, 33, 0xFF, 0xFF), bytes(0x1D, '('.code, 'k'.code, 9))) {
            // Each truncated tail must leave the earlier "ok" line intact and add nothing after
            // it.
            assertEquals(listOf(Op.Line("ok", Style())), EscPosReader.read(bytes("ok\n", tail)).ops)
        }
        // ESC * in 24-dot mode 33 skips 3 bytes per column: the text after it survives.
        val job = EscPosReader.read(bytes(0x1B, '*'.code, 33, 2, 0, ByteArray(6) { 0x0A }, "after\n", 0x1B, 0x01, 0x1C, 0x7F))
        // Two columns at 3 bytes each consume the six 0x0A bytes as image data, so they make no
        // empty lines before "after".
        assertEquals(listOf(Op.Line("after", Style())), job.ops)
        assertEquals(3, job.skipped)
        val onlyBarcode = EscPosReader.read(bytes(0x1D, 'k'.code, 73, 2, "AB", 0x1B, 'B'.code, 2, 1))
        // The barcode is skipped and ESC B gives a Beep, which does not count as printing.
        assertEquals(listOf(Op.Beep), onlyBarcode.ops)
        assertFalse(onlyBarcode.printsSomething)
    }

    @Test fun drawerKicksByDleDc4AndEscP() {
        val ops = EscPosReader.read(bytes(0x10, 0x14, 1, 1, 5, 0x10, 0x14, 2, 1, 8, 0x10, 0x04, 1, EscPos.drawerKick(0))).ops
        // Only the first DLE DC4 and the ESC p produce drawer ops; the other DLE sequences produce
        // none.
        assertEquals(listOf(Op.Drawer(1), Op.Drawer(0)), ops)
        assertArrayEquals(byteArrayOf(0x1B, 0x70, 1, 25, 0xFA.toByte()), EscPos.drawerKick(1))
    }

    @Test fun decodesUtf8ElseLatin1PerLine() {
        val ops = EscPosReader.read(bytes("caf", 0xC3, 0xA9, "\n", "caf", 0xE9, "\n")).ops
        // The first line is valid UTF-8 (0xC3 0xA9). The second has a lone 0xE9, which is not, so
        // that line is read as Latin-1. Both give the same text.
        assertEquals(listOf("café", "café"), ops.map { (it as Op.Line).text })
    }
}
