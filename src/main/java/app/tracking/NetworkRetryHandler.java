/*
 * Serves as the retry target for the network error dialog: retry resends the order update for the
 * stored request id with the presenter's current profile and a fresh UpdateOrderCallback, and
 * cancel does nothing.
 */
package app.tracking;

import com.calrinor.client.ui.tracking.TrackingPresenter;

import app.response.NetworkError;

public final class NetworkRetryHandler implements NetworkError {

    public final TrackingPresenter presenter;
    public final String requestId;

    public NetworkRetryHandler(TrackingPresenter presenter, String requestId) {
        this.presenter = presenter;
        this.requestId = requestId;
    }

    @Override
    public void retry() {
        TrackingPresenter trackingPresenter = this.presenter;
        String id = this.requestId;
        trackingPresenter.orderRepository.updateProfile(trackingPresenter.getProfile(), id, new UpdateOrderCallback(trackingPresenter, id));
    }

    @Override
    public void cancel() {}

}
