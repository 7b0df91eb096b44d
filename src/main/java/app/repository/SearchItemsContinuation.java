/*
 * Saved state for one suspended run of ShopRepository.fetchFilteredProducts. The fields hold the
 * request's inputs and locals across suspension, label records where to continue, and result
 * receives the value delivered on resume.
 */
package app.repository;

import java.util.TreeMap;

import app.model.Profile;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calrinor.client.data.repository.ShopRepository", f = "ShopRepository.kt", l = {921, 922}, m = "searchItemsRequest")
public final class SearchItemsContinuation extends ContinuationImpl {
    public String badgeId;
    public String currentTime;
    public String filter;
    public int label;
    public int page;
    public TreeMap params;
    public Profile profile;
    public String providerId;
    public Object result;
    public ShopRepository repository;
    public String searchText;
    public final ShopRepository shopRepository;

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the coming call as a resumption under Kotlin's
        // continuation convention, so fetchFilteredProducts continues from these fields rather
        // than reading the null and 0 arguments.
        this.label |= Integer.MIN_VALUE;
        return this.shopRepository.fetchFilteredProducts(null, null, 0, null, null, this);
    }

    public SearchItemsContinuation(ShopRepository shopRepository2, Continuation<? super SearchItemsContinuation> continuation) {
        super((Continuation) continuation);
        this.shopRepository = shopRepository2;
    }
}
