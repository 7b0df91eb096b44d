/*
 * Lazy initializer that resolves the content_bg attribute against the owning activity;
 * ThemedActivity caches the result and unboxes it in getContentBg.
 */
package app.dialog2;

import com.calrinor.client.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import util.ViewUtils;

public final class ContentBgAttrLazy extends Lambda implements Function0 {
    public final ThemedActivity owner;

    public ContentBgAttrLazy(final ThemedActivity owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return ViewUtils.resolveAttr(this.owner, R.attr.content_bg);
    }
}
