/*
 * Consumer that hands a shop response, together with the listener, to the repository's
 * deliverResult, with kind selecting the expected response class.
 */
package app.repository;

import com.calrinor.client.data.network.response.shop.ProvidersResponse;
import com.calrinor.client.data.network.response.shop.SearchProductListResponse;

import app.response.ApiCallback;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class SearchProductsCallback implements Consumer {
    /**
     * The repository and listener are stored without checks; their null checks happen only in
     * accept.
     */
    public SearchProductsCallback(ShopRepository shopRepository, ApiCallback apiCallback, int i) {
        this.kind = i;
        this.repository = shopRepository;
        this.listener = apiCallback;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // Kind 0 expects a SearchProductListResponse; any other kind expects a ProvidersResponse.
        // A value of another class fails with ClassCastException, and a null value with
        // NullPointerException, before deliverResult is reached.
        switch (this.kind) {
            case 0:
                BaseRepositoryImpl baseRepositoryImpl = this.repository;
                ApiCallback listener = this.listener;
                SearchProductListResponse it = (SearchProductListResponse) obj;
                Intrinsics.checkNotNullParameter(baseRepositoryImpl, "this$0");
                Intrinsics.checkNotNullParameter(listener, "$listener");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // The call dispatches to the repository's deliverResult, which decides which
                // listener callback follows.
                baseRepositoryImpl.deliverResult(listener, it);
                return;
            default:
                BaseRepositoryImpl baseRepositoryImpl2 = this.repository;
                ApiCallback listener2 = this.listener;
                ProvidersResponse it2 = (ProvidersResponse) obj;
                Intrinsics.checkNotNullParameter(baseRepositoryImpl2, "this$0");
                Intrinsics.checkNotNullParameter(listener2, "$listener");
                Intrinsics.checkNotNullExpressionValue(it2, "it");
                baseRepositoryImpl2.deliverResult(listener2, it2);
                return;
        }
    }

    public final ApiCallback listener;
    public final ShopRepository repository;
    public final int kind;
}
