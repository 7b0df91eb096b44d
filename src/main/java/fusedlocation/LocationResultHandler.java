/*
 * Completes a Location task from a status and a location, in one of two ways chosen by resultType.
 */
package fusedlocation;

import android.location.Location;

import com.google.android.gms.common.api.Status;

import api.ApiException;

import locationinternal.StatusCallback;

import apiinternal.ResultDelivery;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class LocationResultHandler extends StatusCallback {
	public final TaskCompletionSource<Location> taskSource;
	public final int resultType;

	public LocationResultHandler(TaskCompletionSource taskSource, int resultType) {
		this.resultType = resultType;
		this.taskSource = taskSource;
	}

	public final void deliverResult(Status status, Location location) {
		// Type 0, used by LocationRequestCall, sets the result when status.z() is true and
		// otherwise fails the task with an ApiException over the status. Any other type, such as
		// FlushLocationsCall's 1, hands both values to ResultDelivery.
		switch (this.resultType) {
		case 0:
			TaskCompletionSource taskCompletionSource = this.taskSource;
			if (status.z()) {
				taskCompletionSource.setResult(location);
			} else {
				taskCompletionSource.setException(new ApiException(status));
			}
			break;
		default:
			ResultDelivery.deliver(status, location, this.taskSource);
			break;
		}
	}
}
