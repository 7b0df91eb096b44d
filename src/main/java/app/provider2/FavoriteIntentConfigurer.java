/*
 * Intent setup block for a shop screen showing favorites. It adds the screen type id, the provider
 * id, the order's provider address id and the localized favorites title. All values are read when
 * the block is invoked, not when it is constructed, so they reflect the presenter's state at the
 * moment the Intent is built.
 */
package app.provider2;

import android.content.Intent;

import com.calrinor.client.ui.main.provider.MainProviderActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FavoriteIntentConfigurer extends Lambda implements Function1 {
    public final MainProviderActivity activity;

    @Override
    public final Object invoke(Object obj) {
        Intent intent = (Intent) obj;
        Intrinsics.checkNotNullParameter(intent, "$this$openActivity");
        // The screen type is passed as an int resource id rather than a string key.
        intent.putExtra("shop_screen_type", com.calrinor.client.R.id.nav_favorite);
        intent.putExtra("provider_id", this.activity.getPresenter().providerId);
        // getOrder() must return a non-null order at this point, or reading providerAddressId
        // throws.
        intent.putExtra("address_id", this.activity.getPresenter().getOrder().providerAddressId);
        intent.putExtra("shop_screen_title", this.activity.getString(com.calrinor.client.R.string.menu_favorites));
        return Unit.INSTANCE;
    }

    public FavoriteIntentConfigurer(MainProviderActivity mainProviderActivity) {
        super(1);
        this.activity = mainProviderActivity;
    }
}
