/*
 * Classifies App Check failures into results; verify does no work and always returns SKIPPED.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Firebase App Check integrity verifier.
 */
object AppIntegrityVerifier {
    private val appIds = mapOf(
        "com.valrero.proxy" to
            "YOUR_FIREBASE_APP_ID_1",
        "com.valrero.shadowrocket" to
            "YOUR_FIREBASE_APP_ID_2"
    )
    val inProgress = AtomicBoolean(false)

    // Verification is skipped in this build.
    suspend fun verify(): VerificationResult = VerificationResult.SKIPPED

    fun classifyFailure(e: Exception): VerificationResult {
        // Joins the simple class name and message of e and every cause beneath it into one
        // lowercased string, so a match in any wrapped exception counts.
        val diagnostics = generateSequence<Throwable>(e) { cause -> cause.cause }
            .asIterable()
            .joinToString(" ") { cause -> "${cause.javaClass.simpleName}: ${cause.message}" }
            .lowercase()
        // REJECTED needs an attestation phrase, or 403 with permission_denied; a lone 403 gives
        // UNAVAILABLE.
        return when {
            "app attestation failed" in diagnostics ||
                "attestation rejected" in diagnostics ||
                ("403" in diagnostics && "permission_denied" in diagnostics) ->
                VerificationResult.REJECTED

            else -> VerificationResult.UNAVAILABLE
        }
    }
}
