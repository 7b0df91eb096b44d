/*
 * Fills one ride-offer row from a WorkerOffer: the avatar, a shortened name, car, rating, an
 * optional distance, arrival time and price with the listener's currency. It then wires the reject
 * and accept buttons and starts a countdown on the progress bar. setListener should run before
 * bind, since bind reads the currency from the listener. Each bind stops the previous countdown
 * before starting a new one, so a recycled row does not report a timeout for an offer it no longer
 * shows.
 */
package app.ride.request;

import format.PriceFormatter;

import android.animation.ObjectAnimator;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import anim.ProgressUpdateListener;
import app.boats.listeners.DispatchClickListener;
import app.address.CostInfo;
import app.order3.WorkerOffer;

import com.calrinor.client.R;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.math.RoundingMode;

import list.adapter.BaseItemViewHolder;
import list.adapter.ItemClickListener;

import ui.filter.ActionClickListener;

public final class RideRequestViewHolder extends BaseItemViewHolder {

    public static final int DEFAULT_INDEX = 0;
    public RideRequestListener listener;
    /**
     * The countdown started by the last bind, kept so the next bind can stop it.
     */
    private ObjectAnimator countdownAnimator;

    public interface RideRequestListener extends ItemClickListener {
        void onAccept(WorkerOffer workerOffer);

        void onReject(WorkerOffer workerOffer);

        String getCurrency();

        void onTimeout(WorkerOffer workerOffer);
    }

    public RideRequestViewHolder(View view) {
        super(view);
    }

    @Override
    public final void setListener(Object obj) {
        ItemClickListener itemClickListener = (ItemClickListener) obj;
        // Any other ItemClickListener leaves listener null, so the price shows no currency and
        // timeouts reach no one.
        this.listener = itemClickListener instanceof RideRequestListener ? (RideRequestListener) itemClickListener : null;
    }

    @Override
    public final void bind(CostInfo costInfo) {
        StringBuilder sb;
        // bind expects every item to be a WorkerOffer; any other CostInfo throws
        // ClassCastException here.
        WorkerOffer workerOffer = (WorkerOffer) costInfo;
        View view = this.itemView;
        PriceFormatter.imageLoader(view.getContext()).load(Uri.parse(workerOffer.workerPhotoUrl)).placeholder(R.drawable.placeholder_profile).circleCrop().into((ImageView) view.findViewById(R.id.iv_avatar));
        TextView textView = (TextView) view.findViewById(R.id.tv_name);
        StringBuilder sb2 = new StringBuilder();
        sb2.append(workerOffer.workerName);
        String str = workerOffer.workerLastName;
        String str2 = null;
        // A last name starting with K adds " K." after the first name; with no last name only the
        // first name shows.
        if (str != null) {
            sb2.append(' ');
            sb2.append(str.substring(0, 1));
            sb2.append('.');
        }
        textView.setText(sb2.toString());
        ((TextView) view.findViewById(R.id.tv_car)).setText(workerOffer.carInfo);
        ((TextView) view.findViewById(R.id.tv_rating)).setText(String.valueOf(workerOffer.rating));
        Integer num = workerOffer.pendingCount;
        TextView textView2 = (TextView) view.findViewById(R.id.tv_dis);
        // The distance is hidden when pendingCount is null.
        textView2.setVisibility(num == null ? View.GONE : View.VISIBLE);
        if (num != null) {
            TextView textView3 = (TextView) view.findViewById(R.id.tv_dis);
            // Meters up to 1000, kilometers rounded to two decimals above
            if (num.intValue() <= 1000) {
                sb = new StringBuilder();
                sb.append(num);
                sb.append(' ');
                sb.append(view.getContext().getString(R.string.unit_meter));
            } else {
                sb = new StringBuilder();
                // For example, 1234 m becomes 1.234, rounds to 1.23 and shows as "1.23"; 1500 m
                // gives 1.50, but doubleValue drops the trailing zero, so it shows "1.5".
                BigDecimal bigDecimalValueOf = BigDecimal.valueOf(num.intValue() / 1000.0);
                Intrinsics.checkNotNullExpressionValue(bigDecimalValueOf, "valueOf(ff)");
                BigDecimal bigDecimalScale = bigDecimalValueOf.setScale(2, RoundingMode.HALF_UP);
                Intrinsics.checkNotNullExpressionValue(bigDecimalScale, "bd.setScale(2, RoundingMode.HALF_UP)");
                sb.append(String.valueOf(bigDecimalScale.doubleValue()));
                sb.append(' ');
                sb.append(view.getContext().getString(R.string.unit_kilometer));
            }
            textView3.setText(sb.toString());
        }
        ((TextView) view.findViewById(R.id.tv_time)).setText(workerOffer.timeToClient + " " + view.getContext().getString(R.string.unit_minute));
        TextView textView4 = (TextView) view.findViewById(R.id.tv_sum);
        StringBuilder sb3 = new StringBuilder();
        String str3 = workerOffer.orderPrice;
        // A missing price goes to formatPrice as null; a price string that is not a number makes
        // parseDouble throw NumberFormatException.
        sb3.append(PriceFormatter.formatPrice(str3 != null ? Double.valueOf(Double.parseDouble(str3)) : null));
        sb3.append(' ');
        RideRequestListener rideRequestListener2 = this.listener;
        if (rideRequestListener2 != null) {
            str2 = rideRequestListener2.getCurrency();
        }
        // With no listener, or a null currency, the sum ends in a bare trailing space.
        if (str2 == null) {
            str2 = "";
        }
        sb3.append(str2);
        textView4.setText(sb3.toString());
        ((Button) view.findViewById(R.id.btn_reject)).setOnClickListener(new DispatchClickListener(this, workerOffer, 23));
        view.findViewById(R.id.btn_accept).setOnClickListener(new ActionClickListener(view, this, workerOffer));
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        Intrinsics.checkNotNullExpressionValue(progressBar, "progress_bar");
        // Counts the progress bar down from 100 to 0; the listener is told when it ends
        if (countdownAnimator != null) {
            // Listeners are removed before cancel because cancel also delivers onAnimationEnd,
            // which would otherwise report a timeout for the offer this row showed before.
            countdownAnimator.removeAllListeners();
            countdownAnimator.removeAllUpdateListeners();
            countdownAnimator.cancel();
        }
        // retryCount is taken as seconds: 15 gives 15000 ms. The cast to long comes before the
        // multiply, so large counts do not overflow int. A count of 0 gives a zero-length
        // countdown that ends at once.
        long j = ((long) workerOffer.retryCount) * 1000;
        ObjectAnimator duration = ObjectAnimator.ofInt(progressBar, "progress", 100, 0).setDuration(j);
        Intrinsics.checkNotNullExpressionValue(duration, "ofInt(progressBar, \"prog\u2026 0).setDuration(duration)");
        duration.addUpdateListener(new ProgressUpdateListener(progressBar, 1));
        // The end callback is what turns a finished countdown into onTimeout for this offer.
        duration.addListener(new TimeoutAnimatorListener(this, workerOffer));
        duration.start();
        countdownAnimator = duration;
    }
}
