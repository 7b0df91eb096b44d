/*
 * RxJava Function that issues a fresh order-info request for each Long emitted upstream. Request
 * headers are built from the profile and request parameters. The resulting Single is exposed as an
 * Observable so it can be flat-mapped into the stream. The emitted number itself is only
 * null-checked. withCarPhoto and withDriverPhoto are Ref holders read at each call, so values set
 * on them after construction show up in later requests.
 */
package app.order5;

import app.model.Profile;
import app.repository.BaseRepositoryImpl;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.Objects;
import java.util.TreeMap;

public final class OrderRequestMapper implements io.reactivex.functions.Function {
    public final OrderRepositoryImpl repository;
    public final Profile profile;
    public final TreeMap requestParams;
    public final String time;
    public final Ref.ObjectRef withCarPhoto;
    public final Ref.ObjectRef withDriverPhoto;
    public final String withRouteLineStr;
    public final String orderId;

    public OrderRequestMapper(OrderRepositoryImpl repository, Profile profile, TreeMap requestParams, String time, Ref.ObjectRef withCarPhoto, Ref.ObjectRef withDriverPhoto, String withRouteLineStr, String orderId) {
        this.repository = repository;
        this.profile = profile;
        this.requestParams = requestParams;
        this.time = time;
        this.withCarPhoto = withCarPhoto;
        this.withDriverPhoto = withDriverPhoto;
        this.withRouteLineStr = withRouteLineStr;
        this.orderId = orderId;
    }

    @Override
    public final Object apply(Object obj) {
        OrderRepositoryImpl repository = this.repository;
        Profile profile = this.profile;
        TreeMap requestParams = this.requestParams;
        String time = this.time;
        Ref.ObjectRef withCarPhoto = this.withCarPhoto;
        Ref.ObjectRef withDriverPhoto = this.withDriverPhoto;
        String withRouteLineStr = this.withRouteLineStr;
        String orderId = this.orderId;
        Long value = (Long) obj;
        // Each Kotlin null check throws, naming the captured variable, if that variable is null,
        // so a null upstream item fails here too.
        Intrinsics.checkNotNullParameter(repository, "this$0");
        Intrinsics.checkNotNullParameter(profile, "$profile");
        Intrinsics.checkNotNullParameter(requestParams, "$requestParams");
        Intrinsics.checkNotNullParameter(time, "$time");
        Intrinsics.checkNotNullParameter(withCarPhoto, "$withCarPhoto");
        Intrinsics.checkNotNullParameter(withDriverPhoto, "$withDriverPhoto");
        Intrinsics.checkNotNullParameter(withRouteLineStr, "$withRouteLineStr");
        Intrinsics.checkNotNullParameter(orderId, "$orderId");
        Intrinsics.checkNotNullParameter(value, "it");
        // Headers are rebuilt on every emission from the repository's context, profile and
        // requestParams; withRouteLineStr and orderId are fixed at construction.
        io.reactivex.Single request = repository.getClientApi().getOrderInfo(repository.getHeaders(repository.context, profile, requestParams), time, (String) withCarPhoto.element, (String) withDriverPhoto.element, withRouteLineStr, orderId);
        Objects.requireNonNull(request);
        // Uses the Single's own observable form when it supports fuse-to-observable; otherwise
        // wraps it in SingleToObservable, which emits the one item and then completes.
        return request instanceof io.reactivex.internal.fuseable.FuseToObservable ? ((io.reactivex.internal.fuseable.FuseToObservable) request).fuseToObservable() : new io.reactivex.internal.operators.single.SingleToObservable<>(request);
    }
}
