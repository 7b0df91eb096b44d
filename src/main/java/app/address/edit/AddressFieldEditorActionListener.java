/*
 * Editor-action handler for one address detail field of AddressEditActivity: the index given at
 * construction picks which cached field is passed, with the action id, to the activity's
 * hideKeyboardOnDone.
 */
package app.address.edit;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.calrinor.client.R;
import com.calrinor.client.ui.own_addresses.address_edit.AddressEditActivity;

public final class AddressFieldEditorActionListener implements TextView.OnEditorActionListener {

        // 0 - apartment, 1 - porch, 2 - floor, otherwise intercom
        public final int fieldIndex;
        public final AddressEditActivity activity;

        public AddressFieldEditorActionListener(AddressEditActivity activity, int fieldIndex) {
            this.fieldIndex = fieldIndex;
            this.activity = activity;
        }

        /**
         * Ignores v and event and returns what hideKeyboardOnDone returns, which Android reads as
         * whether the action was consumed. Any index other than 0, 1 or 2, such as 3 or -1, falls
         * to the intercom field.
         */
        @Override
        public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch (fieldIndex) {
                case 0:
                    return activity.hideKeyboardOnDone((AppCompatEditText) activity.findCachedViewById(R.id.ed_apt), actionId);
                case 1:
                    return activity.hideKeyboardOnDone((AppCompatEditText) activity.findCachedViewById(R.id.ed_porch), actionId);
                case 2:
                    return activity.hideKeyboardOnDone((AppCompatEditText) activity.findCachedViewById(R.id.ed_floor), actionId);
                default:
                    return activity.hideKeyboardOnDone((AppCompatEditText) activity.findCachedViewById(R.id.ed_intercom), actionId);
            }
        }

}
