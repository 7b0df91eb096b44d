/*
 * Handles the choices made in the delivery type dialog on the provider screen. When an address is
 * picked, it checks whether the new location differs from the current one while the cart has
 * items. It then wraps the matching selection step in a deferred action and passes both to the
 * activity's confirmation. The other two callbacks answer the dialog's questions: whether the
 * point's resolved provider has enough stock, and whether the cart for the stored tariff is empty.
 */
package app.provider2;

import app.address.Point2;
import app.model.Address;
import app.model2.ProviderAddress;
import com.calrinor.client.ui.main.provider.MainProviderActivity;
import com.calrinor.client.ui.main.provider.MainProviderPresenter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import java.util.Objects;
import ui.dialog.delivery.DeliveryTypeDialog;

public final class AddressCallback implements DeliveryTypeDialog.DeliveryTypeListener {
    public final MainProviderActivity activity;
    public final String tariffId;

    public void onAddressSelected(Point2 point2, String str) {
        boolean z;
        Function0 action;
        boolean z2 = true;
        Point2 point22 = point2;
        String str2 = str;
        Intrinsics.checkNotNullParameter(point22, "address");
        Intrinsics.checkNotNullParameter(str2, "deliveryType");
        // A new location only matters when the cart has items, so an empty cart makes the flag
        // false even after a move.
        boolean isLocationChanged = this.activity.getPresenter().isLocationChanged(point2.toLatLng());
        if (!isLocationChanged || !this.activity.getPresenter().hasCartItems()) {
            z = false;
        } else {
            z = true;
        }
        MainProviderActivity mainProviderActivity;
        if (point22 instanceof Address) {
            mainProviderActivity = this.activity;
            // The flag stays true only when the address also has a non-empty city.
            if (!z || ((Address) point22).city.length() <= 0) {
                z2 = false;
            }
            action = new AddressMapLambda(point22, this.activity, str2);
        } else {
            // Points of any other kind end here, and no confirmation is shown.
            if (!(point22 instanceof ProviderAddress)) {
                return;
            }
            mainProviderActivity = this.activity;
            if (!z || ((ProviderAddress) point22).city.length() <= 0) {
                z2 = false;
            }
            action = new AddressDirectLambda(this.activity, point22, str2);
        }
        mainProviderActivity.showConfirmation(z2, action);
    }

    /**
     * The provider id is resolved from the point and the current order's delivery type, so the
     * answer can change when that type changes.
     */
    public boolean isAddressAvailable(Point2 point2) {
        MainProviderActivity mainProviderActivity = this.activity;
        return mainProviderActivity.getPresenter().hasEnoughStock(mainProviderActivity.getPresenter().resolveAddressProviderId(point2, mainProviderActivity.getPresenter().getOrder().deliveryType));
    }

    public boolean isCartEmpty() {
        MainProviderPresenter presenter = this.activity.getPresenter();
        String str = this.tariffId;
        Objects.requireNonNull(presenter);
        Intrinsics.checkNotNullParameter(str, "tariffId");
        return presenter.shopRepository.getSortedCartItems(str).isEmpty();
    }

    public AddressCallback(MainProviderActivity mainProviderActivity, String str) {
        this.activity = mainProviderActivity;
        this.tariffId = str;
    }
}
