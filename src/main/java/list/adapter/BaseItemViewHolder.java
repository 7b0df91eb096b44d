/*
 * Base view holder for list items that loads an image from a URI string with Glide and falls back
 * to a placeholder drawable when the string is empty or the load fails. It also exposes theme
 * values resolved lazily from the item view: a selectable background, three stroke colours and a
 * text colour. Load results come back through an ImageLoadListener, which calls showPlaceholder on
 * failure and runs a caller-supplied action once an image is set. Binding of the item itself is
 * left to subclasses through Bindable.
 */
package list.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.client.R;

import imaging.ImageLoader;

import com.bumptech.glide.request.RequestOptions;

import app.address.CostInfo;
import app.media2.GlideRequestBuilder;

import ui.ContextResources;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.Unit;

public abstract class BaseItemViewHolder<T extends CostInfo> extends RecyclerView.ViewHolder implements ListenerBindable<ItemClickListener>, Bindable<T> {
    /**
     * Each lazy reads its value from the item view's theme on first access and caches it, so each
     * lookup runs at most once per holder.
     */
    public final Lazy selectableBackground = (Lazy) LazyKt.lazy(new SelectableBackgroundAction(this.itemView));
    public final Lazy strokeColor = (Lazy) LazyKt.lazy(new StrokeColorAction(this.itemView));
    public final Lazy strokeColor2 = (Lazy) LazyKt.lazy(new StrokeColor2Action(this.itemView));
    public final Lazy strokeColor3 = (Lazy) LazyKt.lazy(new StrokeColor3Action(this.itemView));
    public final Lazy textColor = (Lazy) LazyKt.lazy(new TextColorAction(this.itemView));

    public BaseItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Bridge for default arguments: bit 4 of i2 replaces requestOptions with null and bit 8
     * replaces action with a no-op. For example, i2 = 12 loads with neither.
     */
    public static /* synthetic */ void loadImageDefault$default(BaseItemViewHolder baseItemViewHolder, ImageView imageView, String str, RequestOptions requestOptions, Function0 action, int i2, Object obj) {
        requestOptions = (i2 & 4) != 0 ? null : requestOptions;
        if ((i2 & 8) != 0) {
            action = UnitResultAction.INSTANCE;
        }
        baseItemViewHolder.loadImage(imageView, str, requestOptions, action);
    }

    /**
     * Only checks that the pool is non-null; it is public and not final, so subclasses can
     * override it to use the shared pool.
     */
    public void bindViewPool(RecyclerView.RecycledViewPool viewPool) {
        Intrinsics.checkNotNullParameter(viewPool, "viewPool");
    }

    public final void loadImage(ImageView imageView, String str, RequestOptions requestOptions, Function0<Unit> action) {
        Uri parse;
        Intrinsics.checkNotNullParameter(str, "uri");
        Intrinsics.checkNotNullParameter(action, "eventIfLoaded");
        // An empty string skips Glide entirely and shows the placeholder directly.
        if (str.length() == 0) {
            parse = null;
        } else {
            parse = Uri.parse(str);
        }
        View view = this.itemView;
        // The listener keeps this holder so that a failed load can reuse showPlaceholder with the
        // same drawable.
        ImageLoadListener imageLoadListener = new ImageLoadListener((BaseItemViewHolder<CostInfo>) (BaseItemViewHolder) this, imageView, R.drawable.placeholder, action);
        if (parse != null) {
            GlideRequestBuilder<Drawable> options = ImageLoader.with(view.getContext()).loadUri(parse).error(R.drawable.placeholder).listener(imageLoadListener);
            Intrinsics.checkNotNullExpressionValue(options, "with(context)\n          …listener(requestListener)");
            // Extra options, when given, are applied after the error drawable and the listener.
            if (requestOptions != null) {
                options = options.setOptions(requestOptions);
            }
            options.into(imageView);
        } else {
            showPlaceholder(imageView, R.drawable.placeholder);
        }
    }

    public final void showPlaceholder(ImageView imageView, int placeholderId) {
        View view = this.itemView;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "");
        // The background is set to transparent, matching what ImageLoadListener does on success.
        imageView.setBackgroundColor(ContextResources.getColorCompat(context, R.color.transparent));
        imageView.setImageDrawable(ContextResources.getDrawableCompat(context, placeholderId));
    }
}
