/*
 * Continuation that copies a finished task's outcome, either its Location or its exception, into
 * another TaskCompletionSource, then returns null.
 */
package fusedlocation;

import android.location.Location;

import java.util.Objects;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Task;

public final class LocationTaskCallback implements Continuation {
	public final TaskCompletionSource<Location> taskSource;

	public LocationTaskCallback(TaskCompletionSource taskSource) {
		this.taskSource = taskSource;
	}

	@Override
	public final Object then(Task task) {
		TaskCompletionSource<Location> source = this.taskSource;
		if (task.isSuccessful()) {
			source.setResult((Location) task.getResult());
		} else {
			Exception exception = task.getException();
			// A failed task with no exception makes this throw instead of completing the source.
			Objects.requireNonNull(exception, "null reference");
			source.setException(exception);
		}
		return null;
	}
}
