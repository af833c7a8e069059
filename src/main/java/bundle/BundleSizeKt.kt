/*
 * Adds putSize and putSizeF extensions on Bundle. Each call inside resolves to Bundle's member
 * method of the same name.
 */
package bundle

import android.os.Bundle
import android.util.Size
import android.util.SizeF

public fun Bundle.putSize(key: String, value: Size?) {
    putSize(key, value)
}

public fun Bundle.putSizeF(key: String, value: SizeF?) {
    putSizeF(key, value)
}
