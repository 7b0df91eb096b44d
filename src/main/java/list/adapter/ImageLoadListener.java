/*
 * Glide request listener that puts a loaded drawable into the image view itself and then runs a
 * completion action. On failure it shows the holder's placeholder and prints the error. Both
 * callbacks return true, which tells Glide the event is handled so it does not also update the
 * target.
 */
package list.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.calrinor.client.R;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import ui.ContextResources;

import app.address.CostInfo;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class ImageLoadListener implements RequestListener<Drawable> {
    public final BaseItemViewHolder<CostInfo> holder;
    public final ImageView imageView;
    public final int placeholderRes;
    /**
     * Run only after a successful load has set the drawable.
     */
    public final Function0<Unit> eventIfLoaded;
    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        ImageView imageView1 = imageView;
        View view = imageView1;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "viewHolder.context");
        // The background is reset to transparent, as showPlaceholder also does, before the
        // drawable is shown.
        view.setBackgroundColor(ContextResources.getColorCompat(context, R.color.transparent));
        imageView1.setImageDrawable(resource);
        eventIfLoaded.invoke();
        return true;
    }

    public ImageLoadListener(BaseItemViewHolder<CostInfo> holder, ImageView imageView, int placeholderRes, Function0<Unit> eventIfLoaded) {
        this.holder = holder;
        this.imageView = imageView;
        this.placeholderRes = placeholderRes;
        this.eventIfLoaded = eventIfLoaded;
    }
    @Override
    public boolean onLoadFailed(GlideException e2, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.showPlaceholder(imageView, placeholderRes);
        // Glide may pass a null exception, hence the check before printing.
        if (e2 != null) {
            e2.printStackTrace();
        }
        return true;
    }
}
