package com.teltavel.core

/**
 * The known device models, recognised from their build strings.
 *
 * This is a pure mapping from maker/brand/model strings to a profile; it does no I/O.
 */
enum class HardwareProfile(
    val id: String,
    /** For the diagnostics view. */
    val label: String,

    /** Secondary customer-facing display. */
    val customerDisplay: Boolean,
    /** Cash drawer attached. */
    val cashDrawer: Boolean,
    /** Built-in receipt printer. */
    val builtInPrinter: Boolean,
    /** Width in mm. 0 = not a printer. */
    val paperWidthMm: Int,
    /** Handheld device. */
    val handheld: Boolean,
) {
    /** Valor/Landi C20 Pro: printer, customer display and cash drawer. */
    C20_PRO("landi_c20_pro", "C20 Pro", customerDisplay = true, cashDrawer = true,
            builtInPrinter = true, paperWidthMm = 80, handheld = false),

    /** Valor/Landi VP550 handheld with a built-in printer. */
    VP550("valor_vp550", "VP550", customerDisplay = false, cashDrawer = false,
          builtInPrinter = true, paperWidthMm = 58, handheld = true),

    /** Anything else: claims no hardware. */
    GENERIC("generic", "Android device", customerDisplay = false, cashDrawer = false,
            builtInPrinter = false, paperWidthMm = 0, handheld = false);

    /**
     * How to set up the built-in printer, or null when there is none.
     */
    fun printerHint(): String? =
        if (!builtInPrinter) null
        else "Use it from Back Office: add a printer with IP 127.0.0.1, port 9100, paper $paperWidthMm mm."

    companion object {
        /**
         * Find the profile for this build.
         *
         * Match on the model first; when [manufacturer] or [brand] is known, one of them
         * must also match the profile's makers. Null or blank makers skip that check.
         */
        fun detect(manufacturer: String?, brand: String?, model: String?): HardwareProfile {
            // A null model becomes empty and matches no pattern, so it always yields GENERIC.
            val m = model.orEmpty()
            // Blank maker strings are dropped so they don't count as a mismatch.
            val makers = listOf(manufacturer.orEmpty(), brand.orEmpty()).filter { it.isNotBlank() }
            // Entries are tried in declaration order and the first match wins. GENERIC has no
            // MODELS entry, so it is only the fallback. For example, model "VP 550" with brand
            // "PAX" gives VP550.
            return entries.firstOrNull { e ->
                MODELS[e]?.containsMatchIn(m) == true &&
                    (makers.isEmpty() || makers.any { MAKERS.getValue(e).containsMatchIn(it) })
            } ?: GENERIC
        }

        private val MAKERS = mapOf(
            C20_PRO to Regex("landi|valor", RegexOption.IGNORE_CASE),
            VP550 to Regex("valor|landi|pax|newland", RegexOption.IGNORE_CASE),
        )
        /**
         * Every profile listed here also needs a MAKERS entry, or getValue throws once the model
         * matches. These are substring matches, so "c20" also hits "C200".
         */
        private val MODELS = mapOf(
            C20_PRO to Regex("c20", RegexOption.IGNORE_CASE),
            VP550 to Regex("vp ?550", RegexOption.IGNORE_CASE),
        )
    }
}

/**
 * Should the screen stay on while this app is in front?
 *
 * Only when the flavor asks for it, and on a handheld only while it is charging.
 */
fun keepScreenOn(flavorKeepAwake: Boolean, profile: HardwareProfile, charging: Boolean): Boolean =
    flavorKeepAwake && (!profile.handheld || charging)
