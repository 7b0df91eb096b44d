/*
 * Watches the phone edit field of one address row and swaps its background as the text changes. It
 * uses the normal edit-text selector when there is any text and the warning background when the
 * field is empty. The row view is held so the field can be found again on each change.
 */
package app.address3;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.calrinor.client.R;

import eventloop.g0_2;

public final class PhoneTextWatcher implements TextWatcher {
    public final View view;

    public PhoneTextWatcher(View view) {
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A null sequence leaves the background as it was.
        if (s != null) {
            // An empty phone field is highlighted with the warning background
            if (s.length() > 0) {
                ((AppCompatEditText) this.view.findViewById(R.id.ed_phone)).setBackground(
                        g0_2.H(this.view.getContext(), R.drawable.selector_edit_text));
            } else {
                ((AppCompatEditText) this.view.findViewById(R.id.ed_phone)).setBackground(
                        g0_2.H(this.view.getContext(), R.drawable.edt_bg_warning));
            }
        }
    }
}
