/*
 * Shows an editable form for a person or organization profile and collects it back for the hosting
 * filling activity. The type string, which defaults to "PERSON", decides whether the three
 * organization fields are shown and which hints the name, surname and document fields use.
 * onViewCreated keeps the root view and fills the form from the profile. saveProfile later reads
 * that root view, flags empty required fields through showFieldError and writes person fields into
 * the same profile object. It then hands the profile and the organization values to the activity.
 */
package profile.edit;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;

import app.model.Profile;

import com.calrinor.client.R;
import com.calrinor.client.ui.other.filling_profile.ProfileFillingActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import moxy.MvpAppCompatFragment;

import eventloop.g0_2;

public final class ProfileEditFragment extends MvpAppCompatFragment {

    /**
     * The only type value that enables organization fields and hints; any other string, including
     * the default "PERSON", gives the person form.
     */
    private static final String EXTRA_CORPORATE = "ORGANIZATION";

    public String fragmentType;

    public Profile profile;

    /**
     * Set in onViewCreated and read by saveProfile, which does nothing while it is still null.
     */
    public View rootView;
    public LinkedHashMap viewCache;

    static {
        new Companion(null);
    }

    public ProfileEditFragment(Profile profile) {
        this(null, profile, 1, null);
    }

    public ProfileEditFragment(String fragmentType, Profile profile) {
        super(R.layout.fragment_profile_edit);
        Intrinsics.checkNotNullParameter(fragmentType, "fragmentType");
        Intrinsics.checkNotNullParameter(profile, "profile");
        this.fragmentType = fragmentType;
        this.profile = profile;
        this.viewCache = new LinkedHashMap();
    }

    public /* synthetic */ ProfileEditFragment(String fragmentType, Profile profile, int mask, DefaultConstructorMarker marker) {
        // Bit 1 of mask selects the default: the one-argument constructor passes mask 1 and gets
        // "PERSON", while mask 0 keeps the passed type.
        this((mask & 1) != 0 ? "PERSON" : fragmentType, profile);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.rootView = view;
        TextInputLayout lTaxAdministration = (TextInputLayout) view.findViewById(R.id.l_tax_administration);
        Intrinsics.checkNotNullExpressionValue(lTaxAdministration, "l_tax_administration");
        // Hidden fields take no space in the layout.
        lTaxAdministration.setVisibility(Intrinsics.areEqual(this.fragmentType, EXTRA_CORPORATE) ? View.VISIBLE : View.GONE);
        TextInputLayout lOrganizationName = (TextInputLayout) view.findViewById(R.id.l_organization_name);
        Intrinsics.checkNotNullExpressionValue(lOrganizationName, "l_organization_name");
        lOrganizationName.setVisibility(Intrinsics.areEqual(this.fragmentType, EXTRA_CORPORATE) ? View.VISIBLE : View.GONE);
        TextInputLayout lLegalAdress = (TextInputLayout) view.findViewById(R.id.l_legal_address);
        Intrinsics.checkNotNullExpressionValue(lLegalAdress, "l_legal_address");
        lLegalAdress.setVisibility(Intrinsics.areEqual(this.fragmentType, EXTRA_CORPORATE) ? View.VISIBLE : View.GONE);
        // Corporate forms also relabel the shared name, surname and document fields; the person
        // form keeps whatever hints they already have.
        if (Intrinsics.areEqual(this.fragmentType, EXTRA_CORPORATE)) {
            ((TextInputLayout) view.findViewById(R.id.l_name)).setHint(getString(R.string.hint_name_corp));
            ((TextInputLayout) view.findViewById(R.id.l_surname)).setHint(getString(R.string.hint_surname_corp));
            ((TextInputLayout) view.findViewById(R.id.l_document_id)).setHint(getString(R.string.profile_identifier_number_corp));
        }
        ((AppCompatEditText) view.findViewById(R.id.et_name)).setText(this.profile.name);
        ((AppCompatEditText) view.findViewById(R.id.et_surname)).setText(this.profile.surname);
        ((AppCompatEditText) view.findViewById(R.id.et_email)).setText(this.profile.email);
        ((AppCompatEditText) view.findViewById(R.id.et_document_id)).setText(this.profile.nickname);
        ((AppCompatEditText) view.findViewById(R.id.et_tax_administration)).setText(this.profile.secondaryPhone);
        ((AppCompatEditText) view.findViewById(R.id.et_organization_name)).setText(this.profile.companyName);
        ((AppCompatEditText) view.findViewById(R.id.et_legal_address)).setText(this.profile.inn);
    }

