/*
 * Suspend lambda, given a coroutine scope, that starts filling a search parameter map on the IO
 * dispatcher. It captures the map and the search inputs. invokeSuspend hands them to a
 * SearchParamsCoroutine launched in the received scope and returns the Job without waiting for it.
 */
package app.repository;

import java.util.TreeMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;

@DebugMetadata(c = "com.calrinor.client.data.repository.ShopRepository$searchItemsRequest$initParams$1", f = "ShopRepository.kt", l = {}, m = "invokeSuspend")
public final class SearchItemsParamsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Receiver scope set by create; invokeSuspend casts it to CoroutineScope, so it must be set
    // before invokeSuspend runs.
    public Object L$0;
    public final String badgeId;
    public final String currentTime;
    public final String filter;
    public final int page;
    public final TreeMap<String, String> params;
    public final String providerId;
    public final String searchText;

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, so nothing is launched then.
        ResultKt.throwOnFailure(obj);
        // launch returns at once, so params may not yet hold the new entries when this returns;
        // only completion of the returned Job guarantees they are written.
        return BuildersKt.launch((CoroutineScope) this.L$0, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SearchParamsCoroutine(this.badgeId, this.params, this.currentTime, this.filter, this.page, this.providerId, this.searchText, null));
    }

    public SearchItemsParamsCoroutine(String badgeId2, TreeMap<String, String> treeMap, String currentTime2, String filter2, int i, String providerId2, String searchText2, Continuation<? super SearchItemsParamsCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.badgeId = badgeId2;
        this.params = treeMap;
        this.currentTime = currentTime2;
        this.filter = filter2;
        this.page = i;
        this.providerId = providerId2;
        this.searchText = searchText2;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        SearchItemsParamsCoroutine searchItemsParamsCoroutine = new SearchItemsParamsCoroutine(this.badgeId, this.params, this.currentTime, this.filter, this.page, this.providerId, this.searchText, (Continuation) continuation);
        searchItemsParamsCoroutine.L$0 = obj;
        return (Continuation<Unit>) (Continuation) searchItemsParamsCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance bound to the given scope and runs it immediately with Unit as
        // the resume value.
        return ((SearchItemsParamsCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
