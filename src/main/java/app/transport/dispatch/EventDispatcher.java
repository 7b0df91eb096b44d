/*
 * Contract for accepting an event for delivery in a given transport context, with the outcome
 * reported through the callback.
 */
package app.transport.dispatch;

import com.google.android.datatransport.TransportScheduleCallback;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

public interface EventDispatcher {
    void schedule(TransportContext transportContext, EventInternal event, TransportScheduleCallback callback);
}
