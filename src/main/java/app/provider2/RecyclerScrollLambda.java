/*
 * Smoothly scrolls the content list to a given position, reusing the activity's shared smooth
 * scroller.
 */
package app.provider2;

import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.client.R;
import com.calrinor.client.ui.main.provider.MainProviderActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class RecyclerScrollLambda extends Lambda implements Function1 {
    public final MainProviderActivity activity;

    public RecyclerScrollLambda(MainProviderActivity mainProviderActivity) {
        super(1);
        this.activity = mainProviderActivity;
    }

    public final Object invoke(Object obj) {
        // The argument must be a Number, and its int value is the target position.
        int intValue = ((Number) obj).intValue();
        MainProviderActivity mainProviderActivity = this.activity;
        RecyclerView.SmoothScroller state = mainProviderActivity.recyclerState;
        // With no scroller the target is not set, but the scroll below still starts with whatever
        // the field holds.
        if (state != null) {
            state.setTargetPosition(intValue);
        }
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) mainProviderActivity.findCachedViewById(R.id.rv_content)).getLayoutManager();
        if (layoutManager != null) {
            // The list's layout manager runs the scroll; a list without one does not scroll.
            layoutManager.startSmoothScroll(this.activity.recyclerState);
        }
        return Unit.INSTANCE;
    }
}
