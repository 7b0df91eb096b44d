package fusedlocation;

import apiinternal.ResultDelivery;

import locationinternal.ErrorCallbackBase;
import locationinternal.ErrorInfo;

import tasks.CartView;

public class ErrorCallback extends ErrorCallbackBase {
	public final CartView<Void> taskSource;

	public ErrorCallback(CartView<Void> taskSource) {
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
