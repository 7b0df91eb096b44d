/*
 * Binds a list of Address rows into a RecyclerView, with one item_address_own layout per row.
 * onCreateViewHolder inflates and wraps each row. onBindViewHolder then chooses between a two-line
 * layout (the container holding tv_label and tv_address) and a one-line tv_name, using the
 * address's useType, type, city, label and notes. It then sets the start icon, the check mark and
 * the title text, and attaches a click handler. getItemCount reads the size of the same list that
 * binding indexes, so replacing the list needs a RecyclerView notify call before rows change.
 */
package app.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.boats.listeners.DispatchClickListener;
import app.model.Address;

import com.calrinor.client.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import eventloop.g0_2;

import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

public final class AddressAdapter extends RecyclerView.Adapter {
    /**
     * Held as the same list reference the constructor received, not a copy, and indexed directly
     * by the adapter position in onBindViewHolder.
     */
    public List<Address> addresses;
    /**
     * Set by the two-argument constructor; the no-argument constructor leaves it null.
     */
    public OnAddressClickListener listener;

    public interface OnAddressClickListener {
        void onAddressClick(Address address);
    }

    public final class AddressViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;

        public AddressViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
        }
    }

    /**
     * Starting from Kotlin's empty list makes getItemCount return 0, so nothing binds until a real
     * list is supplied.
     */
    public AddressAdapter() {
        this.addresses = EmptyList.INSTANCE;
    }

    /**
     * Runs the no-argument constructor first and then replaces its empty list with the given one.
     */
    public AddressAdapter(List<Address> list, OnAddressClickListener onAddressClickListener) {
        this();
        Intrinsics.checkNotNullParameter(list, "addressList");
        Intrinsics.checkNotNullParameter(onAddressClickListener, "listener");
        this.listener = onAddressClickListener;
        this.addresses = list;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.addresses.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds because onCreateViewHolder returns only AddressViewHolder
        // instances.
        AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
        Address address = this.addresses.get(position);
        Intrinsics.checkNotNullParameter(address, "address");
        View view = addressViewHolder.itemView;
        AddressAdapter addressAdapter = this;
        // Placeholders, unlabeled current location, empty reverse results and public places use the single-line layout
        boolean nameOnly;
        // Example: useType "REVERSE" with an empty type and an empty city fails the second clause,
        // so nameOnly is true. The same address with a non-empty city keeps nameOnly false unless
        // notes is "public_place".
        if (!Intrinsics.areEqual(address.useType, "FAKE") && (!Intrinsics.areEqual(address.useType, "CURRENT") || address.label.length() != 0)
                && (address.type.length() != 0 || address.city.length() != 0 || !Intrinsics.areEqual(address.useType, "REVERSE"))
                && !Intrinsics.areEqual(address.notes, "public_place")) {
            nameOnly = false;
        } else {
            nameOnly = true;
        }
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.container);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "container");
        // The container and tv_name always take opposite values.
        linearLayout.setVisibility(!nameOnly ? View.VISIBLE : View.GONE);
        TextView textView = (TextView) view.findViewById(R.id.tv_name);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_name");
        textView.setVisibility(nameOnly ? View.VISIBLE : View.GONE);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_checked);
        Intrinsics.checkNotNullExpressionValue(imageView, "iv_checked");
        // The check mark depends on address.flagged alone, whichever layout was chosen.
        imageView.setVisibility(address.flagged ? View.VISIBLE : View.GONE);
        boolean isFake = Intrinsics.areEqual(address.useType, "FAKE");
        // Default title resource, read by both CURRENT fallbacks below; later branches overwrite
        // it with their own resource.
        int stringRes = R.string.current_location;
        TextView titleView;
        Context context;
        String text;
        if (!isFake) {
            // CURRENT rows get the navigation icon, and their title depends on whether the
            // two-line container is showing.
            if (Intrinsics.areEqual(address.useType, "CURRENT")) {
                ImageView startIcon = (ImageView) view.findViewById(R.id.iv_start);
                Context iconContext = view.getContext();
                Intrinsics.checkNotNullExpressionValue(iconContext, "context");
                startIcon.setImageDrawable(g0_2.H(iconContext, R.drawable.navigation));
                if (address.label.length() > 0) {
                    LinearLayout container = (LinearLayout) view.findViewById(R.id.container);
                    Intrinsics.checkNotNullExpressionValue(container, "container");
                    // Visibility 0 is View.VISIBLE, meaning nameOnly was false. With a non-empty
                    // label, that fails only when notes is "public_place".
                    if (container.getVisibility() == 0) {
                        ((TextView) view.findViewById(R.id.tv_label))
                                .setText(view.getContext().getString(R.string.current_location));
                        // tv_label gets the fixed current-location text, and tv_address carries
                        // the place: the city, or the label when the city is empty.
                        titleView = (TextView) view.findViewById(R.id.tv_address);
                        text = address.city;
                        if (text.length() == 0) {
                            text = address.label;
                        }
                    } else {
                        titleView = (TextView) view.findViewById(R.id.tv_name);
                        context = view.getContext();
                        text = context.getString(stringRes);
                    }
                } else {
                    // An empty label makes nameOnly true, so the one-line tv_name receives the
                    // current-location string.
                    titleView = (TextView) view.findViewById(R.id.tv_name);
                    context = view.getContext();
                    text = context.getString(stringRes);
                }
                titleView.setText(text);
            } else {
                String type = address.type;
                ImageView startIcon;
                Context iconContext;
                int iconRes;
                // "home" and "work" get their own drawables; any other type, an empty one
                // included, falls back to address_other.
                if (Intrinsics.areEqual(type, "home")) {
                    startIcon = (ImageView) view.findViewById(R.id.iv_start);
                    iconContext = view.getContext();
                    Intrinsics.checkNotNullExpressionValue(iconContext, "context");
                    iconRes = R.drawable.address_home;
                } else if (Intrinsics.areEqual(type, "work")) {
                    startIcon = (ImageView) view.findViewById(R.id.iv_start);
                    iconContext = view.getContext();
                    Intrinsics.checkNotNullExpressionValue(iconContext, "context");
                    iconRes = R.drawable.address_work;
                } else {
                    startIcon = (ImageView) view.findViewById(R.id.iv_start);
                    iconContext = view.getContext();
                    Intrinsics.checkNotNullExpressionValue(iconContext, "context");
                    iconRes = R.drawable.address_other;
                }
                startIcon.setImageDrawable(g0_2.H(iconContext, iconRes));
                TextView addressView = (TextView) view.findViewById(R.id.tv_address);
                String city = address.city;
                // Example: city "" with label "12 Oak Rd" shows "12 Oak Rd"; any non-empty city
                // wins over the label.
                addressView.setText(city.length() == 0 ? address.label : city);
                if (!Intrinsics.areEqual(address.type, "home") && !Intrinsics.areEqual(address.type, "work")) {
                    // Types other than home and work whose comment is empty under StringsKt.trim get a
                    // computed title. Public places use the city. Others use the label when
                    // StringsKt.contains(label, street, false) holds and the label is non-empty, and the
                    // street otherwise.
                    if (StringsKt.trim(address.comment).toString().length() == 0) {
                        String title;
                        if (Intrinsics.areEqual(address.notes, "public_place")) {
                            title = address.city;
                        } else {
                            // The contains call with ignoreCase false is a case-sensitive
                            // substring test for the street inside the label. Example: label "12
                            // Oak Rd, Leeds" with street "Oak Rd" picks the label, while an empty
                            // label always yields the street.
                            title = StringsKt.contains(address.label, address.street, false) && address.label.length() > 0
                                    ? address.label : address.street;
                        }
                        // Writes the computed title into whichever of tv_label or tv_name the
                        // visibility step above left showing.
                        LinearLayout container = (LinearLayout) view.findViewById(R.id.container);
                        Intrinsics.checkNotNullExpressionValue(container, "container");
                        ((TextView) (container.getVisibility() == 0 ? view.findViewById(R.id.tv_label)
                                : view.findViewById(R.id.tv_name))).setText(title);
                    } else {
                        // A comment that is non-blank after trimming is shown untrimmed in the
                        // visible title view.
                        titleView = (TextView) view.findViewById(nameOnly ? R.id.tv_name : R.id.tv_label);
                        text = address.comment;
                        titleView.setText(text);
                    }
                } else {
                    // Home and work rows always title tv_label, and an empty comment falls back to
                    // the matching hint string.
                    titleView = (TextView) view.findViewById(R.id.tv_label);
                    if (address.comment.length() == 0) {
                        if (Intrinsics.areEqual(address.type, "home")) {
                            context = view.getContext();
                            stringRes = R.string.hint_address_home;
                        } else if (Intrinsics.areEqual(address.type, "work")) {
                            context = view.getContext();
                            stringRes = R.string.hint_address_work;
                        } else {
                            context = view.getContext();
                            stringRes = R.string.address;
                        }
                        text = context.getString(stringRes);
                    } else {
                        text = address.comment;
                    }
                    titleView.setText(text);
                }
            }
        } else {
            // FAKE rows are placeholders with the add icon; nameOnly is always true for them, so
            // only tv_name is titled.
            ImageView startIcon = (ImageView) view.findViewById(R.id.iv_start);
            Context iconContext = view.getContext();
            Intrinsics.checkNotNullExpressionValue(iconContext, "context");
            startIcon.setImageDrawable(g0_2.H(iconContext, R.drawable.add));
            String type = address.type;
            // "home" and "work" placeholders show their hint strings, and any other type shows the
            // add_address prompt.
            if (!Intrinsics.areEqual(type, "home")) {
                if (Intrinsics.areEqual(type, "work")) {
                    titleView = (TextView) view.findViewById(R.id.tv_name);
                    context = view.getContext();
                    stringRes = R.string.hint_address_work;
                } else {
                    titleView = (TextView) view.findViewById(R.id.tv_name);
                    context = view.getContext();
                    stringRes = R.string.add_address;
                }
            } else {
                titleView = (TextView) view.findViewById(R.id.tv_name);
                context = view.getContext();
                stringRes = R.string.hint_address_home;
            }
            text = context.getString(stringRes);
            titleView.setText(text);
        }
        // setOnClickListener replaces the listener from this row's previous binding, so each click
        // carries the address bound here.
        view.setOnClickListener(new DispatchClickListener(addressAdapter, address, 19));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches rows itself; viewType is ignored
        // since every row uses this one layout.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_address_own, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf…dress_own, parent, false)");
        return new AddressViewHolder(view);
    }
}
