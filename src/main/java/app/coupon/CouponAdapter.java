/*
 * Shows coupons as rows inflated from item_promo_code, with the list held by ListAdapter and
 * changes found by CouponDiffCallback. Each bind sets the provider name, a description built from
 * the promo type and value, an expiry line, and an image. When the first product has a non-empty
 * image, that picture is loaded through Glide; otherwise a built-in icon is shown with a border.
 * CouponViewHolder records the image view's original padding and card background when the row is
 * created, so a recycled row that showed an icon can be restored before a picture is loaded.
 */
package app.coupon;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.media2.GlideRequestManager;
import app.model.Coupon;
import app.order4.PromoProductInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.calrinor.client.R;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.text.SimpleDateFormat;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;


import eventloop.g0_2;

import com.bumptech.glide.request.RequestOptions;

import kotlin.collections.CollectionsKt;

public final class CouponAdapter extends ListAdapter {
    /**
     * Created on first use and reused for every row of this adapter; the pattern gives day, month
     * name, year and 24-hour time in the default locale.
     */
    public final Lazy<SimpleDateFormat> dateFormat = LazyKt.lazy(() -> new SimpleDateFormat("dd MMMM yyyy HH:mm:ss"));

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CouponViewHolder couponHolder = (CouponViewHolder) holder;
        Coupon coupon = (Coupon) getCurrentList().get(position);
        View itemView = couponHolder.itemView;
        ((TextView) itemView.findViewById(R.id.tv_provider_name)).setText(coupon.name);
        TextView couponName = (TextView) itemView.findViewById(R.id.tv_coupon_name);
        String type = coupon.promoType;
        String text;
        // For example, a BONUS_TO_ACCOUNT coupon fills coupon_bonuses_to_account with its value;
        // any type other than the two named here is treated as a product discount.
        if ("BONUS_TO_ACCOUNT".equals(type)) {
            text = itemView.getContext().getString(R.string.coupon_bonuses_to_account, coupon.value);
        } else if ("ORDER_DISCOUNT".equals(type)) {
            text = itemView.getContext().getString(R.string.coupon_discount_on_first_order, coupon.value);
        } else {
            Context context = itemView.getContext();
            PromoProductInfo product = CollectionsKt.getOrNull(coupon.productList, 0);
            String productName;
            // An empty product list, or a first product with a null name, gives an empty name
            // instead of a null in the text.
            if (product == null || (productName = product.name) == null) {
                productName = "";
            }
            text = context.getString(R.string.coupon_product_discount, coupon.value, productName);
        }
        // The expiry line set next shows coupon_period when periodEnd is 0; otherwise it shows the
        // to string, a space and periodEnd formatted as epoch milliseconds.
        couponName.setText(text);
        ((TextView) itemView.findViewById(R.id.tv_expiration_date))
                .setText(coupon.periodEnd == 0L ? itemView.getContext().getString(R.string.coupon_period)
                : itemView.getContext().getString(R.string.to) + " "
                + dateFormat.getValue().format(Long.valueOf(coupon.periodEnd)));

        PromoProductInfo firstProduct = CollectionsKt.getOrNull(coupon.productList, 0);
        String image;
        if (firstProduct == null) {
            image = null;
        } else {
            image = firstProduct.image;
        }
        // Both null and empty image strings take the icon branch.
        if (image != null && image.length() != 0) {
            // Restores the padding and background captured when the holder was created, since an
            // earlier bind may have given this view the icon padding and border.
            int[] pad = couponHolder.imagePadding;
            itemView.findViewById(R.id.product_image).setPadding(pad[0], pad[1], pad[2], pad[3]);
            itemView.findViewById(R.id.cv_image).setBackground(couponHolder.imageCardBackground);
            // Picks the request manager of the fragment or activity that hosts the item view.
            RequestManager requestManager = Glide.with(itemView);
            // Loads the same first-product image checked above, showing plholder_tariff until it
            // arrives and center-cropping it into the view.
            requestManager
                .load(Uri.parse(coupon.productList.get(0).image))
                .placeholder(R.drawable.plholder_tariff)
                .apply(new RequestOptions().transform(new CenterCrop()))
                .into((ImageView) itemView.findViewById(R.id.product_image));
        } else {
            View productImage = (ImageView) itemView.findViewById(R.id.product_image);
            // The same value is applied to all four sides.
            int padding = g0_2.G(20);
            productImage.setPadding(padding, padding, padding, padding);
            ((CardView) itemView.findViewById(R.id.cv_image)).setBackgroundResource(R.drawable.coupon_border);
            // ORDER_DISCOUNT coupons get other_discount; all other types get percentage_discount.
            int icon = "ORDER_DISCOUNT".equals(coupon.promoType)
                    ? R.drawable.other_discount
                    : R.drawable.percentage_discount;
            ((ImageView) itemView.findViewById(R.id.product_image)).setImageResource(icon);
        }
    }

    public CouponAdapter() {
        super(new CouponDiffCallback());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promo_code, parent, false);
        return new CouponViewHolder(view);
    }

    /**
     * Holds the image card's background and the image view's four paddings as first inflated, in
     * left, top, right, bottom order.
     */
    public final class CouponViewHolder extends RecyclerView.ViewHolder {
        final Drawable imageCardBackground;
        final int[] imagePadding;

        public CouponViewHolder(View itemView) {
            super(itemView);
            imageCardBackground = itemView.findViewById(R.id.cv_image).getBackground();
            View image = itemView.findViewById(R.id.product_image);
            imagePadding = new int[] {image.getPaddingLeft(), image.getPaddingTop(),
                    image.getPaddingRight(), image.getPaddingBottom()};
        }
    }

    public static final class CouponDiffCallback extends DiffUtil.ItemCallback {
        @Override
        public final boolean areItemsTheSame(Object oldObject, Object newObject) {
            Coupon oldItem = (Coupon) oldObject;
            Coupon newItem = (Coupon) newObject;
            // Two coupons count as the same item when their names are equal, including when both
            // are null; their contents are then compared with Coupon.equals.
            return Objects.equals(oldItem.name, newItem.name);
        }

        @Override
        public final boolean areContentsTheSame(Object oldObject, Object newObject) {
            Coupon oldItem = (Coupon) oldObject;
            Coupon newItem = (Coupon) newObject;
            return Objects.equals(oldItem, newItem);
        }
    }
}
