/*
 * Lazy value computed at most once across threads. Reads check the volatile _value first; only an
 * uninitialized value takes the lock on this. The initializer is dropped after it succeeds.
 */
package core

import java.io.Serializable
import sentinel.Uninitialized

/**
* [Lazy] implementation that uses synchronized object instance for synchronization.
*/
class SynchronizedLazy<T>(initializer: () -> T) : Lazy<T>, Serializable {

    var initializer: (() -> T)? = initializer
    @Volatile var _value: Any? = Uninitialized.VALUE
    val lock: Any = this

    override val value: T
        get() {
            // Fast path: once set, the volatile read returns without locking.
            val _v1 = _value
            if (_v1 !== Uninitialized.VALUE) {
                return (_v1 as T)
            }

            return synchronized(lock) {
                // Re-checked inside the lock, so a thread that waited does not run the initializer
                // a second time.
                val _v2 = _value
                if (_v2 !== Uninitialized.VALUE) {
                    (_v2 as T)
                } else {
                    // If the initializer throws, _value stays uninitialized and the initializer is
                    // kept, so the next access tries again.
                    val typedValue = initializer!!()
                    _value = typedValue
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== Uninitialized.VALUE

    override fun toString(): String = if (_value !== Uninitialized.VALUE) value.toString() else "Lazy value not initialized yet."
}
