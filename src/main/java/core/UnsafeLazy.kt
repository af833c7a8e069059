/*
 * Lazy value with no synchronization. The first access to value runs the initializer, stores the
 * result and drops the initializer.
 */
package core

import java.io.Serializable
import sentinel.Uninitialized

/**
* [Lazy] implementation that is not safe for using with multiple threads.
*/
class UnsafeLazy<T>(var initializer: (() -> T)?) : Lazy<T>, Serializable {
    var _value: Any? = Uninitialized.VALUE

    override val value: T
        get() {
            // Concurrent first accesses can each run the initializer. A throw leaves the value
            // uninitialized for a retry. A null initializer throws at the !!.
            if (_value === Uninitialized.VALUE) {
                _value = initializer!!()
                initializer = null
            }
            return (_value as T)
        }

    override fun isInitialized(): Boolean = _value !== Uninitialized.VALUE

    override fun toString(): String = if (_value !== Uninitialized.VALUE) value.toString() else "Lazy value not initialized yet."
}
