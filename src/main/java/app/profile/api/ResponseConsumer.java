/*
 * Hands successful network responses back to an ApiCallback by passing each one, together with the
 * callback, to the repository's deliverResult. The type given at construction names the expected
 * response class: 0 a bank-card check, 1 a card list, 2 a created card, and any other value a
 * deleted card. Null checks run on the repository, the callback and the response before delivery.
 */
package app.profile.api;

import app.repository.BaseRepositoryImpl;
import app.response.ApiCallback;
import com.calrinor.client.data.network.response.profile.CardListResponse;
import com.calrinor.client.data.network.response.profile.CheckBankCardResponse;
import com.calrinor.client.data.network.response.profile.CreateCardResponse;
import com.calrinor.client.data.network.response.profile.DeleteCardResponse;
import kotlin.jvm.internal.Intrinsics;

public final class ResponseConsumer implements io.reactivex.functions.Consumer {
    /**
     * Must match the response the stream emits, since accept casts to the class that type names
     * and a mismatch throws ClassCastException.
     */
    public final int type;
    public final ProfileRepositoryImpl target;
    public final ApiCallback listener;

    public ResponseConsumer(ProfileRepositoryImpl profileRepositoryImpl, ApiCallback apiCallback, int i) {
        this.type = i;
        this.target = profileRepositoryImpl;
        this.listener = apiCallback;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                // deliverResult is called through the BaseRepositoryImpl type; the four branches
                // differ only in the response class.
                BaseRepositoryImpl profileRepositoryImpl = this.target;
                ApiCallback apiCallback = this.listener;
                CheckBankCardResponse checkBankCardResponse = (CheckBankCardResponse) obj;
                Intrinsics.checkNotNullParameter(profileRepositoryImpl, "this$0");
                Intrinsics.checkNotNullParameter(apiCallback, "$listener");
                // A null repository, callback or response makes these checks throw before
                // deliverResult runs.
                Intrinsics.checkNotNullExpressionValue(checkBankCardResponse, "it");
                profileRepositoryImpl.deliverResult(apiCallback, checkBankCardResponse);
                return;
            case 1:
                BaseRepositoryImpl profileRepositoryImpl2 = this.target;
                ApiCallback apiCallback2 = this.listener;
                CardListResponse cardListResponse = (CardListResponse) obj;
                Intrinsics.checkNotNullParameter(profileRepositoryImpl2, "this$0");
                Intrinsics.checkNotNullParameter(apiCallback2, "$listener");
                Intrinsics.checkNotNullExpressionValue(cardListResponse, "it");
                profileRepositoryImpl2.deliverResult(apiCallback2, cardListResponse);
                return;
            case 2:
                BaseRepositoryImpl profileRepositoryImpl3 = this.target;
                ApiCallback apiCallback3 = this.listener;
                CreateCardResponse createCardResponse = (CreateCardResponse) obj;
                Intrinsics.checkNotNullParameter(profileRepositoryImpl3, "this$0");
                Intrinsics.checkNotNullParameter(apiCallback3, "$listener");
                Intrinsics.checkNotNullExpressionValue(createCardResponse, "it");
                profileRepositoryImpl3.deliverResult(apiCallback3, createCardResponse);
                return;
            // Every type other than 0, 1 and 2, including negative ones, is treated as a
            // delete-card response.
            default:
                BaseRepositoryImpl profileRepositoryImpl4 = this.target;
                ApiCallback apiCallback4 = this.listener;
                DeleteCardResponse deleteCardResponse = (DeleteCardResponse) obj;
                Intrinsics.checkNotNullParameter(profileRepositoryImpl4, "this$0");
                Intrinsics.checkNotNullParameter(apiCallback4, "$listener");
                Intrinsics.checkNotNullExpressionValue(deleteCardResponse, "it");
                profileRepositoryImpl4.deliverResult(apiCallback4, deleteCardResponse);
                return;
        }
    }
}
