/*
 * Gives Bundle a putBinder extension; inside, the call resolves to Bundle's own member method,
 * because Kotlin prefers members over extensions.
 */
package bundle

import android.os.Bundle
import android.os.IBinder

public fun Bundle.putBinder(key: String, value: IBinder?) {
    putBinder(key, value)
}
