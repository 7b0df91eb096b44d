/*
 * Marks the et_app field on the settings screen with the required-input error each time an edit
 * leaves it empty. The field is looked up through the activity's cached view lookup.
 */
package app.settings2;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

import com.calrinor.client.R;
import com.calrinor.client.ui.other.settings.SettingsActivity;

public final class AppWatcher implements TextWatcher {
   public final SettingsActivity activity;

   public AppWatcher(SettingsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      // String.valueOf turns a null editable into the four-letter text "null", so only a real
      // zero-length edit counts as empty and sets the error.
      int length = String.valueOf(editable).length();
      boolean empty = true;
      if (length != 0) {
         empty = false;
      }

      if (empty) {
         ((AppCompatEditText)this.activity.findCachedViewById(R.id.et_app)).setError(this.activity.getString(R.string.error_input_required));
      }

   }

   @Override
   public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
   }
}
