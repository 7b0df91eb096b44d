/*
 * Binds a provider's section as a tile whose height follows the screen width, showing the title
 * only when the listener's provider asks for it. Real sections load a logo with rounded top
 * corners and forward debounced clicks, while sections of type "fake" only get a flat background
 * colour. The listener must implement SectionListener, since setListener drops anything else.
 */
package app.product.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.calrinor.client.R;

import androidx.cardview.widget.CardView;

import app.address.CostInfo;
import app.catalog.Provider;
import app.catalog.Section;
import viewutil.DebouncedClickListener;
import eventloop.BuildersKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import list.adapter.BaseItemViewHolder;
import list.adapter.ItemClickListener;

public final class SectionViewHolder2 extends BaseItemViewHolder {

    /**
     * Lazy per holder, so each holder builds its own options on first use; SectionRequestOptions
     * is the shared initializer.
     */
    private final Lazy<RequestOptions> photoOptions = LazyKt.lazy(SectionRequestOptions.INSTANCE);
    private SectionListener listener;

    public SectionViewHolder2(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(CostInfo item) {
        View itemView = this.itemView;

        // One third of the screen width in pixels, minus 30: a 1080-pixel-wide screen gives 1080 /
        // 3 - 30 = 330. The height is written straight into the existing layout params before the
        // views are filled.
        itemView.getLayoutParams().height = itemView.getResources().getDisplayMetrics().widthPixels / 3 - 30;

        Section section = (Section) item;

        TextView nameTextView = itemView.findViewById(R.id.tv_section_name);
        nameTextView.setText(section.getName());

        TextView nameTextViewAccessor = itemView.findViewById(R.id.tv_section_name);
        SectionViewHolder2.SectionListener l = listener;
        Provider provider = l == null ? null : l.getProvider();
        // With no listener or no provider, the title is hidden.
        boolean visible = provider == null ? false : provider.getShowSectionTitle();
        nameTextViewAccessor.setVisibility(visible ? View.VISIBLE : View.GONE);

        // Intrinsics.areEqual is null-safe, so a section with no type is treated as a real one.
        if (!Intrinsics.areEqual(section.getType(), "fake")) {
            ImageView photoImageView = itemView.findViewById(R.id.iv_photo);
            // The callback clears the card's background colour, finding the card again through
            // itemView.
            loadImage(photoImageView, section.getLogo(), (RequestOptions) photoOptions.getValue(), () -> {
                CardView cardView = itemView.findViewById(R.id.cv_provider_section);
                cardView.setCardBackgroundColor(null);
                return Unit.INSTANCE;
            });

            itemView.setOnClickListener(new DebouncedClickListener(400) {
                @Override
                public void onClicked(View v) {
                    if (listener != null)
                        listener.onItemClick(section);
                }
            });
        } else {
            ImageView photoImageView = itemView.findViewById(R.id.iv_photo);
            photoImageView.setBackgroundColor((Integer) strokeColor3.getValue());
        }
    }

    @Override
    public void setListener(Object listener) {
        // An object that is not a SectionListener is stored as null rather than raising
        // ClassCastException; titles are then hidden and clicks do nothing.
        this.listener = listener instanceof SectionListener ? (SectionListener) listener : null;
    }

    public interface SectionListener extends ItemClickListener {

        Provider getProvider();
    }

    private static final class SectionRequestOptions extends Lambda<RequestOptions> implements Function0<RequestOptions> {

        public static final SectionRequestOptions INSTANCE = new SectionRequestOptions();

        SectionRequestOptions() {
            super(0);
        }

        @Override
        public final RequestOptions invoke() {
            // 14 dp on the top-left and top-right corners only; the bottom corners stay square.
            float cornerRadii = BuildersKt.dp(14);
            RequestOptions photoOptions = new RequestOptions().transform(new GranularRoundedCorners(cornerRadii, cornerRadii, 0f, 0f));
            return photoOptions;
        }
    }
}
