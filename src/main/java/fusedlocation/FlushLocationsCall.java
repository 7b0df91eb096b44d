/*
 * Remote call that asks the client for the last location and completes the given task with it,
 * whatever its name suggests. It builds a SettingsRequest from a fresh builder's defaults and a
 * LocationResultHandler of result type 1, so the outcome goes through ResultDelivery.
 */
package fusedlocation;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

import locationinternal.ApiClient;
import locationinternal.LocationService;

import apiinternal.RemoteCall;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class FlushLocationsCall implements RemoteCall {
	public final RequestUtilsKt api;

	public FlushLocationsCall(RequestUtilsKt api) {
		this.api = api;
	}

	@Override
	public void accept(Object client, Object magnet) {
		ApiClient apiClient = (ApiClient)client;
		TaskCompletionSource taskSource = (TaskCompletionSource)magnet;
		SettingsRequest.Builder builder = new SettingsRequest.Builder();
		SettingsRequest request = new SettingsRequest(builder.expirationTime, builder.expirationDuration, builder.batterySaverMightBeOn);
		LocationResultHandler handler = new LocationResultHandler(taskSource, 1);
		// The cast lets a null client through, so this check is what fails on null, before any
		// service use.
		Objects.requireNonNull(apiClient);
		if (apiClient.hasFeature(LocationFeatures.lastLocation)) {
			((LocationService)apiClient.getService()).getLastLocation(request, handler);
		} else {
			// Without the feature, the last known location is read directly in this call and
			// delivered with a success status.
			handler.deliverResult(Status.RESULT_SUCCESS, ((LocationService)apiClient.getService()).getLastKnownLocation());
		}
	}
}
