/*
 * A Result holds either a plain success value or a Failure wrapping a Throwable. Equality, hashing
 * and toString all come from the stored value.
 */
package core

import java.io.Serializable

public class Result<T>(val value: Any?) : Serializable {
    
    public override fun equals(other: Any?) = other is Result<*> && value == other.value
    
    /**
     * A null value hashes to 0 through Kotlin's nullable hashCode.
     */
    public override fun hashCode() = value.hashCode()
    
    public override fun toString() =
        if (value is Failure) value.toString() else "Success($value)"
    
    class Failure(
        
        val exception: Throwable
    ) : Serializable {
        
        public override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        
        public override fun hashCode(): Int = exception.hashCode()
        
        public override fun toString(): String = "Failure($exception)"
    }
}

/**
 * Matches only a receiver that is itself a Failure, such as Result.value. Any other receiver,
 * including a Result object, gives null.
 */
public fun Any?.exceptionOrNull(): Throwable? =
    when (this) {
        is Result.Failure -> exception
        else -> null
    }
