/*
 * Dialog button handler that asks again for the location permissions from the activity given at
 * construction. Kind 0, kind 1 and any other kind all make the same request, so kind only picks
 * which branch runs and does not change the outcome. The dialog and the pressed button index are
 * ignored.
 */
package app.address.list;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import address.autocomplete.AutocompleteDialog;

import com.calrinor.client.data.const_.AppConstants;
import com.calrinor.client.ui.main.taxi.step_creation.fragment.AutocompleteFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import kotlin.reflect.KProperty;

/**
 * The activity and kind are final and are read on each click, so one listener always targets the
 * same activity.
 */
public final class ActivityClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final FragmentActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                FragmentActivity activity = this.activity;
                KProperty<Object>[] properties = AddressShopSelectionFragment.properties;
                // Throws if the stored activity is null, so a null activity never reaches
                // ActivityCompat.
                Intrinsics.checkNotNullParameter(activity, "$activity");
                // Fails fast if the AppConstants singleton is null, before its permission array is
                // read for the request.
                Objects.requireNonNull(AppConstants.INSTANCE);
                // asks for the permissions again with request code 5702
                androidx.core.app.ActivityCompat.requestPermissions(activity, AppConstants.locationPermissions, 5702);
                return;
            }
            case 1: {
                FragmentActivity activity = this.activity;
                AutocompleteDialog.Companion companion = AutocompleteDialog.Companion;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Objects.requireNonNull(AppConstants.INSTANCE);
                androidx.core.app.ActivityCompat.requestPermissions(activity, AppConstants.locationPermissions, 5702);
                return;
            }
            // Every kind other than 0 or 1, including negative values, lands here and makes the
            // same request as the other two branches.
            default: {
                FragmentActivity activity = this.activity;
                int defaultIndex = AutocompleteFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Objects.requireNonNull(AppConstants.INSTANCE);
                androidx.core.app.ActivityCompat.requestPermissions(activity, AppConstants.locationPermissions, 5702);
                return;
            }
        }
    }

    /**
     * Arguments come as activity then kind, the reverse of the field order; kind is not
     * range-checked, so any int is accepted.
     */
    public ActivityClickListener(FragmentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
