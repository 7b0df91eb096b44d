package app.transport.dispatch;

import java.util.Objects;

import model.event.h_2;

import app.metrics.n_2;
import app.metrics.t_2;

import ub.m_2;

/**
 * Runs on the scheduler's executor. The callback receives null once the event is handed to the
 * upload sink, or the error otherwise.
 */
public final class DispatchTask implements Runnable {
    public final EventScheduler scheduler;
    public final t_2 transportContext;
    public final h_2 callback;
    public final n_2 event;

    public DispatchTask(EventScheduler scheduler, t_2 transportContext, h_2 callback, n_2 event) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.callback = callback;
        this.event = event;
    }

    @Override
    public void run() {
        EventScheduler scheduler = this.scheduler;
        t_2 transportContext = this.transportContext;
        h_2 callback = this.callback;
        n_2 event = this.event;
        Objects.requireNonNull(scheduler);
        try {
            m_2 backend = scheduler.backendRegistry.a(transportContext.b());
            // An unregistered backend is reported to the callback as an IllegalArgumentException,
            // not thrown.
            if (backend == null) {
                String format = String.format("Transport backend '%s' is not registered", transportContext.b());
                EventScheduler.LOGGER.warning(format);
                callback.d(new IllegalArgumentException(format));
                return;
            }

            n_2 event1 = backend.a(event);
            // The upload task carries the event as returned by the backend, not the original one.
            scheduler.uploadSink.e(new UploadTask(scheduler, transportContext, event1, 0));

            callback.d(null);
        } catch (Exception e) {
            EventScheduler.LOGGER.warning("Error scheduling event " + e.getMessage());
            callback.d(e);
        }
    }
}
