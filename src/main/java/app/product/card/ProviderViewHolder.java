/*
 * Binds a provider card: its name, an opening-hours hint, a logo with rounded top corners, the
 * average cooking time in minutes and a debounced click. The hours come from the listener's
 * findHours, so the listener must be set before bind for the hint to appear; without one the hours
 * line is hidden. The same listener receives the click.
 */
package app.product.card;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.calrinor.client.R;
import com.calrinor.client.ui.view.AspectRatioImageView;

import app.address.CostInfo;
import app.catalog.Provider;
import app.model2.ProviderAddress;
import viewutil.DebouncedClickListener;
import eventloop.BuildersKt;
import kotlin.text.StringsKt;
import list.adapter.BaseItemViewHolder;
import list.adapter.ItemClickListener;

public final class ProviderViewHolder extends BaseItemViewHolder {

    /**
     * Also serves as the hours lookup; when null, no hours are shown and clicks are ignored.
     */
    private ProviderListener listener;
    private Context context;

    /**
     * 10 dp converted once in the constructor, used for the two top corners of the logo.
     */
    private final float cornerRadius;

    private CircularProgressDrawable progressDrawable;

    public ProviderViewHolder(View itemView) {
        super(itemView);

        cornerRadius = BuildersKt.dp(10);

        context = itemView.getContext();
        progressDrawable = new CircularProgressDrawable(context);
        progressDrawable.setColorSchemeColors(BuildersKt.getColorFromAttr(context, R.attr.accent_bg));
        progressDrawable.setStrokeWidth(5f);
        progressDrawable.setCenterRadius(30f);
    }

    @Override
    public void bind(CostInfo item) {
        View itemView = this.itemView;

        Provider provider = (Provider) item;

        TextView nameTextView = itemView.findViewById(R.id.tv_provider_name);
        nameTextView.setText(provider.getName());

        // Each step is null-guarded: no listener, no address or no period all leave hours as an
        // empty string.
        ProviderAddress address = listener == null ? null : listener.findHours(provider);
        String period = address == null ? null : address.getPeriod();
        String hours = "";
        // период вида "начало-конец": если работает сейчас — показываем время закрытия, иначе время открытия
        if (address != null && !(period == null || period.length() == 0)) {
            if (address.getWorkingNow()) {
                // Takes the text after the first '-', so "09:00-21:00" gives "21:00". Without a
                // '-', indexOf returns -1, and substring(0) keeps the whole period.
                hours = new StringBuilder().append(itemView.getContext().getString(R.string.to)).append(' ')
                        .append(period.substring(StringsKt.indexOf(period, "-", 0, false) + 1)).toString();
            } else {
                // substringBefore falls back to the whole period when there is no '-'; for
                // "09:00-21:00" it yields "09:00".
                hours = new StringBuilder().append(itemView.getContext().getString(R.string.from_time)).append(' ')
                        .append(StringsKt.substringBefore(period, "-", period)).toString();
            }
        }
        TextView hoursTextView = itemView.findViewById(R.id.tv_hours);
        hoursTextView.setText(hours);

        TextView hoursTextViewAccessor = itemView.findViewById(R.id.tv_hours);
        // Hidden when there is no address or the built text is blank after trimming, so an empty
        // row takes no space.
        hoursTextViewAccessor.setVisibility(address == null || StringsKt.trim((CharSequence) hours).toString().length() <= 0 ? View.GONE : View.VISIBLE);

        progressDrawable.start();

        float cornerRadii = cornerRadius;
        // Built anew on each bind. Glide's corner order is top-left, top-right, bottom-right,
        // bottom-left, so only the top corners are rounded.
        RequestOptions photoOptions = new RequestOptions().transforms(new CenterCrop(), new GranularRoundedCorners(cornerRadii, cornerRadii, 0f, 0f));
        AspectRatioImageView imageView = itemView.findViewById(R.id.iv_photo);
        loadImage(imageView, provider.getLogo(), photoOptions, list.adapter.UnitResultAction.INSTANCE);

        int averageTime = provider.getAverageCookingTime();
        TextView averageTimeTextView = itemView.findViewById(R.id.tv_average_ordering);
        // The number is shown as is, so 25 becomes "25 " followed by the minute unit string.
        averageTimeTextView.setText(averageTime + " " + itemView.getContext().getString(R.string.unit_minute));

        itemView.setOnClickListener(new DebouncedClickListener(400) {
            @Override
            public void onClicked(View v) {
                if (listener != null)
                    listener.onItemClick(provider);
            }
        });
    }

    @Override
    public void setListener(Object listener) {
        this.listener = (ProviderListener) listener;
    }

    public interface ProviderListener extends ItemClickListener {

        ProviderAddress findHours(Provider provider);
    }
}
