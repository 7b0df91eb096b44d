/*
 * Handles callbacks from the wish rows of an OrderWishesDialog by reading and changing the
 * presenter's wishes list and notifying the dialog's adapter. Clicking a wish toggles its count
 * between 0 and 1 and sets to 0 every other option that shares its parentId. Both currency getters
 * format the profile's balance currency, and onItemClick only checks its argument for null.
 */
package app.wishes;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.address.CostInfo;
import app.options.AdditionalWishesViewHolder;
import app.options.WishesViewHolder;
import app.tariff.TariffOption;

import extensions.CurrencyFormatter;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import list.adapter.ItemListAdapter;

public final class WishesDelegate implements WishesViewHolder.OnWishesUpdatedListener, AdditionalWishesViewHolder.OnAdditionalWishesListener {

    public final OrderWishesDialog fragment;

    @Override
    public void onItemClick(CostInfo item) {
        Intrinsics.checkNotNullParameter(item, "item");
    }

    @Override
    public String getCurrency() {
        CurrencyFormatter formatter = CurrencyFormatter.INSTANCE;
        // requireContext throws IllegalStateException if the dialog is not attached.
        // getAdditionalText has the same precondition through requireActivity.
        Context context = this.fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        return formatter.format(context, this.fragment.getPresenter().getProfile().balanceCurrency);
    }

    @Override
    public void onWishClick(TariffOption tariffOption) {
        // A separate index runs beside the for-each so that the exact changed position can be
        // notified. The i < 0 check throws once the index overflows past Integer.MAX_VALUE.
        int i = 0;
        for (Object obj : this.fragment.getPresenter().wishes) {
            int next = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            TariffOption option = (TariffOption) obj;
            // A match needs both id and optionId to be equal. Intrinsics.areEqual treats two nulls
            // as equal.
            if (Intrinsics.areEqual(option.id, tariffOption.id) && Intrinsics.areEqual(option.optionId, tariffOption.optionId)) {
                // 0 becomes 1 and any other count becomes 0, so a count of 2 also becomes 0.
                option.count = option.count == 0 ? 1 : 0;
                this.fragment.getWishesAdapter().notifyItemChanged(i);
            } else if (Intrinsics.areEqual(option.parentId, tariffOption.parentId)) {
                // Options of the same group exclude each other
                option.count = 0;
                // Two null parentIds compare equal, so clicking an option without a parent resets
                // every other option without a parent.
                this.fragment.getWishesAdapter().notifyItemChanged(i);
            }
            i = next;
        }
    }

    @Override
    public void onWishChanged(TariffOption tariffOption) {
        ItemListAdapter wishesAdapter = this.fragment.getWishesAdapter();
        // The row changed the count inside the presenter's list, which the adapter already holds:
        // redraw every row.
        wishesAdapter.notifyDataSetChanged();
    }

    @Override
    public String getAdditionalText() {
        CurrencyFormatter formatter = CurrencyFormatter.INSTANCE;
        FragmentActivity activity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        return formatter.format(activity, this.fragment.getPresenter().getProfile().balanceCurrency);
    }

    public WishesDelegate(OrderWishesDialog orderWishesDialog) {
        this.fragment = orderWishesDialog;
    }
}
