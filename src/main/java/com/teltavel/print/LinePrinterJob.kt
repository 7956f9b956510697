package com.teltavel.print

/**
 * Runs one print-job payload on a line printer: `read(data)`, then walk the
 * ops in `printOps(...)`. The device is opened once per job, always closed —
 * even when the print throws — and failures are reported instead of swallowed.
 */
object LinePrinterJob {
    const val MAX_FEED = 20
    const val MAX_LINE = 256

    /**
     * Executes a print-job [data] buffer on [device].
     *
     * @param data Raw ESC/POS bytes of the job.
     * @param device Line printer wrapper to perform hardware-level operations.
     * @return [SendResult] containing success status or an error detail.
     */
    fun run(data: ByteArray, device: LinePrinterDevice): SendResult {
        val job = EscPosReader.read(data)
        // An empty op list fails. A non-zero skipped count means the payload held only commands
        // the reader could not turn into ops.
        if (job.ops.isEmpty()) return SendResult(false, if (job.skipped > 0)
            "This ticket has only printer commands the built-in printer cannot draw"
        else "Empty print job")

        // Drawer and print failures are collected separately, so one cannot hide the other. Both
        // are joined with "; ".
        val failures = mutableListOf<String>()

        // A job may carry kick commands for the cash drawer.
        job.ops.filterIsInstance<EscPosReader.Op.Drawer>().firstOrNull()?.let { drawer ->
            val opened = try { device.openDrawer(drawer.pin) }
            catch (t: Throwable) { SendResult(false, "Cash drawer error: ${t.javaClass.simpleName}") }
            // Only the first Drawer op is used. A throw from openDrawer is recorded as a failure
            // and printing still goes ahead.
            if (!opened.ok) failures += opened.error ?: "The cash drawer did not open"
        }

        // A job with nothing to print never opens the printer.
        if (job.printsSomething) {
            val printed = printOps(job.ops, device)
            if (!printed.ok) failures += printed.error ?: "The built-in printer failed"
        }
        return if (failures.isEmpty()) SendResult(true) else SendResult(false, failures.joinToString("; "))
    }

    /**
     * Executes the sequence of printer operations on [device].
     *
     * @param ops List of normalized printer operations.
     * @param device Line printer wrapper.
     * @return [SendResult] containing success status or an error detail.
     */
    private fun printOps(ops: List<EscPosReader.Op>, device: LinePrinterDevice): SendResult {
        // open() returns an error message, or null on success. A thrown RuntimeException becomes a
        // message cut to 80 characters.
        val openError = try { device.open() }
        catch (e: RuntimeException) {
            "The built-in printer did not open (${e.message?.take(80) ?: e.javaClass.simpleName})"
        }
        if (openError != null) {
            // Close even after a failed open. Any close error is dropped so the open error is what
            // gets reported.
            runCatching { device.close() }
            return SendResult(false, openError)
        }
        try {
            // Text is cut to MAX_LINE characters and line feeds are capped at MAX_FEED, so a feed
            // of 50 prints as 20. Zero or negative feeds are skipped; dot feeds have no cap.
            ops.forEach { op ->
                when (op) {
                    is EscPosReader.Op.Line -> device.text(op.text.take(MAX_LINE), op.style)
                    is EscPosReader.Op.FeedLines -> if (op.lines > 0) device.feedLines(op.lines.coerceAtMost(MAX_FEED))
                    is EscPosReader.Op.FeedDots -> if (op.dots > 0) device.feedDots(op.dots)
                    EscPosReader.Op.Cut -> device.cut()
                    is EscPosReader.Op.Image -> device.image(op)
                    is EscPosReader.Op.Drawer, EscPosReader.Op.Beep -> Unit // drawer handled in run; beep ignored
                }
            }
            return device.print()
        } catch (e: RuntimeException) {
            return SendResult(false, "The built-in printer stopped (${e.message?.take(80) ?: e.javaClass.simpleName})")
        } finally {
            runCatching { device.close() }
        }
    }
}
