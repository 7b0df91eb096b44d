/*
 * Builds EventScheduler instances for dependency injection from five providers, one per
 * constructor argument. Each get call asks every provider for a value, in constructor order, and
 * passes the results straight to a new scheduler.
 */
package app.transport.dispatch;

import java.util.concurrent.Executor;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

/**
 * Implements the raw Provider type, so get is declared to return Object and a caller holding it as
 * a Provider receives an uncast EventScheduler.
 */
public final class EventSchedulerFactory implements javax.inject.Provider {
    public final javax.inject.Provider<Executor> executorProvider;
    public final javax.inject.Provider<com.google.android.datatransport.runtime.backends.BackendRegistry> backendRegistryProvider;
    public final javax.inject.Provider<com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler> workSchedulerProvider;
    public final javax.inject.Provider<EventStore> eventStoreProvider;
    public final javax.inject.Provider<com.google.android.datatransport.runtime.synchronization.SynchronizationGuard> uploadSinkProvider;

    public EventSchedulerFactory(javax.inject.Provider<Executor> executorProvider, javax.inject.Provider<com.google.android.datatransport.runtime.backends.BackendRegistry> backendRegistryProvider, javax.inject.Provider<com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler> workSchedulerProvider, javax.inject.Provider<EventStore> eventStoreProvider, javax.inject.Provider<com.google.android.datatransport.runtime.synchronization.SynchronizationGuard> uploadSinkProvider) {
        this.executorProvider = executorProvider;
        this.backendRegistryProvider = backendRegistryProvider;
        this.workSchedulerProvider = workSchedulerProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.uploadSinkProvider = uploadSinkProvider;
    }

    @Override
    public Object get() {
        // Providers are resolved on each call rather than in the constructor, so each provider's
        // own scoping decides whether schedulers share collaborators.
        Executor executor = executorProvider.get();
        com.google.android.datatransport.runtime.backends.BackendRegistry backendRegistry = backendRegistryProvider.get();
        com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler workScheduler = workSchedulerProvider.get();
        EventStore eventStore = eventStoreProvider.get();
        com.google.android.datatransport.runtime.synchronization.SynchronizationGuard uploadSink = uploadSinkProvider.get();

        // No instance is cached here; two get calls yield two distinct schedulers.
        return new EventScheduler(executor, backendRegistry, workScheduler, eventStore, uploadSink);
    }
}
