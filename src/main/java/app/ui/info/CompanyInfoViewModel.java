package app.ui.info;

import android.content.Context;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.u_2;
import com.calrinor.client.R;
import kotlin.jvm.internal.Intrinsics;
import app.model.Profile;
import app.profile.api.ClientApi;
import ui.state2.ScreenState;
import app.client.repository.ClientRepository;

/**
 * Holds page text, error states and profile for the info screens; all three are created here, each
 * with a second field that refers to it.
 */
public final class CompanyInfoViewModel extends ViewModel {
    public final ClientApi profileRepository;
    public final u_2<Profile> profileLive;
    public final u_2 profileLiveView;
    public final Context context;
    public final u_2<ScreenState> errorEvents;
    public final u_2 errorEventsView;
    public final u_2<String> pageText;
    public final u_2 pageTextView;
    public final ClientRepository tenantRepository;
    public lj.c_2 disposable;

    public CompanyInfoViewModel(final Context context, final ClientApi profileRepository, final ClientRepository tenantRepository) {
        super();
        Intrinsics.checkNotNullParameter((Object)context, "context");
        Intrinsics.checkNotNullParameter((Object)profileRepository, "profileRepository");
        Intrinsics.checkNotNullParameter((Object)tenantRepository, "tenantRepository");
        this.context = context;
        this.profileRepository = profileRepository;
        this.tenantRepository = tenantRepository;
        this.errorEvents = new u_2<ScreenState>();
        // The view field refers to the same object, not a copy, so posts through either field
        // reach the same observers.
        this.errorEventsView = this.errorEvents;
        this.pageText = new u_2<String>();
        this.pageTextView = this.pageText;
        final u_2<Profile> liveData2 = new u_2<Profile>();
        profileRepository.getCart();
        this.profileLive = liveData2;
        this.profileLiveView = this.profileLive;
    }

    @Override
    public final void onCleared() {
        // Handed to ij.b_2.e only when a disposable was assigned; otherwise clearing does nothing.
        final lj.c_2 disposable = this.disposable;
        if (disposable != null) {
            ij.b_2.e(disposable);
        }
    }

    // Publishes the page text on success, otherwise an "empty" error state
    public final void postPageResult(final String s, final String value) {
        // All three must hold: info exactly "OK" (case-sensitive), text non-null and non-empty.
        // ("OK", "") and ("ok", "text") both post the error.
        if (Intrinsics.areEqual((Object)s, (Object)"OK") && value != null && value.length() != 0) {
            this.pageText.j(value);
        }
        else {
            final u_2<ScreenState> errorEvents = this.errorEvents;
            final String string = this.context.getString(R.string.empty);
            Intrinsics.checkNotNullExpressionValue((Object)string, "context.getString(R.string.empty)");
            errorEvents.j(new ScreenState.Error(string, null, null, 6, null));
        }
    }
}
