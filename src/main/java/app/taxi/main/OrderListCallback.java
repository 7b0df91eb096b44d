/*
 * Reacts to the tariff options chosen in the wishes dialog. It tells MainFragment whether any
 * option was picked, redraws the route when a real first address exists, and then refreshes
 * through the fragment's connection check.
 */
package app.taxi.main;

import androidx.fragment.app.Fragment;
import app.map.tiles.GoogleMapView;
import app.model.Address;
import app.tariff.TariffOption;
import app.wishes.OrderWishesDialog;
import com.calrinor.client.ui.main.taxi.fragments.MainFragment;
import java.util.List;
import kotlin.collections.EmptyList;

public final class OrderListCallback implements OrderWishesDialog.OptionsListener {
    public final MainFragment this$0;

    public OrderListCallback(MainFragment mainFragment) {
        this.this$0 = mainFragment;
    }

    @Override
    public final void onOptionsSelected(List<TariffOption> list) {
        MainFragment mainFragment = this.this$0;
        boolean hasOptions = true;
        if (list.isEmpty()) {
            hasOptions = false;
        }
        mainFragment.showWishes(hasOptions);
        // A missing or placeholder first address means there is no route to redraw, so clearing
        // the polygons and updating the route are skipped; the refresh below still runs.
        if (!this.this$0.addresses.isEmpty() && !((Address) this.this$0.addresses.get(0)).isPlaceholder()) {
            Fragment mapFragment = this.this$0.mapFragment;
            if (mapFragment != null) {
                ((GoogleMapView) mapFragment).drawPolygons(EmptyList.INSTANCE);
            }
            this.this$0.updateRoute();
        }
        this.this$0.checkConnectionAndRefresh();
    }
}
