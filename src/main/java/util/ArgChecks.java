/*
 * Static helpers that throw the exceptions and messages Kotlin uses for a null non-null parameter
 * and for an unset lateinit property, plus a null-aware equality test.
 */
package util;

import kotlin.UninitializedPropertyAccessException;

/**
 * Null and initialization checks for Java code that follows Kotlin's rules.
 */
public final class ArgChecks {
    private ArgChecks() {
    }

    public static void checkNotNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static boolean areEqual(Object a, Object b) {
        // Two nulls are equal, and a null never equals a non-null; otherwise a's equals decides.
        return a == null ? b == null : a.equals(b);
    }

    public static void throwUninitialized(String name) {
        throw new UninitializedPropertyAccessException("lateinit property " + name + " has not been initialized");
    }
}
