/*
 * Adapts reactive-stream events to an ApiCallback, and the type given at construction chooses
 * which callback method accept calls. As an action, run always reports onEmpty. Each instance
 * serves one subscription role, so its type must match what it receives: an error for the onError
 * types and a Disposable for the others.
 */
package app.profile.api;

import app.response.ApiCallback;

public final class ErrorConsumer implements io.reactivex.functions.Consumer, io.reactivex.functions.Action {
    /**
     * Types 0, 1, 4, 5, 8, 9, 12 to 15, 18, 19, 22, 23, 26 and 27 route to onError. Every other
     * value routes to onStateChanged, including values not listed, such as 3 or 28.
     */
    public final int type;
    public final ApiCallback listener;

    public ErrorConsumer(ApiCallback apiCallback, int i) {
        this.type = i;
        this.listener = apiCallback;
    }

    @Override
    public final void accept(Object obj) {
        // For example, type 14 casts its value to Throwable and calls onError, while type 3 falls
        // to default, casts to Disposable and calls onStateChanged; a value of the wrong kind
        // throws ClassCastException.
        switch (this.type) {
            case 0:
                this.listener.onError((Throwable) obj);
                return;
            case 1:
                this.listener.onError((Throwable) obj);
                return;
            case 2:
                this.listener.onStateChanged((io.reactivex.disposables.Disposable) obj);
                return;
            case 4:
                this.listener.onError((Throwable) obj);
                return;
            case 5:
                this.listener.onError((Throwable) obj);
                return;
            case 6:
                this.listener.onStateChanged((io.reactivex.disposables.Disposable) obj);
                return;
            case 8:
                this.listener.onError((Throwable) obj);
                return;
            case 9:
                this.listener.onError((Throwable) obj);
                return;
            case 10:
                this.listener.onStateChanged((io.reactivex.disposables.Disposable) obj);
                return;
            case 12:
                this.listener.onError((Throwable) obj);
                return;
            case 13:
                this.listener.onError((Throwable) obj);
                return;
            case 14:
                this.listener.onError((Throwable) obj);
                return;
            case 15:
                this.listener.onError((Throwable) obj);
                return;
            case 16:
                this.listener.onStateChanged((io.reactivex.disposables.Disposable) obj);
                return;
            case 18:
                this.listener.onError((Throwable) obj);
                return;
            case 19:
                this.listener.onError((Throwable) obj);
                return;
            case 20:
                this.listener.onStateChanged((io.reactivex.disposables.Disposable) obj);
                return;
            case 22:
                this.listener.onError((Throwable) obj);
                return;
            case 23:
                this.listener.onError((Throwable) obj);
                return;
            case 24:
                this.listener.onStateChanged((io.reactivex.disposables.Disposable) obj);
                return;
            case 26:
                this.listener.onError((Throwable) obj);
                return;
            case 27:
                this.listener.onError((Throwable) obj);
                return;
            default:
                this.listener.onStateChanged((io.reactivex.disposables.Disposable) obj);
                return;
        }
    }

    @Override
    public final void run() {
        // The type is not read here: every instance calls onEmpty when run.
        switch (this.type) {
            default:
                this.listener.onEmpty();
                return;
        }
    }
}
