// Stand-in for the Google Mobile Ads SDK's internal impression tracking (obfuscated names, not served): never made, as no ad loads.
package dramerex

import kotlinx.coroutines.CoroutineScope

/** A native ad's state: whether it was shown (e) and its impression tracker (d). */
class te1(@JvmField val e: Boolean, @JvmField val d: sy0?)

/** An impression tracker: its scope (a), lock (f) and ready flags (d, j). */
class sy0(@JvmField val a: CoroutineScope, @JvmField val d: Boolean, @JvmField val j: Boolean) { @JvmField val f = Any() }

/** The tracker's step by kind (18: send the pending impressions); the stand-in has none to send. */
class x(tracker: Any?, continuation: Any?, kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? = Unit
}
