/*
 * Same adapter shape as ErrorCallback but with a different kind table. A single ApiCallback is
 * reached through RxJava's Consumer or Action, and the kind number chosen at construction decides
 * which callback a consumed value goes to. TripRepository uses kinds 13 to 16 to wire the error,
 * subscribe, after-terminate and failure hooks of one request.
 */
package app.repository;

import app.response.ApiCallback;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

// kind selects which listener callback receives the value
public final class ResponseCallback implements Consumer, Action {
    /**
     * Neither argument is checked here; a null listener surfaces only when a callback runs.
     */
    public ResponseCallback(ApiCallback apiCallback, int i) {
        this.kind = i;
        this.listener = apiCallback;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                this.listener.onError((Throwable) obj);
                return;
            case 1:
                this.listener.onStateChanged((Disposable) obj);
                return;
            case 2:
            case 7:
            case 11:
            case 15:
            case 19:
            case 23:
            case 27:
            default:
                this.listener.onError((Throwable) obj);
                return;
            case 3:
                this.listener.onError((Throwable) obj);
                return;
            case 4:
                this.listener.onError((Throwable) obj);
                return;
            case 5:
                this.listener.onError((Throwable) obj);
                return;
            case 6:
                this.listener.onStateChanged((Disposable) obj);
                return;
            case 8:
                this.listener.onError((Throwable) obj);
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

    /**
     * Listener shared by every branch; kind never changes after construction.
     */
    public final ApiCallback listener;
    public final int kind;
}
