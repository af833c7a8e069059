/*
 * Serializable value pair whose equality, hash and text form come from both components.
 */
package core

import java.io.Serializable

public class Pair<A, B>(
    
    val first: A,
    val second: B
) : Serializable {
    
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Pair<*, *>) {
            return false
        }
        if (!(first == other.first)) {
            return false
        }
        if (!(second == other.second)) {
            return false
        }
        
        return true
    }
    
    /**
     * Null components hash as 0. For example, hashes 2 and 3 give 2*31+3=65.
     */
    public override fun hashCode(): Int {
        return (first?.hashCode() ?: 0) * 31 + (second?.hashCode() ?: 0)
    }
    
    public override fun toString(): String = "($first, $second)"
}
