/*
 * Binds a news item as an event card showing its title, a day-and-month date and a centre-cropped
 * photo with 16-pixel rounded corners, and forwards debounced clicks to the listener. The date
 * format and image options are built once per holder, using the locale from LocaleHelper.
 */
package app.product.card;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.calrinor.client.R;

import app.address.CostInfo;
import app.catalog.News;
import viewutil.DebouncedClickListener;
import list.adapter.BaseItemViewHolder;
import list.adapter.ItemClickListener;
import localization.LocaleHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class EventViewHolder extends BaseItemViewHolder {

    private final SimpleDateFormat dateFormat;

    private final RequestOptions photoOptions;

    private ItemClickListener listener;

    @Override
    public void bind(CostInfo item) {
        View itemView = this.itemView;

        News news = (News) item;

        // Placeholder items leave the views untouched and get no new click listener.
        if (news.isFake) {
            return;
        }

        TextView titleTextView = itemView.findViewById(R.id.tv_title);
        titleTextView.setText(news.title);

        TextView dateTextView = itemView.findViewById(R.id.tv_date);
        // The timestamp is a string of seconds; multiplying by 1000 gives the milliseconds
        // SimpleDateFormat expects, so "90" becomes 90000. A non-numeric string makes
        // Long.parseLong throw NumberFormatException.
        dateTextView.setText(dateFormat.format(Long.parseLong(news.timestamp) * 1000));

        ImageView photoImageView = itemView.findViewById(R.id.iv_photo);
        loadImage(photoImageView, news.logo, photoOptions, list.adapter.UnitResultAction.INSTANCE);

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

    public EventViewHolder(View itemView) {
        super(itemView);

        Context context = itemView.getContext();
        Locale locale = LocaleHelper.getLocale(context);
        // "dd MMMM" gives a two-digit day and the full month name, spelled in the locale returned
        // by LocaleHelper.
        dateFormat = new SimpleDateFormat("dd MMMM", locale);
        photoOptions = new RequestOptions().transforms(new CenterCrop(), new GranularRoundedCorners(16f, 16f, 16f, 16f));
    }
}
