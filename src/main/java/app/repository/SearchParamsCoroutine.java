/*
 * Coroutine body that writes the search request parameters into a shared TreeMap and returns Unit.
 * Optional inputs are added only when present. The search text is URL-encoded, with spaces as %20
 * and encoded backslashes removed.
 */
package app.repository;

import java.net.URLEncoder;
import java.util.TreeMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.calrinor.client.data.repository.ShopRepository$searchItemsRequest$initParams$1$1", f = "ShopRepository.kt", l = {}, m = "invokeSuspend")
public final class SearchParamsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $badgeId;
    public final String $currentTime;
    public final String $filter;
    public final int $page;
    public final TreeMap<String, String> $params;
    public final String $providerId;
    public final String $searchText;

    public SearchParamsCoroutine(String str, TreeMap<String, String> treeMap, String str2, String str3, int i, String str4, String str5, Continuation<? super SearchParamsCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$badgeId = str;
        this.$params = treeMap;
        this.$currentTime = str2;
        this.$filter = str3;
        this.$page = i;
        this.$providerId = str4;
        this.$searchText = str5;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Unlike SearchItemsParamsCoroutine, the scope argument is not stored, since the body
        // never uses it.
        return (Continuation<Unit>) (Continuation) new SearchParamsCoroutine(this.$badgeId, this.$params, this.$currentTime, this.$filter, this.$page, this.$providerId, this.$searchText, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SearchParamsCoroutine searchParamsCoroutine = (SearchParamsCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body's own return value is dropped and Unit is returned directly; the body never
        // suspends.
        searchParamsCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // badge_id, filter and search are optional. current_time, page and provider_id are
            // always written, and a null currentTime or providerId is stored as a null value,
            // which TreeMap allows.
            if (this.$badgeId != null) {
                this.$params.put("badge_id", this.$badgeId);
            }
            this.$params.put("current_time", this.$currentTime);
            if (this.$filter != null) {
                this.$params.put("filter", this.$filter);
            }
            // page is written as decimal text, so page 3 becomes "3".
            this.$params.put("page", String.valueOf(this.$page));
            this.$params.put("provider_id", this.$providerId);
            if (this.$searchText != null) {
                TreeMap treeMap = this.$params;
                // URLEncoder turns a space into + and a literal + into %2B, so replacing +
                // afterwards only affects spaces. For example, a b\c encodes to a+b%5Cc, becomes
                // a%20b%5Cc, and ends as a%20bc once %5C is removed.
                String encode = URLEncoder.encode(this.$searchText, "UTF-8");
                Intrinsics.checkNotNullExpressionValue(encode, "encode(text, \"UTF-8\")");
                String m = StringsKt.replace(encode, "+", "%20", false);
                treeMap.put("search", new Regex("%5C").replace(m, ""));
            }
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // rethrow throws the original Throwable unchanged; the surrounding throw only
            // satisfies Java's reachability rules.
            throw rethrow(throwable);
        }
    }

    // URLEncoder.encode declares a checked exception; it is rethrown unchecked
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
