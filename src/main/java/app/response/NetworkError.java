package app.response;

/**
 * What to do when a request failed for want of a network: retry it, or give up. Implementers
 * override retry or onRetry (each defaults to the other) and, if they act on giving up, cancel,
 * onCancel or onDismiss.
 */
public interface NetworkError {
    default void retry() {
        onRetry();
    }

    default void onRetry() {
        retry();
    }

    default void cancel() {
        onCancel();
    }

    default void onCancel() {
        onDismiss();
    }

    default void onDismiss() {
    }
}
