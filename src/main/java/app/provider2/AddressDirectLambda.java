/*
 * Deferred action that selects a provider address for a delivery type once the user confirms,
 * marking it when the provider lacks stock.
 */
package app.provider2;

import app.address.BaseAddress;
import app.address.Point2;
import app.model2.ProviderAddress;
import com.calrinor.client.ui.main.provider.MainProviderActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class AddressDirectLambda extends Lambda implements Function0 {
    public final MainProviderActivity activity;
    public final Point2 $address;
    public final String $deliveryType;

    public AddressDirectLambda(MainProviderActivity mainProviderActivity, Point2 point2, String str) {
        super(0);
        this.activity = mainProviderActivity;
        this.$address = point2;
        this.$deliveryType = str;
    }

    public final Object invoke() {
        // The cast to ProviderAddress holds because AddressCallback only builds this action for
        // that kind of point; the last argument is true when hasEnoughStock fails.
        this.activity.getPresenter().selectProviderAddress((BaseAddress) this.$address, this.$deliveryType, !this.activity.getPresenter().hasEnoughStock(((ProviderAddress) this.$address).getProviderId()));
        return Unit.INSTANCE;
    }
}
