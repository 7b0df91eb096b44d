/*
 * Obtains one current location for a Task. It checks a LocationRequestInfo and converts it into a
 * LocationRequestInternal. It then either calls the service's getCurrentLocation or, when the
 * client lacks that feature, registers a listener-based update request. Both paths complete the
 * Task through a LocationResultHandler of type 0. A non-null CancellationToken is tied either to
 * the pending result or to removing the listener.
 */
package fusedlocation;

import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.os.WorkSource;

import com.google.android.gms.location.LocationRequest;

import util.WorkSourceUtil;

import locationinternal.ApiClient;
import locationinternal.ListenerRegistration;
import locationinternal.LocationRequestInfo;
import locationinternal.LocationService;
import locationinternal.RemoveUpdatesListener;
import locationinternal.ResultCallback;
import locationinternal.StatusTask;

import common.PendingResult;
import common.Preconditions;
import common.WorkSourceEntry;

import apiinternal.ListenerHolder;
import apiinternal.ListenerHolders;
import apiinternal.RemoteCall;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collection;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class LocationRequestCall implements RemoteCall {
	public final LocationRequestInfo locationRequest;
	public final RequestUtilsKt api;
	/**
	 * May be null, in which case no cancellation is hooked up.
	 */
	public final CancellationToken resultCallback;

	public LocationRequestCall(RequestUtilsKt api, LocationRequestInfo locationRequest, CancellationToken resultCallback) {
		this.api = api;
		this.locationRequest = locationRequest;
		this.resultCallback = resultCallback;
	}

	@Override
	public void accept(Object client, Object taskSource) {
		LocationRequestInfo requestInfo = this.locationRequest;
		CancellationToken callback = this.resultCallback;
		ApiClient apiClient = (ApiClient)client;
		TaskCompletionSource<Location> cartView = (TaskCompletionSource)taskSource;

		int priority;
		boolean valid;
		LocationRequestInternal.Builder builder = new LocationRequestInternal.Builder();
		// The request's field c is taken as the priority. Only 100, 102, 104 and 105 pass. Any
		// other value, say 101, keeps valid false, so the check below fails with that number in
		// its message.
		switch (requestInfo.request.c) {
		case 100:
		case 102:
		case 104:
			priority = requestInfo.request.c;
			valid = true;
			break;
		case 105:
			priority = 105;
			valid = true;
			break;
		default:
			priority = requestInfo.request.c;
			valid = false;
		}
		Preconditions.checkArgumentFormatted(valid, "priority %d must be a Priority.PRIORITY_* constants", priority);
		builder.priority = priority;
		long durationMillis = requestInfo.request.t;
		// Long.MAX_VALUE passes unchanged. Any other t is read as an elapsed-realtime instant and
		// becomes the time left: t 10000 at elapsedRealtime 4000 gives 6000. An instant already
		// reached gives zero or less and fails the next check.
		if(durationMillis != 0x7fffffffffffffffL) {
			durationMillis -= SystemClock.elapsedRealtime();
		}
		Preconditions.checkArgument(durationMillis > 0L, "durationMillis must be greater than 0");
		builder.durationMillis = durationMillis;
		long maxUpdateAgeMillis = requestInfo.maxUpdateAgeMillis;
		Preconditions.checkArgument(maxUpdateAgeMillis >= 0L, "maxUpdateAgeMillis must be greater than or equal to 0");
		builder.maxUpdateAgeMillis = maxUpdateAgeMillis;
		builder.explicit = requestInfo.explicit;
		Collection<WorkSourceEntry> collection = requestInfo.workSourceEntries;
		// Each uid and package entry is added to a fresh WorkSource; an empty collection leaves it
		// empty.
		WorkSource workSource = new WorkSource();
		for (WorkSourceEntry workSourceEntry : collection) {
			int uid = workSourceEntry.uid;
			String packageName = workSourceEntry.packageName;
			WorkSourceUtil.add(workSource, uid, packageName);
		}
		builder.workSource = workSource;
		// builder.mode is not assigned in this method, and the builder's work source is copied
		// into a new WorkSource.
		LocationRequestInternal locationRequestInternal = new LocationRequestInternal(builder.maxUpdateAgeMillis, builder.mode, builder.priority, builder.durationMillis, builder.explicit, new WorkSource(builder.workSource));
		LocationResultHandler handler = new LocationResultHandler(cartView, 0);
		Objects.requireNonNull(apiClient);
		if (apiClient.hasFeature(LocationFeatures.currentLocation)) {
			PendingResult pending = ((LocationService) apiClient.getService()).getCurrentLocation(locationRequestInternal, handler);
			// Cancelling the token acts on the pending service result through the StatusTask
			// wrapper.
			if (callback != null) {
				StatusTask statusTask = new StatusTask(pending);
				callback.onCanceledRequested(statusTask);
			}
		} else {
			// Without the feature, fall back to requesting updates through a listener.
			AtomicReference atomicReference = new AtomicReference();
			// The reference starts empty and receives the holder below. The holder is built from
			// the registration, and the registration already needs removeListener.
			RemoveUpdatesListener removeListener = new RemoveUpdatesListener(apiClient, atomicReference);
			ListenerRegistration listenerRegistration = new ListenerRegistration(handler, removeListener);
			Looper looper;
			// The main looper is preferred. Only without one does the calling thread's looper
			// serve, and that looper must exist.
			if ((looper = Looper.getMainLooper()) == null) {
				Preconditions.checkState(Looper.myLooper() != null, "Can't create handler inside thread that has not called Looper.prepare()");
				looper = Looper.myLooper();
			}
			ListenerHolder holder = ListenerHolders.create(listenerRegistration, looper, (LocationUpdateCallback.class).getSimpleName());
			atomicReference.set(holder);
			if (callback != null) {
				callback.onCanceledRequested(removeListener);
			}
			// A fresh LocationRequest receives the priority, 0, 0 and the remaining duration
			// through the calls below. It is then wrapped, marked forced and given the converted
			// work source.
			LocationRequest request = LocationRequest.z();
			request.T(locationRequestInternal.priority);
			request.S(0);
			request.R(0);
			request.O(locationRequestInternal.durationMillis);
			LocationRequestInfo locationRequest2 = LocationRequestInfo.create(request);
			locationRequest2.forced = true;
			locationRequest2.setWorkSource(locationRequestInternal.workSource);
			ResultCallback resultCallback = new ResultCallback(handler, 0);
			apiClient.requestLocationUpdates(locationRequest2, holder, resultCallback);
		}
	}
}
