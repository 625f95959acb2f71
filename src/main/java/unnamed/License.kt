package unnamed

/** What the entitlement store holds: a signed proof record ([payload]) or the legacy flag with its time. */
data class License(@JvmField val verifiedAt: Long, @JvmField val payload: String?, @JvmField val legacyActive: Boolean) {
    val key: String get() = payload.orEmpty()

    /** The proof this input stands for while it is in force at [now], else null. */
    fun nextCheck(now: Long): Ticket? =
        (if (!payload.isNullOrBlank()) ProofParser.parse(payload) else if (legacyActive) Ticket(verifiedAt) else null)?.takeIf { it.isValidAt(now) }

    fun validateAt(now: Long): Ticket? = nextCheck(now)
}
