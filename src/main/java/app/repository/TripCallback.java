/*
 * Consumer that passes a trip response, together with the stored listener, to
 * TripRepository.deliverResult, which picks the listener callback from the response's class. kind
 * is fixed at construction and only decides which response class the value is cast to;
 * TripRepository.loadTripInfo uses kind 0.
 */
package app.repository;

import com.calrinor.client.data.network.response.trip.AddClientToTripResponse;
import com.calrinor.client.data.network.response.trip.RejectTripResponse;
import com.calrinor.client.data.network.response.trip.TripInfoResponse;
import com.calrinor.client.data.network.response.trip.TripsListResponse;

import app.response.ApiCallback;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class TripCallback implements Consumer {
    /**
     * Nothing is checked here; a null repository or listener throws NullPointerException when
     * accept first runs.
     */
    public TripCallback(TripRepository tripRepository, ApiCallback apiCallback, int i) {
        this.kind = i;
        this.tripRepository = tripRepository;
        this.listener = apiCallback;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // Kind 0 casts to TripInfoResponse, 1 to TripsListResponse, 2 to RejectTripResponse and 3
        // to AddClientToTripResponse; any other kind, 7 for example, casts to TripsListResponse. A
        // mismatched value throws ClassCastException and a null value NullPointerException, so in
        // either case no callback reaches the listener.
        switch (this.kind) {
            case 0:
                TripRepository tripRepository = this.tripRepository;
                ApiCallback listener = this.listener;
                TripInfoResponse it = (TripInfoResponse) obj;
                Intrinsics.checkNotNullParameter(tripRepository, "this$0");
                Intrinsics.checkNotNullParameter(listener, "$listener");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // With code 0 a TripInfoResponse reaches onTripInfoLoaded; any non-zero code
                // reaches onError instead, whatever the kind.
                tripRepository.deliverResult(listener, it);
                return;
            case 1:
                TripRepository tripRepository2 = this.tripRepository;
                ApiCallback listener2 = this.listener;
                TripsListResponse it2 = (TripsListResponse) obj;
                Intrinsics.checkNotNullParameter(tripRepository2, "this$0");
                Intrinsics.checkNotNullParameter(listener2, "$listener");
                Intrinsics.checkNotNullExpressionValue(it2, "it");
                tripRepository2.deliverResult(listener2, it2);
                return;
            case 2:
                TripRepository tripRepository3 = this.tripRepository;
                ApiCallback listener3 = this.listener;
                RejectTripResponse it3 = (RejectTripResponse) obj;
                Intrinsics.checkNotNullParameter(tripRepository3, "this$0");
                Intrinsics.checkNotNullParameter(listener3, "$listener");
                Intrinsics.checkNotNullExpressionValue(it3, "it");
                // A successful RejectTripResponse reaches onTripRejected; its result must not be
                // null, or deliverResult throws.
                tripRepository3.deliverResult(listener3, it3);
                return;
            case 3:
                TripRepository tripRepository4 = this.tripRepository;
                ApiCallback listener4 = this.listener;
                AddClientToTripResponse it4 = (AddClientToTripResponse) obj;
                Intrinsics.checkNotNullParameter(tripRepository4, "this$0");
                Intrinsics.checkNotNullParameter(listener4, "$listener");
                Intrinsics.checkNotNullExpressionValue(it4, "it");
                // A successful AddClientToTripResponse reaches onTripClientLoaded; a null result
                // or a null trip client throws in deliverResult.
                tripRepository4.deliverResult(listener4, it4);
                return;
            default:
                TripRepository tripRepository5 = this.tripRepository;
                ApiCallback listener5 = this.listener;
                TripsListResponse it5 = (TripsListResponse) obj;
                Intrinsics.checkNotNullParameter(tripRepository5, "this$0");
                Intrinsics.checkNotNullParameter(listener5, "$listener");
                Intrinsics.checkNotNullExpressionValue(it5, "it");
                // The default branch behaves exactly like kind 1.
                tripRepository5.deliverResult(listener5, it5);
                return;
        }
    }

    public final ApiCallback listener;
    public final TripRepository tripRepository;
    public final int kind;
}
