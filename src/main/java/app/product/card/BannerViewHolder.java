/*
 * Binds a news item to a banner row: real items load their logo into a rounded image and forward
 * debounced clicks to the listener, while placeholder items are blanked. The listener is read only
 * when a click happens, so setListener may be called before or after bind.
 */
package app.product.card;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.calrinor.client.R;
import com.calrinor.client.ui.view.AspectRatioImageView;

import app.address.CostInfo;
import app.catalog.News;
import viewutil.DebouncedClickListener;
import eventloop.BuildersKt;
import kotlin.Unit;
import list.adapter.BaseItemViewHolder;
import list.adapter.ItemClickListener;

public final class BannerViewHolder extends BaseItemViewHolder {

    /**
     * Built once per holder in the constructor and reused on every bind; all four corners are
     * rounded by 8 dp.
     */
    private final RequestOptions roundedOptions;
    private ItemClickListener listener;

    public BannerViewHolder(View itemView) {
        super(itemView);

        float cornerRadii = BuildersKt.dp(8);
        roundedOptions = new RequestOptions().transform(new GranularRoundedCorners(cornerRadii, cornerRadii, cornerRadii, cornerRadii));
    }

    @Override
    public void bind(CostInfo item) {
        View itemView = this.itemView;

        News news = (News) item;
        // Fake placeholder items clear the previous image and click listener, then return here.
        if (news.isFake) {
            AspectRatioImageView placeholderImage = itemView.findViewById(R.id.iv_banner);
            // Clearing through Glide cancels any pending load and drops the image that a recycled
            // row may still show from an earlier item.
            Glide.with(placeholderImage).clear(placeholderImage);
            itemView.setOnClickListener(null);
            return;
        }

        AspectRatioImageView imageView = itemView.findViewById(R.id.iv_banner);
        // The callback given to loadImage removes the image view's background, finding the view
        // again through itemView.
        loadImage(imageView, news.logo, roundedOptions, () -> {

            AspectRatioImageView imageViewInternal = itemView.findViewById(R.id.iv_banner);
            imageViewInternal.setBackground(null);
            return Unit.INSTANCE;
        });

        itemView.setOnClickListener(new DebouncedClickListener(400) {
            @Override
            public void onClicked(View v) {
                if (listener != null)
                    listener.onItemClick(news);
            }
        });
    }

    @Override
    public void setListener(Object listener) {
        this.listener = (ItemClickListener) listener;
    }
}
