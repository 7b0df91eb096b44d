package model.event;

/**
 * Receives errors as exceptions instead of having them thrown.
 */
public interface ErrorHandler {

    /**
     * Invoked with the exception describing an error.
     */
    void onError(Exception ex);
}
