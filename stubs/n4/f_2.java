// Stands in for the Kotlin intrinsics (kotlin.jvm.internal.Intrinsics) as the shrunk name n4.f_2:
// e checks a non-null parameter, h reports an uninitialized lateinit property.
package n4;

import kotlin.UninitializedPropertyAccessException;

public final class f_2 {
    private f_2() {
    }

    public static void e(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void h(String name) {
        throw new UninitializedPropertyAccessException("lateinit property " + name + " has not been initialized");
    }
}
