/*
 * Runtime exception with a default bind-failure message, or a caller-given message and cause.
 */
package core

public class ServiceBindException : RuntimeException {
    
    constructor() : super("Failed to bind to the service.")
    
    constructor(
            message: String?,
            cause: Throwable?
    ) : super(message, cause)
}
