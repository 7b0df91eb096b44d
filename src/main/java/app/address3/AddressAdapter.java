/*
 * Shows a list of Address values as rows in a RecyclerView, inflating one item_comment layout per
 * entry. The adapter keeps the list it was given without copying it, so getItemCount and
 * onBindViewHolder reflect whatever that list holds at bind time. Each bind fills the address text
 * and edit fields. It shows the connector lines only between neighbouring rows and marks the first
 * row with an accent point and later rows with a numbered point. It also attaches a
 * PhoneTextWatcher that keeps the phone field's warning background in step with its text.
 */
package app.address3;

import android.graphics.Bitmap;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import app.graphics.BitmapHelper;

import com.calrinor.client.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import app.model.Address;

import eventloop.g0_2;

public final class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared with the caller rather than copied, so changes made to it reach the RecyclerView only
     * after the adapter is notified.
     */
    public final List<Address> addresses;

    public AddressAdapter(List<Address> addressList) {
        this.addresses = addressList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comment, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.addresses.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddressViewHolder viewHolder = (AddressViewHolder) holder;
        Address address = this.addresses.get(position);
        View view = viewHolder.itemView;
        ((TextView) view.findViewById(R.id.tv_address)).setText(address.label);
        ImageView imageView1 = view.findViewById(R.id.gap_line1);
        // The upper connector shows on every row except the first, and the lower one on every row
        // except the last. With three addresses, row 0 shows only the lower line, row 1 shows both
        // and row 2 shows only the upper one.
        boolean visible = position > 0;
        imageView1.setVisibility(visible ? View.VISIBLE : View.GONE);
        ImageView imageView2 = view.findViewById(R.id.gap_line2);
        visible = position < this.addresses.size() - 1;
        imageView2.setVisibility(visible ? View.VISIBLE : View.GONE);
        ((AppCompatEditText) view.findViewById(R.id.ed_apt)).setText(address.apt);
        ((AppCompatEditText) view.findViewById(R.id.ed_porch)).setText(address.porch);
        ((AppCompatEditText) view.findViewById(R.id.ed_comment)).setText(address.comment);
        ((AppCompatEditText) view.findViewById(R.id.ed_phone)).setText(address.entrance);
        // A null intercom clears the field.
        String intercom = address.intercom;
        if (intercom != null) {
            ((AppCompatEditText) view.findViewById(R.id.ed_intercom)).setText(intercom);
        } else {
            ((AppCompatEditText) view.findViewById(R.id.ed_intercom)).setText("");
        }
        // A null or empty phone value, filled from entrance above, gets the warning background
        // right after binding.
        CharSequence s = ((AppCompatEditText) view.findViewById(R.id.ed_phone)).getText();
        if (!(s != null && s.length() != 0)) {
            ((AppCompatEditText) view.findViewById(R.id.ed_phone)).setBackground(
                    g0_2.H(view.getContext(), R.drawable.edt_bg_warning));
        }
        AppCompatEditText edPhone = view.findViewById(R.id.ed_phone);
        // The watcher added on an earlier bind is kept in a view tag keyed by the field's id.
        // Removing it first stops a recycled row from collecting one watcher per bind.
        Object oldWatcher = edPhone.getTag(R.id.ed_phone);
        if (oldWatcher instanceof TextWatcher) {
            edPhone.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        PhoneTextWatcher phoneWatcher = new PhoneTextWatcher(view);
        edPhone.addTextChangedListener(phoneWatcher);
        // Stored so the next bind of this recycled view can find the watcher and remove it.
        edPhone.setTag(R.id.ed_phone, phoneWatcher);
        ImageView imagePoint = view.findViewById(R.id.iv_point);
        // Row 0 gets the accent point, and any later row gets a gray point labelled with its
        // position, so the second address shows 1.
        if (position == 0) {
            imagePoint.setImageResource(R.drawable.point_accent);
        } else {
            Bitmap bitmap = BitmapHelper.createNumberedBitmap(view.getContext(), R.drawable.point_gray_filled, String.valueOf(position), false);
            imagePoint.setImageBitmap(bitmap);
        }
        // All four optional field layouts are made visible on every bind, so a recycled view never
        // keeps one hidden.
        TextInputLayout lyApt = view.findViewById(R.id.ly_apt);
        lyApt.setVisibility(View.VISIBLE);
        TextInputLayout lyPorch = view.findViewById(R.id.ly_porch);
        lyPorch.setVisibility(View.VISIBLE);
        TextInputLayout lyIntercom = view.findViewById(R.id.ly_intercom);
        lyIntercom.setVisibility(View.VISIBLE);
        TextInputLayout lyComment = view.findViewById(R.id.ly_comment);
        lyComment.setVisibility(View.VISIBLE);
    }

    /**
     * Holds only the item view; onBindViewHolder looks up each field with findViewById on every
     * bind.
     */
    public final class AddressViewHolder extends RecyclerView.ViewHolder {
        public AddressViewHolder(View view) {
            super(view);
        }
    }
}
