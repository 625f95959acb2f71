/*
 * Tests a count for being positive and fetches the entitlement status.
 */
package unnamed

internal class DelayedFlagCoroutine {
    fun check(count: Int): Boolean = count > 0

    suspend fun run(): Any? = ConnectivityUtils.getEntitlementStatus()
}
