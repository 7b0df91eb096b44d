/*
 * Remote call that removes location updates for a listener key and reports through a
 * ResultCallback on a Boolean task.
 */
package fusedlocation;

import apiinternal.ListenerHolder;

import locationinternal.ApiClient;
import locationinternal.ResultCallback;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class RemoveListenerCall extends ListenerBase {
	public final RequestUtilsKt api;
	public final ListenerHolder listenerKey;

	public RemoveListenerCall(RequestUtilsKt api, ListenerHolder listenerKey) {
		this.api = api;
		this.listenerKey = listenerKey;
	}

	@Override
	public final void accept(Object client, Object taskSource) {
        ApiClient apiClient = (ApiClient) client;
        TaskCompletionSource<Boolean> cartView = (TaskCompletionSource) taskSource;
        // Nothing is sent once enabled is false, as UnregisterCall.run sets it, or when the holder
        // has no key. In both cases this method leaves the task untouched.
        if (enabled) {
            ResultCallback resultCallback = new ResultCallback(cartView, 1);
            ListenerHolder.ListenerKey key = this.listenerKey.key;
            if (key != null) {
                apiClient.removeLocationUpdates(key, resultCallback);
            }
        }
	}
}
