package com.teltavel.core

/**
 * What this build *is*: flavor, version, commit and debug flag.
 */
data class BuildInfo(
    val flavor: Flavor,
    val versionName: String,
    val versionCode: Long,
    val commitSha: String,
    val debug: Boolean,
) {
    init {
        require(VERSION_NAME.matches(versionName)) { "versionName must look like 1.2.3 or 1.2.3-rc1" }
        require(versionCode in 1L..2_100_000_000L)  { "versionCode out of range" }
        // An empty commitSha is allowed; shortSha is then empty too.
        require(commitSha.isEmpty() || SHA.matches(commitSha)) { "commitSha must be hex" }
    }

    /**
     * The first 12 hex chars; a 7-char sha is returned whole.
     */
    val shortSha: String
        get() = commitSha.take(12)

    /** Version name and code, cut to at most 40 chars. */
    val appVersion: String
        get() = "$versionName ($versionCode)".take(40)

    /**
     * Unlike appVersion this is not cut; the versionName regex bounds its length.
     */
    val userAgentSuffix: String
        get() = "RelayAndroid/$versionName (${flavor.id}; $versionCode)"

    companion object {
        private val VERSION_NAME = Regex("""^\d{1,3}\.\d{1,3}\.\d{1,4}(-[0-9A-Za-z.]{1,20})?$""")
        private val SHA = Regex("""^[0-9a-f]{7,40}$""")
    }
}
