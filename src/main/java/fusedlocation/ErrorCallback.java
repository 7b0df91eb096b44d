/*
 * Completes a Void task from an error report: onError passes the error's status with a null result
 * to ResultDelivery. The run step does nothing here, so subclasses such as UnregisterCall supply
 * it.
 */
package fusedlocation;

import apiinternal.ResultDelivery;

import locationinternal.ErrorCallbackBase;
import locationinternal.ErrorInfo;

import com.google.android.gms.tasks.TaskCompletionSource;

public class ErrorCallback extends ErrorCallbackBase {
	public final TaskCompletionSource<Void> taskSource;

	public ErrorCallback(TaskCompletionSource<Void> taskSource) {
		this.taskSource = taskSource;
	}

	@Override
	public void run() {
	}

	@Override
	public final void onError(ErrorInfo errorInfo) {
		ResultDelivery.deliver(errorInfo.status, null, this.taskSource);
	}
}
