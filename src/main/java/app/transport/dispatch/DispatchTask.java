/*
 * Runs on the scheduler's executor to hand one event to its backend. It looks up the backend named
 * by the transport context, lets that backend decorate the event, then submits an upload task
 * inside the scheduler's synchronization guard. The callback receives null on success or the
 * exception on failure.
 */
package app.transport.dispatch;

import java.util.Objects;

import com.google.android.datatransport.TransportScheduleCallback;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

import com.google.android.datatransport.runtime.backends.TransportBackend;

public final class DispatchTask implements Runnable {
    public final EventScheduler scheduler;
    public final TransportContext transportContext;
    public final TransportScheduleCallback callback;
    public final EventInternal event;

    public DispatchTask(EventScheduler scheduler, TransportContext transportContext, TransportScheduleCallback callback, EventInternal event) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.callback = callback;
        this.event = event;
    }

    @Override
    public void run() {
        EventScheduler scheduler = this.scheduler;
        TransportContext transportContext = this.transportContext;
        TransportScheduleCallback callback = this.callback;
        EventInternal event = this.event;
        Objects.requireNonNull(scheduler);
        try {
            TransportBackend backend = scheduler.backendRegistry.get(transportContext.getBackendName());
            // An unregistered backend name is logged and reported to the callback as an
            // IllegalArgumentException; no upload task is created.
            if (backend == null) {
                String format = String.format("Transport backend '%s' is not registered", transportContext.getBackendName());
                EventScheduler.LOGGER.warning(format);
                callback.onSchedule(new IllegalArgumentException(format));
                return;
            }

            EventInternal event1 = backend.decorate(event);
            // The upload task gets the decorated event, not the original one, and runs within the
            // guard's critical section.
            scheduler.uploadSink.runCriticalSection(new UploadTask(scheduler, transportContext, event1));

            callback.onSchedule(null);
        } catch (Exception e) {
            EventScheduler.LOGGER.warning("Error scheduling event " + e.getMessage());
            callback.onSchedule(e);
        }
    }
}
