package app.transport.dispatch;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import model.event.h_2;

import app.metrics.t_2;
import app.metrics.x_2;

import zb.n_2;

/**
 * schedule returns at once. Backend lookup, event transformation and the upload hand-off happen
 * later on the executor, with the outcome reported through the callback.
 */
public final class EventScheduler implements EventDispatcher {
    public static final Logger LOGGER = Logger.getLogger(x_2.class.getName());
    public final Executor executor;
    public final ub.e_2 backendRegistry;
    public final n_2 eventStore;
    public final ac.d clock;
    public final bc.b_2 uploadSink;

    public EventScheduler(Executor executor, ub.e_2 backendRegistry, n_2 eventStore, ac.d clock, bc.b_2 uploadSink) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.clock = clock;
        this.uploadSink = uploadSink;
    }

    @Override
    public void schedule(t_2 transportContext, tb.n_2 event, h_2 callback) {
        executor.execute(new DispatchTask(this, transportContext, callback, event));
    }
}
