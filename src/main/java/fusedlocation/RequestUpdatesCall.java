/*
 * Registers a location request with the client, attaching the listener holder and an
 * UnregisterCall. The UnregisterCall carries the API, listener and holder in a CallbackHolder. It
 * can complete the Void task through its inherited onError, and its run step disables the listener
 * and unregisters the holder's key.
 */
package fusedlocation;

import apiinternal.ListenerHolder;
import apiinternal.RemoteCall;

import locationinternal.ApiClient;
import locationinternal.LocationRequestInfo;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class RequestUpdatesCall implements RemoteCall {
	public final RequestUtilsKt api;
	public final ListenerBase listener;
	public final ListenerHolder callback;
	public final LocationRequestInfo locationRequest;

	public RequestUpdatesCall(RequestUtilsKt api, ListenerBase listener, ListenerHolder callback, LocationRequestInfo locationRequest) {
		this.api = api;
		this.listener = listener;
		this.callback = callback;
		this.locationRequest = locationRequest;
	}

	@Override
	public final void accept(Object client, Object taskSource) {
		RequestUtilsKt requestApi = this.api;
		ListenerBase listenerBase = this.listener;
		ListenerHolder holder = this.callback;
		LocationRequestInfo requestInfo = this.locationRequest;
		ApiClient apiClient = (ApiClient)client;
		TaskCompletionSource<Void> cartView = (TaskCompletionSource)taskSource;
		UnregisterCall unregisterCall = new UnregisterCall(cartView, new CallbackHolder(requestApi, listenerBase, holder), null);
		// The same holder is registered here and later unregistered by UnregisterCall.run through
		// its key.
		apiClient.requestLocationUpdates(requestInfo, holder, unregisterCall);
	}
}
