/*
 * Binds a section as a tile with its name and a centre-cropped logo rounded by 8 dp, and forwards
 * debounced row clicks to the listener. The listener is read at click time, so a null listener
 * makes the click do nothing.
 */
package app.product.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.calrinor.client.R;

import app.address.CostInfo;
import app.catalog.Section;
import viewutil.DebouncedClickListener;
import eventloop.BuildersKt;
import list.adapter.BaseItemViewHolder;
import list.adapter.ItemClickListener;

public final class SectionPhotoViewHolder extends BaseItemViewHolder {

    private ItemClickListener listener;

    public SectionPhotoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(CostInfo item) {
        View itemView = this.itemView;

        // The item must be a Section; any other CostInfo makes this cast throw ClassCastException.
        Section section = (Section) item;

        TextView nameTextView = itemView.findViewById(R.id.tv_section_name);
        nameTextView.setText(section.getName());

        ImageView photoImageView = itemView.findViewById(R.id.iv_photo);
        // The RequestOptions are built on every bind; RoundedCorners rounds all four corners by
        // the same radius, applied after the centre crop.
        loadImage(photoImageView, section.getLogo(), new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(BuildersKt.dp(8))), list.adapter.UnitResultAction.INSTANCE);

        itemView.setOnClickListener(new DebouncedClickListener(400) {
            @Override
            public void onClicked(View v) {
                if(listener != null)
                    listener.onItemClick(section);
            }
        });
    }

    @Override
    public void setListener(Object listener) {
        this.listener = (ItemClickListener) listener;
    }
}