    /**
     * Marks an empty field with the warning background and an error message, then watches the text
     * to swap the background as the field fills or empties.
     */
    public final void showFieldError(final EditText editText) {
        {
            FragmentActivity activity = getActivity();
            // Without an activity, such as when the fragment is detached, the background is
            // cleared to null instead of set to the warning.
            editText.setBackground(activity == null ? null : g0_2.H(activity, R.drawable.edt_bg_warning));
            editText.setError(getString(R.string.empty));
            // Restores the normal background once the field is no longer empty
            editText.addTextChangedListener(new TextWatcher() {
                @Override // android.text.TextWatcher
                public void afterTextChanged(Editable s) {
                }

                @Override // android.text.TextWatcher
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override // android.text.TextWatcher
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s == null) {
                        return;
                    }
                    // Example: typing "A" gives length 1 and the normal selector background, and
                    // deleting back to "" restores the warning. The error message set above is not
                    // changed here.
                    int res = s.length() > 0 ? R.drawable.selector_edit_text : R.drawable.edt_bg_warning;
                    View view = editText;
                    FragmentActivity activity = getActivity();
                    view.setBackground(activity == null ? null : g0_2.H(activity, res));
                }
            });
        }
    }

    /**
     * Copies the form into the profile and hands it with the organization fields to the filling
     * screen. An empty name or surname is marked on the field and nothing is sent.
     */
    public final void saveProfile() {
        View view = this.rootView;
        if (view == null) {
            return;
        }
        EditText etName = view.findViewById(R.id.et_name);
        EditText etSurname = view.findViewById(R.id.et_surname);
        // Trimming first means a name of only spaces, such as "  ", counts as empty.
        String name = String.valueOf(etName.getText()).trim();
        String surname = String.valueOf(etSurname.getText()).trim();
        // Both checks run before returning, so both empty fields are flagged in one attempt.
        if (name.isEmpty()) {
            showFieldError(etName);
        }
        if (surname.isEmpty()) {
            showFieldError(etSurname);
        }
        if (name.isEmpty() || surname.isEmpty()) {
            return;
        }
        // The shared profile object is changed in place before the activity check, so it holds the
        // new values even when nothing is forwarded.
        this.profile.name = name;
        this.profile.surname = surname;
        this.profile.email = String.valueOf(((EditText) view.findViewById(R.id.et_email)).getText()).trim();
        this.profile.nickname = String.valueOf(((EditText) view.findViewById(R.id.et_document_id)).getText()).trim();
        boolean corporate = Intrinsics.areEqual(this.fragmentType, EXTRA_CORPORATE);
        // Organization values are read untrimmed and are null for any non-organization type; they
        // travel beside the profile, not inside it.
        String legalAddress = corporate ? String.valueOf(((EditText) view.findViewById(R.id.et_legal_address)).getText()) : null;
        String taxId = corporate ? String.valueOf(((EditText) view.findViewById(R.id.et_tax_administration)).getText()) : null;
        String organizationName = corporate ? String.valueOf(((EditText) view.findViewById(R.id.et_organization_name)).getText()) : null;
        // With any other host, or none, the edits stay only on the profile object and nothing is
        // forwarded.
        if (getActivity() instanceof ProfileFillingActivity) {
            ((ProfileFillingActivity) getActivity()).saveProfile(this.profile, legalAddress, taxId, organizationName);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
