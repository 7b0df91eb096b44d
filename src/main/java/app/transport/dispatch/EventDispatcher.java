package app.transport.dispatch;

import model.event.h_2;

import app.metrics.n_2;
import app.metrics.t_2;

public interface EventDispatcher {
    /**
     * May return before dispatch happens. Results arrive through the callback.
     */
    void schedule(t_2 transportContext, n_2 event, h_2 callback);
}
