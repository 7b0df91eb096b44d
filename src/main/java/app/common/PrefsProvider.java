/*
 * On invoke, returns the app's SharedPreferences file named "preferences", opened in private mode
 * (0), so it can serve as a no-argument lazy initializer.
 */
package app.common;

import android.content.Context;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class PrefsProvider extends Lambda implements Function0 {
    public final Context context;

    public PrefsProvider(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public final Object invoke() {
        return this.context.getSharedPreferences("preferences", 0);
    }
}
