/*
 * Binds a specialization as a checkable row with an icon and a debounced click. The row whose name
 * matches the localized "all" string gets a built-in icon, one with an empty logo gets the unknown
 * icon, and any other loads its logo with no extra request options.
 */
package app.product.card;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.calrinor.client.R;

import app.address.CostInfo;
import app.catalog.Specialization;
import viewutil.DebouncedClickListener;
import kotlin.jvm.internal.Intrinsics;
import list.adapter.BaseItemViewHolder;
import list.adapter.ItemClickListener;

public final class SpecializationViewHolder extends BaseItemViewHolder {

    private ItemClickListener listener;

    public SpecializationViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(CostInfo item) {
        View itemView = this.itemView;

        Specialization specialization = (Specialization) item;

        CheckedTextView nameTextView = itemView.findViewById(R.id.tv_name);
        nameTextView.setText(specialization.getName());
        // The checked state is copied from the item on every bind, so a recycled row shows the
        // current selection.
        nameTextView.setChecked(specialization.getChecked());

        // The match compares the displayed name with the string resource, so it depends on the
        // text in the current language.
        if (Intrinsics.areEqual(specialization.getName(), itemView.getContext().getString(R.string.specialization_all))) {
            ImageView iconView = itemView.findViewById(R.id.iv_icon);
            iconView.setImageResource(R.drawable.specialization_all);
        } else {
            // An empty logo string uses the bundled unknown-specialization icon instead of loading
            // an image.
            if (specialization.getLogo().length() == 0) {
                ImageView iconView = itemView.findViewById(R.id.iv_icon);
                iconView.setImageResource(R.drawable.specialization_unknown);
            } else {
                boolean logo = specialization.getLogo().length() > 0;
                View iconImageViewAccessor = itemView.findViewById(R.id.iv_icon);
                if (logo) {
                    ImageView iconImageView = (ImageView) iconImageViewAccessor;
                    // Null options mean no transform is requested for this icon.
                    loadImage(iconImageView, specialization.getLogo(), null, list.adapter.UnitResultAction.INSTANCE);
                } else {
                    ImageView iconView = (ImageView) iconImageViewAccessor;
                    iconView.setImageResource(R.drawable.placeholder);
                }
            }
        }

        // This listener is built with 300, while the other holders in this package use 400.
        itemView.setOnClickListener(new DebouncedClickListener(300) {
            @Override
            public void onClicked(View v) {
                if (listener != null)
                    listener.onItemClick(specialization);
            }
        });
    }

    @Override
    public void setListener(Object listener) {
        this.listener = (ItemClickListener) listener;
    }
}
