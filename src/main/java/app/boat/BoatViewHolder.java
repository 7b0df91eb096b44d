/*
 * Fills one boat row of a list from a BoatDetails item, setting its name, hourly cost, capacity,
 * availability, captain rating, photo and order button. The constructor builds a tinted circular
 * spinner once, and every bind reuses it as the image placeholder while the photo loads. A tap on
 * the order button is passed on to the row container, so both taps reach the container's listener,
 * which is given this holder and the boat. setListener stores the click listener the adapter hands
 * over.
 */
package app.boat;

import ae.v1_2;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.calrinor.client.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.jvm.internal.Intrinsics;

import list.adapter.BaseItemViewHolder;
import list.adapter.ItemClickListener;

import kotlin.text.StringsKt;

import util.ViewUtils;

import app.address.CostInfo;
import app.boats.listeners.DispatchClickListener;
import boats.BoatDetails;

public final class BoatViewHolder extends BaseItemViewHolder {
    public static final int VIEW_TYPE = 0;
    /**
     * Null until setListener is called, where the incoming object is cast to ItemClickListener.
     */
    public ItemClickListener item;
    public Context context;
    /**
     * One spinner per holder, shared by every bind: tinted from the accent_bg theme attribute,
     * with a 5px stroke and a 30px centre radius.
     */
    public final CircularProgressDrawable loader;

    public BoatViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Context context = itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        this.context = context;
        this.loader = new CircularProgressDrawable(this.context);
        CircularProgressDrawable spinner = this.loader;
        spinner.setColorSchemeColors(ViewUtils.getColorFromAttr(this.context, R.attr.accent_bg));
        spinner.setStrokeWidth(5.0f);
        spinner.setCenterRadius(30.0f);
    }

    @Override // list.adapter.BaseItemViewHolder
    public final void bind(CostInfo item) {
        // The item must be a BoatDetails; any other CostInfo type throws ClassCastException at
        // this cast.
        final BoatDetails boat = (BoatDetails) item;
        final View itemView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        // 16dp is converted to pixels and applied to all four sides on each bind.
        itemView.setPadding(ViewUtils.dpToPx(16), ViewUtils.dpToPx(16), ViewUtils.dpToPx(16), ViewUtils.dpToPx(16));
        ((TextView) itemView.findViewById(R.id.tv_boat_name)).setText(boat.name);
        TextView textView = (TextView) itemView.findViewById(R.id.tv_boat_cost);
        // For a cost of 1500 the text reads "1500 ", then the currency string, then the fixed
        // per-unit suffix.
        StringBuilder sb = new StringBuilder();
        sb.append(boat.cost);
        sb.append(' ');
        sb.append(itemView.getContext().getString(R.string.currency_rubble));
        sb.append("/час");
        textView.setText(sb.toString());
        ((TextView) itemView.findViewById(R.id.tv_boat_roominess)).setText(String.valueOf(boat.capacity));
        TextView tv_status = (TextView) itemView.findViewById(R.id.tv_status);
        Intrinsics.checkNotNullExpressionValue(tv_status, "tv_status");
        // Shown only when status equals "free" exactly; any other value, including null, hides it.
        // The text below is set in every case.
        tv_status.setVisibility(Intrinsics.areEqual(boat.status, "free") ? View.VISIBLE : View.GONE);
        ((TextView) itemView.findViewById(R.id.tv_status)).setText(itemView.getContext().getString(R.string.boat_selection_holder_status_free));
        final BoatDetails.Defaults defaults = boat.captain;
        LinearLayout rate = (LinearLayout) itemView.findViewById(R.id.rate);
        Intrinsics.checkNotNullExpressionValue(rate, "rate");
        // The rating row is hidden when the boat has no captain, and review count and stars are
        // filled only when one exists.
        rate.setVisibility(defaults != null ? View.VISIBLE : View.GONE);
        if (defaults != null) {
            ((TextView) itemView.findViewById(R.id.tv_review_count)).setText(defaults.reviewCount);
            AppCompatRatingBar appCompatRatingBar = (AppCompatRatingBar) itemView.findViewById(R.id.rb_rating);
            // toFloatOrNull gives null for text that is not a number, so "4.5" shows 4.5 stars
            // while "n/a" falls back to a full 5.
            Float parsedRating = StringsKt.toFloatOrNull(defaults.rating);
            appCompatRatingBar.setRating(parsedRating != null ? parsedRating.floatValue() : 5.0f);
        }
        FloatingActionButton fab_favorite = (FloatingActionButton) itemView.findViewById(R.id.fab_favorite);
        Context context = itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        fab_favorite.setImageDrawable(ViewUtils.getDrawableCompat(context, R.drawable.favorite));
        // Only the first image is used; isEmpty() ^ true means the list is non-empty. An empty
        // list gives "", which takes the static placeholder branch, and so does an empty first
        // URL.
        String imageUrl = boat.images.isEmpty() ^ true ? boat.images.get(0) : "";
        if (imageUrl.length() > 0) {
            // The shared spinner is started so it animates while Glide shows it as the
            // placeholder; a failed load shows the product placeholder drawable.
            this.loader.start();
            com.bumptech.glide.Glide.with(itemView.getContext()).load(imageUrl).placeholder(this.loader).error(R.drawable.shop_product_image_placeholder)
                    .into((ImageView) itemView.findViewById(R.id.iv_image));
        } else {
            ((ImageView) itemView.findViewById(R.id.iv_image)).setImageResource(R.drawable.shop_product_image_placeholder);
        }
        // The button's tap is forwarded to the container via ClickForwarder kind 0. The
        // container's listener gets this holder, the boat and code 3. Each bind replaces both
        // listeners.
        Button btn_select_boat = (Button) itemView.findViewById(R.id.btn_select_boat);
        String orderTime = boat.orderTime;
        // With no order time the button reads "order now"; otherwise the time is formatted into
        // the specific-time string.
        btn_select_boat.setText((orderTime == null || orderTime.length() == 0) ? itemView.getContext().getString(R.string.order_now) : itemView.getContext().getString(R.string.order_for_specific_time, boat.orderTime));
        ((Button) itemView.findViewById(R.id.btn_select_boat)).setOnClickListener(new ClickForwarder(itemView, 0));
        ((ConstraintLayout) itemView.findViewById(R.id.container)).setOnClickListener(new DispatchClickListener(this, boat, 3));
    }

    @Override
    public final void setListener(Object obj) {
        // The object must be an ItemClickListener, or the cast throws.
        this.item = (ItemClickListener) obj;
    }
}
