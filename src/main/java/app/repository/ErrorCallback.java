/*
 * Adapts one ApiCallback to RxJava's Consumer and Action interfaces, with an integer kind fixed at
 * construction choosing the callback. As a Consumer it forwards either a Disposable to
 * onStateChanged or a Throwable to onError; as an Action it always calls onEmpty. One listener can
 * back several instances with different kinds, each wired to a different stage of a stream.
 */
package app.repository;

import app.response.ApiCallback;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

// kind selects which listener callback receives the value
public final class ErrorCallback implements Consumer, Action {
    /**
     * No argument is checked; a null listener fails only when accept or run is first called.
     */
    public ErrorCallback(ApiCallback apiCallback, int i) {
        this.kind = i;
        this.listener = apiCallback;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                this.listener.onStateChanged((Disposable) obj);
                return;
            case 1:
            case 5:
            case 11:
            case 15:
            case 19:
            case 23:
            case 27:
            default:
                this.listener.onError((Throwable) obj);
                return;
            case 2:
                this.listener.onError((Throwable) obj);
                return;
            case 3:
                this.listener.onError((Throwable) obj);
                return;
            case 4:
                this.listener.onStateChanged((Disposable) obj);
                return;
            case 6:
                this.listener.onError((Throwable) obj);
                return;
            case 7:
                this.listener.onError((Throwable) obj);
                return;
            case 8:
                ApiCallback apiCallback = this.listener;
                Throwable throwable = (Throwable) obj;
                // Unlike the other branches, kind 8 throws NullPointerException for a null
                // listener or a null throwable before onError is reached.
                Intrinsics.checkNotNullParameter(apiCallback, "$listener");
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                apiCallback.onError(throwable);
                return;
            case 9:
                this.listener.onError((Throwable) obj);
                return;
            case 10:
                this.listener.onStateChanged((Disposable) obj);
                return;
            case 12:
                this.listener.onError((Throwable) obj);
                return;
            case 13:
                this.listener.onError((Throwable) obj);
                return;
            case 14:
                this.listener.onStateChanged((Disposable) obj);
                return;
            case 16:
                this.listener.onError((Throwable) obj);
                return;
            case 17:
                this.listener.onError((Throwable) obj);
                return;
            case 18:
                this.listener.onStateChanged((Disposable) obj);
                return;
            case 20:
                this.listener.onError((Throwable) obj);
                return;
            case 21:
                this.listener.onError((Throwable) obj);
                return;
            case 22:
                this.listener.onStateChanged((Disposable) obj);
                return;
            case 24:
                this.listener.onError((Throwable) obj);
                return;
            case 25:
                this.listener.onError((Throwable) obj);
                return;
            case 26:
                this.listener.onStateChanged((Disposable) obj);
                return;
            case 28:
                this.listener.onError((Throwable) obj);
                return;
        }
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        switch (this.kind) {
            default:
                this.listener.onEmpty();
                return;
        }
    }

    public final ApiCallback listener;
    public final int kind;
}
