package logging;

/**
 * The logger the event store hands to its readers.
 */
public class EventLogger {
}
