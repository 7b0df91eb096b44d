/*
 * View model that holds the text of an info page and its error states. pageText and errorEvents
 * are the mutable LiveData; the View fields refer to the very same objects for observers.
 * InfoResponseHandler feeds responses in, either posting text directly or going through
 * postPageResult. onCleared disposes the stored Rx subscription if one is set.
 */
package app.ui.info;

import android.content.Context;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import com.calrinor.client.R;
import kotlin.jvm.internal.Intrinsics;
import app.model.Profile;
import app.profile.api.ClientApi;
import ui.state2.ScreenState;
import app.client.repository.ClientRepository;

public final class CompanyInfoViewModel extends ViewModel {
    public final ClientApi profileRepository;
    public final MutableLiveData<Profile> profileLive;
    public final MutableLiveData<Profile> profileLiveView;
    public final Context context;
    public final MutableLiveData<ScreenState> errorEvents;
    public final MutableLiveData<ScreenState> errorEventsView;
    public final MutableLiveData<String> pageText;
    public final MutableLiveData<String> pageTextView;
    public final ClientRepository tenantRepository;
    /**
     * Disposed in onCleared when non-null.
     */
    public io.reactivex.disposables.Disposable disposable;

    public CompanyInfoViewModel(final Context context, final ClientApi profileRepository, final ClientRepository tenantRepository) {
        super();
        Intrinsics.checkNotNullParameter((Object)context, "context");
        Intrinsics.checkNotNullParameter((Object)profileRepository, "profileRepository");
        Intrinsics.checkNotNullParameter((Object)tenantRepository, "tenantRepository");
        this.context = context;
        this.profileRepository = profileRepository;
        this.tenantRepository = tenantRepository;
        this.errorEvents = new MutableLiveData<ScreenState>();
        // The View fields alias the same instances, so a value posted to errorEvents or pageText
        // reaches observers of errorEventsView or pageTextView.
        this.errorEventsView = this.errorEvents;
        this.pageText = new MutableLiveData<String>();
        this.pageTextView = this.pageText;
        final MutableLiveData<Profile> liveData2 = new MutableLiveData<Profile>();
        profileRepository.getCart();
        this.profileLive = liveData2;
        this.profileLiveView = this.profileLive;
    }

    @Override
    public final void onCleared() {
        final io.reactivex.disposables.Disposable disposable = this.disposable;
        if (disposable != null) {
            // Disposing stops pending callbacks from posting into LiveData after the view model is
            // cleared.
            disposable.dispose();
        }
    }

    // Publishes the page text on success, otherwise an "empty" error state
    public final void postPageResult(final String s, final String value) {
        // Example: status "OK" with text "<p>Hi</p>" posts the text. Status "OK" with null or ""
        // posts the error state, and so does any other status, even with text.
        if (Intrinsics.areEqual((Object)s, (Object)"OK") && value != null && value.length() != 0) {
            // postValue can be called from the Rx callback thread; observers receive the value on
            // the main thread.
            this.pageText.postValue(value);
        }
        else {
            final MutableLiveData<ScreenState> errorEvents = this.errorEvents;
            final String string = this.context.getString(R.string.empty);
            Intrinsics.checkNotNullExpressionValue((Object)string, "context.getString(R.string.empty)");
            // The error carries the localized empty-page message as its only argument.
            errorEvents.postValue(new ScreenState.Error(string, null, null, 6, null));
        }
    }
}
