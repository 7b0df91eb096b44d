/*
 * Lazy initializer that resolves the theme's accent_bg attribute against the owning activity; the
 * boxed result is cached by ThemedActivity's lazy and unboxed by getAccentBg.
 */
package app.dialog2;

import com.calrinor.client.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import util.ViewUtils;

public final class AccentBgAttrLazy extends Lambda implements Function0 {
    public final ThemedActivity owner;

    public AccentBgAttrLazy(final ThemedActivity owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return ViewUtils.resolveAttr(this.owner, R.attr.accent_bg);
    }
}
