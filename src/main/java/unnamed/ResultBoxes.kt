package unnamed

/** Boxes a raw outcome (a value, or a Result.Failure holding the error) as a kotlin.Result. */
object ResultBoxes {
    @JvmStatic
    fun box(outcome: Any?): Any = runCatching { CoroutineUtils.throwOnFailure(outcome); outcome }
}
