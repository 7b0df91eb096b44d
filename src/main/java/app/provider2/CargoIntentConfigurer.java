/*
 * Kotlin function object used as a receiver block for an Intent: it sets the boolean extra
 * "is_cargo" to true and returns Unit. One stateless INSTANCE is shared by all callers.
 */
package app.provider2;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CargoIntentConfigurer extends Lambda implements Function1 {
    public static final CargoIntentConfigurer INSTANCE = new CargoIntentConfigurer();

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not an Intent fails this cast with a ClassCastException before any
        // extra is set.
        Intrinsics.checkNotNullParameter((Intent) obj, "$this$openActivity");
        ((Intent) obj).putExtra("is_cargo", true);
        return Unit.INSTANCE;
    }

    public CargoIntentConfigurer() {
        super(1);
    }
}
