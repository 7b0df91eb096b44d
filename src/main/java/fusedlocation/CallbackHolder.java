/*
 * Immutable bundle of the API, the listener and its ListenerHolder. RequestUpdatesCall builds it
 * and UnregisterCall.run reads it.
 */
package fusedlocation;

import apiinternal.ListenerHolder;

public final class CallbackHolder {
	public final RequestUtilsKt api;
	public final ListenerBase listener;
	public final ListenerHolder callback;

	public CallbackHolder(RequestUtilsKt api, ListenerBase listener, ListenerHolder callback) {
		this.api = api;
		this.listener = listener;
		this.callback = callback;
	}
}
