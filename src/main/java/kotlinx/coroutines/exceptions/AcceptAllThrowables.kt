package kotlinx.coroutines.exceptions

/**
 * Predicate that accepts every [Throwable].
 */
internal object AcceptAllThrowables : (Throwable) -> Boolean {
    /**
     * Ignores its argument, so no throwable, even an Error, is rejected.
     */
    override fun invoke(e: Throwable): Boolean = true
}
