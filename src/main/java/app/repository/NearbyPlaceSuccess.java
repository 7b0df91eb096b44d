package app.repository;

import com.calrinor.client.data.network.response.geo.ReverseResponse;

import app.response.ApiCallback;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Hands the places of a reverse-geocode answer to the listener; kind is kept as the callers pass
 * it, and every kind delivers the list.
 */
public final class NearbyPlaceSuccess implements Consumer {
    public NearbyPlaceSuccess(GeoRepository geoRepository, ApiCallback apiCallback, int i) {
        this.kind = i;
        this.repository = geoRepository;
        this.listener = apiCallback;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        ReverseResponse it = (ReverseResponse) obj;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        if (this.listener != null) {
            this.listener.onItemsLoaded(it.getResults());
        }
    }

    public final ApiCallback listener;
    public final GeoRepository repository;
    public final int kind;
}
