/*
 * Accepts events for delivery and defers the work to its executor. schedule only wraps its
 * arguments in a DispatchTask, which reads the backend registry and the synchronization guard from
 * this object when it runs. The collaborators that task needs are kept here as public final
 * fields.
 */
package app.transport.dispatch;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import com.google.android.datatransport.TransportScheduleCallback;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

public final class EventScheduler implements EventDispatcher {
    /**
     * Named after the transport runtime class, so warnings from dispatch appear under that
     * runtime's logger name.
     */
    public static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());
    public final Executor executor;
    public final com.google.android.datatransport.runtime.backends.BackendRegistry backendRegistry;
    public final com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler workScheduler;
    public final EventStore eventStore;
    public final com.google.android.datatransport.runtime.synchronization.SynchronizationGuard uploadSink;

    public EventScheduler(Executor executor, com.google.android.datatransport.runtime.backends.BackendRegistry backendRegistry, com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler workScheduler, EventStore eventStore, com.google.android.datatransport.runtime.synchronization.SynchronizationGuard uploadSink) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
        this.uploadSink = uploadSink;
    }

    @Override
    public void schedule(TransportContext transportContext, EventInternal event, TransportScheduleCallback callback) {
        // Returns without waiting; any result, including a missing backend, arrives later through
        // the callback from the task the executor runs.
        executor.execute(new DispatchTask(this, transportContext, callback, event));
    }
}
