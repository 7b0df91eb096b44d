/*
 * Glide transition that fades a newly loaded drawable in over whatever the ImageView currently
 * shows, using a fixed duration and cross-fade flag.
 */
package app.transition;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition;

public final class CrossFadeTransition implements Transition {
    public final boolean crossFadeEnabled;
    public final int durationMs;

    public CrossFadeTransition(int i, boolean z) {
        this.durationMs = i;
        this.crossFadeEnabled = z;
    }

    @Override // app.transition.Transition
    public final boolean transition(Object obj, Transition.ViewAdapter viewAdapter) {
        Drawable drawable2 = (Drawable) obj;
        Transition.ViewAdapter viewTarget = viewAdapter;
        Drawable drawable3 = ((ImageView) viewTarget.getView()).getDrawable();
        // Fade in from a transparent drawable when the view shows nothing yet
        if (drawable3 == null) {
            drawable3 = new ColorDrawable(0);
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{drawable3, drawable2});
        // With crossFadeEnabled false the old layer stays drawn beneath the new one while it fades
        // in; with true the old layer fades out at the same time.
        transitionDrawable.setCrossFadeEnabled(this.crossFadeEnabled);
        transitionDrawable.startTransition(this.durationMs);
        viewTarget.setDrawable(transitionDrawable);
        return true;
    }
}
