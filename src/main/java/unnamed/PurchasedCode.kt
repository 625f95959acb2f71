package unnamed

/** A code bought on this installation: when, its order number, plan code and licence key. */
data class PurchasedCode(val timestamp: Long, val purchaseNumber: String, val code: String, val purchaseCode: String)
