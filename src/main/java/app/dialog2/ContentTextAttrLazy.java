/*
 * Lazy initializer that resolves the content_text attribute against the owning activity;
 * ThemedActivity caches it and unboxes it in getContentText.
 */
package app.dialog2;

import com.calrinor.client.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import util.ViewUtils;

public final class ContentTextAttrLazy extends Lambda implements Function0 {
    public final ThemedActivity this$0;

    public ContentTextAttrLazy(final ThemedActivity owner) {
        super(0);
        this.this$0 = owner;
    }

    @Override
    public final Object invoke() {
        return ViewUtils.resolveAttr(this.this$0, R.attr.content_text);
    }
}
