/*
 * Routes three kinds of LiveData updates into the autocomplete dialog, and the type given at
 * construction decides how onChanged treats its value. A list of addresses refreshes the address
 * adapter, a profile is stored on the dialog, and a screen state sets the list's visibility and
 * the dialog's status display. Each instance serves one stream, so its type must match what that
 * stream emits or the cast throws.
 */
package address.autocomplete;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import app.address4.AddressAdapter;
import app.model.Profile;
import com.calrinor.client.R;
import java.util.List;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import ui.state2.ScreenState;
import viewutil.AlertHelper;

public final class AutocompleteObserver  implements Observer {
    /**
     * 0 for the address list and 1 for the profile; any other value is treated as a ScreenState.
     */
    public final int type;
    public final AutocompleteDialog owner;

    public AutocompleteObserver(AutocompleteDialog autocompleteDialog, int i) {
        this.type = i;
        this.owner = autocompleteDialog;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                AutocompleteDialog autocompleteDialog = this.owner;
                List list = (List) obj;
                AutocompleteDialog.Companion companion = AutocompleteDialog.Companion;
                Intrinsics.checkNotNullParameter(autocompleteDialog, "this$0");
                AddressAdapter addressAdapter = autocompleteDialog.getAddressAdapter();
                Intrinsics.checkNotNullExpressionValue(list, "it");
                Objects.requireNonNull(addressAdapter);
                // The whole list replaces the adapter's data and notifyDataSetChanged redraws
                // every row, so an empty list clears the results.
                addressAdapter.addresses = list;
                addressAdapter.notifyDataSetChanged();
                return;
            case 1:
                AutocompleteDialog autocompleteDialog2 = this.owner;
                Profile profile = (Profile) obj;
                AutocompleteDialog.Companion companion2 = AutocompleteDialog.Companion;
                Intrinsics.checkNotNullParameter(autocompleteDialog2, "this$0");
                autocompleteDialog2.clientData = profile;
                return;
            default:
                AutocompleteDialog autocompleteDialog3 = this.owner;
                ScreenState screenState = (ScreenState) obj;
                AutocompleteDialog.Companion companion3 = AutocompleteDialog.Companion;
                Intrinsics.checkNotNullParameter(autocompleteDialog3, "this$0");
                View recyclerView = (RecyclerView) autocompleteDialog3.findViewCached(R.id.rv_addresses);
                Intrinsics.checkNotNullExpressionValue(recyclerView, "rv_addresses");
                // The list shows only for ScreenState.Success and every other state hides it; the
                // same state, with its error message, is also passed to AlertHelper.
                recyclerView.setVisibility(screenState instanceof ScreenState.Success ? View.VISIBLE : View.GONE);
                View findViewCached = autocompleteDialog3.findViewCached(R.id.fullscreen_dialog);
                Intrinsics.checkNotNullExpressionValue(findViewCached, "fullscreen_dialog");
                Intrinsics.checkNotNullExpressionValue(screenState, "it");
                AlertHelper.showState(findViewCached, screenState, screenState.errorMessage);
                return;
        }
    }
}
