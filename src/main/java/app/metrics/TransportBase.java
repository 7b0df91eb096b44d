package app.metrics;

/**
 * Base of the send-request builders; declares nothing of its own.
 */
public abstract class TransportBase {
}
