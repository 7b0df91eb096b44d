/*
 * Shared dialog click handler that closes the dialog its button was pressed in. Nine preset
 * instances, kinds 0 through 8, are built once as static fields so callers can reuse them instead
 * of allocating new ones. Every branch ends in dialog.dismiss(), so kind decides only whether the
 * dialog is null-checked first. The pressed button index is ignored.
 */
package app.address.list;

import android.content.DialogInterface;

import address.autocomplete.AutocompleteDialog;

import com.calrinor.client.ui.main.taxi.step_creation.fragment.AutocompleteFragment;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * An instance holds no state except kind, so one shared object per kind can serve any number
     * of dialogs.
     */
    public static final DismissClickListener DISMISS_0 = new DismissClickListener(0);
    public static final DismissClickListener DISMISS_1 = new DismissClickListener(1);
    public static final DismissClickListener DISMISS_2 = new DismissClickListener(2);
    public static final DismissClickListener DISMISS_3 = new DismissClickListener(3);
    public static final DismissClickListener DISMISS_4 = new DismissClickListener(4);
    public static final DismissClickListener DISMISS_5 = new DismissClickListener(5);
    public static final DismissClickListener DISMISS_6 = new DismissClickListener(6);
    public static final DismissClickListener DISMISS_7 = new DismissClickListener(7);
    public static final DismissClickListener DISMISS_8 = new DismissClickListener(8);
    public final int kind;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                KProperty<Object>[] properties = AddressShopSelectionFragment.properties;
                // With a null dialog this throws before dismiss is reached. Branches without the
                // check would instead fail on the dismiss call itself with a NullPointerException.
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                return;
            }
            case 1: {
                AutocompleteDialog.Companion companion = AutocompleteDialog.Companion;
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                return;
            }
            case 2: {
                // Kinds 2, 7 and default dismiss without first passing dialog to Intrinsics.checkNotNullParameter.
                dialog.dismiss();
                return;
            }
            case 3: {
                int defaultIndex = AutocompleteFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                return;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                return;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                return;
            }
            case 6: {
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                return;
            }
            case 7: {
                dialog.dismiss();
                return;
            }
            // Kind 8, the last preset, ends here, along with any other value built through the
            // public constructor.
            default: {
                dialog.dismiss();
                return;
            }
        }
    }

    /**
     * Public and unvalidated, so kinds outside 0 to 8 can be created; those also take the default
     * branch.
     */
    public DismissClickListener(int kind) {
        this.kind = kind;
    }
}
