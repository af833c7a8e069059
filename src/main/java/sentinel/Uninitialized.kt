package sentinel

/**
 * Marks a lazy value that has not been computed yet. Compared by identity, so no real value can
 * be mistaken for it.
 */
object Uninitialized {
    @JvmField val VALUE = Any()
}
