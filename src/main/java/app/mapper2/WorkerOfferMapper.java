/*
 * Turns one price-offer response from a worker into a WorkerOffer. It defaults the photo URL and
 * car info to "", the rating to 5.0 and the time to client to 0, and requires a response uuid.
 */
package app.mapper2;

import com.calrinor.client.data.network.response.order.price_offering.OfferWorkerListResult;

import kotlin.jvm.internal.Intrinsics;

import app.common.Mapper;
import app.order3.WorkerOffer;

public final class WorkerOfferMapper implements Mapper<OfferWorkerListResult, WorkerOffer> {
    @Override
    public WorkerOffer map(OfferWorkerListResult offerWorkerListResult) {
        Intrinsics.checkNotNullParameter(offerWorkerListResult, "item");
        int workerCallSign = offerWorkerListResult.getWorkerCallSign();
        String workerPhotoUrl = offerWorkerListResult.getWorkerPhotoUrl();
        if (workerPhotoUrl == null) {
            workerPhotoUrl = "";
        }
        String workerName = offerWorkerListResult.getWorkerName();
        Double rating = offerWorkerListResult.getRating();
        // A missing rating counts as 5.0, not 0.
        double doubleValue = rating != null ? rating.doubleValue() : 5.0d;
        String orderPrice = offerWorkerListResult.getOrderPrice();
        String workerResponseUuid = offerWorkerListResult.getWorkerResponseUuid();
        // The response uuid is required: null throws NullPointerException before any offer is
        // created.
        Intrinsics.checkNotNull(workerResponseUuid);
        String workerLastName = offerWorkerListResult.getWorkerLastName();
        String carInfo = offerWorkerListResult.getCarInfo();
        if (carInfo == null) {
            carInfo = "";
        }
        Integer timeToClient = offerWorkerListResult.getTimeToClient();
        // A missing time to client is passed as 0.
        WorkerOffer workerOffer = new WorkerOffer(workerCallSign, workerPhotoUrl, workerName, doubleValue, orderPrice, workerResponseUuid, workerLastName, carInfo, timeToClient != null ? timeToClient.intValue() : 0);
        // The distance is stored in pendingCount and the remaining seconds in retryCount, after
        // the offer is constructed.
        workerOffer.pendingCount = offerWorkerListResult.getDistance();
        workerOffer.retryCount = offerWorkerListResult.getRemainingTimeSec();
        return workerOffer;
    }

    /**
     * Maps each item in order.
     */
    public final java.util.List<WorkerOffer> mapList(java.util.List<? extends OfferWorkerListResult> list) {
        return Mapper.MapperDefaults.mapList(this, list);
    }
}
