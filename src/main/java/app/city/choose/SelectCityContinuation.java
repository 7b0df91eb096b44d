/*
 * Runs as a coroutine body that applies a chosen city and closes the choose-city screen. Its
 * invokeSuspend writes the city name into the profile returned by getCart, passes that profile to
 * clearCart, then sets RESULT_OK and finishes the activity. create copies the captured activity
 * and city name into a new instance, and invoke builds one and runs it at once, always returning
 * Unit.
 */
package app.city.choose;

import android.app.Activity;

import app.model.Profile;
import app.profile.api.ClientApi;

import com.calrinor.client.ui.choose_city.ChooseCityActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.calrinor.client.ui.choose_city.ChooseCityActivity$selectCity$1", f = "ChooseCityActivity.kt", l = {}, m = "invokeSuspend")
public final class SelectCityContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChooseCityActivity activity;
    public final String cityName;

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result passed in is rethrown here, before any profile change is made.
        ResultKt.throwOnFailure(result);
        Profile cart = activity.getProfileRepository().getCart();
        cart.setCityId(cityName);
        activity.getProfileRepository().clearCart(cart);

        // The result is set before finish so the calling screen receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        return Unit.INSTANCE;
    }

    public SelectCityContinuation(ChooseCityActivity activity, String cityName, Continuation<? super SelectCityContinuation> completion) {
        super(2, (Continuation) completion);
        this.activity = activity;
        this.cityName = cityName;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SelectCityContinuation(activity, cityName, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        SelectCityContinuation continuation = (SelectCityContinuation) (Object) create(value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }
}
