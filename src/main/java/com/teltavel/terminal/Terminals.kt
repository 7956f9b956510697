package com.teltavel.terminal

/**
 * Capability policy. Defaults to CLOUD; ON_DEVICE only when a provider is present, enabled by the
 * owner and installed.
 */
object Terminals {
    /**
     * Order matters: the null check smart-casts provider for isInstalled, and a disabled owner
     * never triggers isInstalled.
     */
    fun capabilities(provider: OnDeviceProvider?, ownerEnabled: Boolean): TerminalCapabilities = when {
        provider == null -> TerminalCapabilities(
            TerminalMode.CLOUD, false,
            "Card payments run through Aster Gateway (cloud). On-device payments are not available in this build.")
        !ownerEnabled -> TerminalCapabilities(
            TerminalMode.CLOUD, false,
            "Card payments run through Aster Gateway (cloud). On-device payments are off.")
        // Only this branch can fall through to ON_DEVICE; every earlier failure keeps CLOUD with a
        // message.
        !provider.isInstalled() -> TerminalCapabilities(
            TerminalMode.CLOUD, false,
            "The payment app is not installed on this terminal.")
        else -> TerminalCapabilities(TerminalMode.ON_DEVICE, true, "On-device payments are on.")
    }
}
