/*
 * Keeps the paused state of the view model's autocomplete address request between suspension
 * points. The fields carry the query, location, two flags, receiver and last result across a
 * pause, and invokeSuspend resumes by calling requestAutocomplete again with this object as its
 * continuation.
 */
package address.autocomplete;

import com.google.android.gms.maps.model.LatLng;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.example.client.ui.dialog.autocomplete.AutocompleteViewModel", f = "AutocompleteViewModel.kt", l = {169, 170}, m = "autocompleteAddressListRequest")
public final class AddressListRequestContinuation extends ContinuationImpl {
    public Object query;
    public Object result;
    public AutocompleteViewModel receiver;
    public boolean flagOne;
    public boolean flagTwo;
    public LatLng location;
    public int label;
    public final AutocompleteViewModel viewModel;

    public AddressListRequestContinuation(AutocompleteViewModel countryViewModel, Continuation<? super AddressListRequestContinuation> continuation) {
        super((Continuation) continuation);
        this.viewModel = countryViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label marks a resume, so by Kotlin's coroutine convention the
        // callee takes its state from these fields, not from the null and false arguments.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.requestAutocomplete(null, null, false, false, this);
    }
}
