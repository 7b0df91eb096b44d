/*
 * Error callback for a location registration whose run step turns off the listener and unregisters
 * its key through the API.
 */
package fusedlocation;

import api.ApiBase;

import apiinternal.ListenerHolder;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class UnregisterCall extends ErrorCallback {
	public final CallbackHolder holder;

	public UnregisterCall(TaskCompletionSource<Void> taskSource, CallbackHolder holder, byte[] unused) {
		super(taskSource);
		this.holder = holder;
	}

	@Override
	public final void run() {
		CallbackHolder holderRef = holder;
		ApiBase api = holderRef.api;
		ListenerBase listener = holderRef.listener;
		ListenerHolder callback = holderRef.callback;
		// The flag is cleared even when no key exists, so RemoveListenerCall stops sending either
		// way.
		listener.enabled = false;
		ListenerHolder.ListenerKey key = callback.key;
		if (key != null) {
			api.unregisterListener(key, 0);
		}
	}
}
