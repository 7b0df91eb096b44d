/*
 * Adapts a list of Address values into clickable RecyclerView rows. Every row is inflated from one
 * layout and filled by AddressViewHolder.bind, which picks an icon from useType and the saved
 * type, chooses between a single big label and a label-plus-street pair, and attaches an
 * AddressClickListener. That listener reads the adapter's listener field only when the row is
 * tapped, so the callback can be set or swapped after rows are bound, and a null listener makes
 * taps do nothing.
 */
package app.address4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Address;

import com.calrinor.client.R;

import eventloop.AppExtensions;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/***
 * Адаптер для списка адресов.
 */
@SuppressWarnings("ALL")
public final class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Receives the tapped address; it may stay null, in which case taps are ignored.
   */
  public @Nullable
  OnAddressSelectedListener listener;
  /**
   * Rows shown, starting as an empty list; assigning a new list does not redraw the rows until one
   * of RecyclerView's notify methods is called.
   */
  public List<Address> addresses = CollectionsKt.emptyList();

  public AddressAdapter() {
  }

  public AddressAdapter(@NonNull OnAddressSelectedListener listener) {
    this.listener = listener;
  }

  /**
   * viewType is ignored because every row uses the same layout; attachToRoot is false since
   * RecyclerView adds the view itself.
   */
  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_address_autocomplete, parent, false);
    return new AddressViewHolder(view);
  }

  /**
   * The cast holds because onCreateViewHolder only ever creates AddressViewHolder.
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    Address address = addresses.get(position);
    ((AddressViewHolder) holder).bind(address);
  }

  @Override
  public int getItemCount() {
    return addresses.size();
  }

  public interface OnAddressSelectedListener {

    void onAddressSelected(Address address);
  }

  public final class AddressViewHolder extends RecyclerView.ViewHolder {

    public AddressViewHolder(@NonNull View itemView) {
      super(itemView);
    }

    public void bind(@NonNull Address address) {
      // The clock icon stays for any useType not matched below.
      int iconResource = R.drawable.clock;

      // A Java switch on a null String throws NullPointerException, so useType must be set before
      // binding.
      switch (address.useType) {
        case "AUTOCOMPLETE":
          iconResource = R.drawable.address_on_map;
          break;
        // Saved addresses take their icon from type: "home", "work", or the generic one for any
        // other value, null included.
        case "SAVED":
          String type = address.type;
          if (Intrinsics.areEqual(type, "home")) {
            iconResource = R.drawable.address_home;
          } else {
            if (Intrinsics.areEqual(type, "work")) {
              iconResource = R.drawable.address_work;
            } else {
              iconResource = R.drawable.address_other;
            }
          }
          break;
        case "CURRENT":
          iconResource = R.drawable.address_on_map;
          break;
        case "SELECT_ON_THE_MAP":
          iconResource = R.drawable.address_on_map;
          break;
      }

      ((ImageView) this.itemView.findViewById(R.id.iv_start)).setImageDrawable(
          AppExtensions.getDrawable(this.itemView.getContext(), iconResource));

      // the big label is shown for 'select on map' / 'current location',
      // or when the city is empty, or when both label and street are empty
      boolean isLabelBigVisible =
          Intrinsics.areEqual(address.useType, "SELECT_ON_THE_MAP")
              || Intrinsics.areEqual(address.useType, "CURRENT")
              || (address.city.length() == 0 || (address.label.length() == 0
              && address.street.length() == 0));

      // Exactly one layout ends up visible: either the label and street pair, or the big label
      // alone.
      TextView tv_label = this.itemView.findViewById(R.id.tv_label);
      Intrinsics.checkNotNullExpressionValue(tv_label, "tv_label");
      tv_label.setVisibility(!isLabelBigVisible ? View.VISIBLE : View.GONE);

      TextView tv_street = this.itemView.findViewById(R.id.tv_street);
      Intrinsics.checkNotNullExpressionValue(tv_street, "tv_street");
      tv_street.setVisibility(!isLabelBigVisible ? View.VISIBLE : View.GONE);

      TextView tv_label_big = this.itemView.findViewById(R.id.tv_label_big);
      Intrinsics.checkNotNullExpressionValue(tv_label_big, "tv_label_big");
      tv_label_big.setVisibility(isLabelBigVisible ? View.VISIBLE : View.GONE);

      // Map selection and current location show a fixed localized string instead of any address
      // data.
      if (Intrinsics.areEqual(address.useType, "SELECT_ON_THE_MAP")
          || Intrinsics.areEqual(address.useType, "CURRENT")) {

        int labelResId;
        if (Intrinsics.areEqual(address.useType, "SELECT_ON_THE_MAP")) {
          labelResId = R.string.select_on_map;
        } else {
          labelResId = R.string.current_location;
        }
        ((TextView) this.itemView.findViewById(R.id.tv_label_big)).setText(
            this.itemView.getContext().getString(labelResId));
      } else {
        // Example: city "" and label "Home" puts "Home" in the big label; city "Springfield",
        // label "Office", comment "Gate 2" shows "Gate 2" over "Springfield", and with an empty
        // comment "Office" is shown instead.
        if (isLabelBigVisible) {
          ((TextView) this.itemView.findViewById(R.id.tv_label_big)).setText(address.label);
          if (address.label.length() > 0 || address.street.length() > 0) {
            ((TextView) this.itemView.findViewById(R.id.tv_label)).setText(address.label);
            ((TextView) this.itemView.findViewById(R.id.tv_street)).setText(address.city);
          }
        } else {
          ((TextView) this.itemView.findViewById(R.id.tv_label)).setText(
              address.comment.length() == 0 ? address.label : address.comment);

          ((TextView) this.itemView.findViewById(R.id.tv_street)).setText(
              address.city.length() == 0 ? address.label : address.city);
        }
      }
      // A fresh listener per bind captures this address, so a recycled holder reports the address
      // it currently shows; 400 goes to the DebouncedClickListener base.
      this.itemView.setOnClickListener(new AddressClickListener(400L, AddressAdapter.this, address));
    }
  }
}
