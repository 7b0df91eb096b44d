package app.transport.dispatch;

import java.util.concurrent.Executor;

import zb.n_2;

/**
 * Builds a new EventScheduler on every get(), pulling each dependency from its provider at that
 * moment. Whether instances are shared depends on those providers.
 */
public final class EventSchedulerFactory implements vj.a_2 {
    public final vj.a_2<Executor> executorProvider;
    public final vj.a_2<ub.e_2> backendRegistryProvider;
    public final vj.a_2<n_2> eventStoreProvider;
    public final vj.a_2<ac.d> clockProvider;
    public final vj.a_2<bc.b_2> uploadSinkProvider;

    public EventSchedulerFactory(vj.a_2<Executor> executorProvider, vj.a_2<ub.e_2> backendRegistryProvider, vj.a_2<n_2> eventStoreProvider, vj.a_2<ac.d> clockProvider, vj.a_2<bc.b_2> uploadSinkProvider) {
        this.executorProvider = executorProvider;
        this.backendRegistryProvider = backendRegistryProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.clockProvider = clockProvider;
        this.uploadSinkProvider = uploadSinkProvider;
    }

    @Override
    public Object get() {
        // All five providers are queried on each call, so a failing provider makes get() fail
        // before any scheduler is built.
        Executor executor = executorProvider.get();
        ub.e_2 backendRegistry = backendRegistryProvider.get();
        n_2 eventStore = eventStoreProvider.get();
        ac.d clock = clockProvider.get();
        bc.b_2 uploadSink = uploadSinkProvider.get();

        return new EventScheduler(executor, backendRegistry, eventStore, clock, uploadSink);
    }
}
