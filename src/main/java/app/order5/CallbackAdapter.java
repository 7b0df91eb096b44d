/*
 * Adapts one ApiCallback to RxJava's Consumer and Action shapes, with classId choosing which
 * callback method a consumed value reaches. As a Consumer it casts the value either to a
 * Disposable and passes it to onStateChanged, or to a Throwable and passes it to onError. As an
 * Action it reports onEmpty. The id must fit the type of the value the stream delivers, or the
 * cast throws ClassCastException.
 */
package app.order5;

import app.response.ApiCallback;

public final class CallbackAdapter implements io.reactivex.functions.Consumer, io.reactivex.functions.Action {
    /**
     * Routing key for accept: ids 2, 3, 6, 7, 10, 11, 14, 15, 18, 19, 22, 23, 26 and 27 go to
     * onError, and every other id goes to onStateChanged. run ignores it.
     */
    public final int classId;
    public final ApiCallback callback;

    public CallbackAdapter(ApiCallback apiCallback, int classId) {
        this.classId = classId;
        this.callback = apiCallback;
    }

    /**
     * Receives either a subscription's Disposable or a failure's Throwable, depending on which
     * slot this adapter was registered in.
     */
    @Override
    public final void accept(Object obj) {
        ApiCallback callback;
        switch (this.classId) {
            case 0:
                this.callback.onStateChanged((io.reactivex.disposables.Disposable) obj);
                return;
            case 2:
                this.callback.onError((Throwable) obj);
                return;
            case 3:
                this.callback.onError((Throwable) obj);
                return;
            case 4:
                this.callback.onStateChanged((io.reactivex.disposables.Disposable) obj);
                return;
            case 6:
                this.callback.onError((Throwable) obj);
                return;
            case 7:
                this.callback.onError((Throwable) obj);
                return;
            case 8:
                this.callback.onStateChanged((io.reactivex.disposables.Disposable) obj);
                return;
            case 10:
                this.callback.onError((Throwable) obj);
                return;
            case 11:
                this.callback.onError((Throwable) obj);
                return;
            case 12:
                this.callback.onStateChanged((io.reactivex.disposables.Disposable) obj);
                return;
            case 14:
                this.callback.onError((Throwable) obj);
                return;
            case 15:
                this.callback.onError((Throwable) obj);
                return;
            case 16:
                this.callback.onStateChanged((io.reactivex.disposables.Disposable) obj);
                return;
            case 18:
                this.callback.onError((Throwable) obj);
                return;
            case 19:
                this.callback.onError((Throwable) obj);
                return;
            case 20:
                this.callback.onStateChanged((io.reactivex.disposables.Disposable) obj);
                return;
            case 22:
                this.callback.onError((Throwable) obj);
                return;
            case 23:
                this.callback.onError((Throwable) obj);
                return;
            case 24:
                this.callback.onStateChanged((io.reactivex.disposables.Disposable) obj);
                return;
            case 26:
                this.callback.onError((Throwable) obj);
                return;
            case 27:
                this.callback.onError((Throwable) obj);
                return;
            // Any id not matched above, such as 1, 5, 28 or a negative id, lands here and is
            // treated as a Disposable.
            default:
                callback = this.callback;
                break;
        }
        callback.onStateChanged((io.reactivex.disposables.Disposable) obj);
    }

    @Override
    public final void run() {
        // Every classId takes the default branch, so completion reports onEmpty whatever the id.
        switch (this.classId) {
            default:
                this.callback.onEmpty();
                return;
        }
    }
}
