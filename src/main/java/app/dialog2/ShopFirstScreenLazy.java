/*
 * Lazily decides whether the shop is the configured first screen by reading PREF_FIRST_SCREEN from
 * the owner's PrefsStore.
 */
package app.dialog2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShopFirstScreenLazy extends Lambda implements Function0 {
    public final ThemedActivity owner;

    public ShopFirstScreenLazy(final ThemedActivity owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // areEqual tolerates null, so a missing preference yields false instead of throwing.
        return Intrinsics.areEqual(this.owner.getPrefs().getString("PREF_FIRST_SCREEN"), "shop");
    }
}
