/*
 * Shows car models as rows with a label and a switch. Binding turns a row's switch on when its
 * model is not checked and attaches a type-0 ActionClickListener. That listener flips the switch
 * and the model together, then reports the whole list to Listener.
 */
package ui.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.model.CarModel;

import com.calrinor.client.R;

import java.util.List;

import kotlin.collections.EmptyList;

public final class CarFilterAdapter extends RecyclerView.Adapter<CarFilterAdapter.CarViewHolder> {
    /**
     * Starts as Kotlin's shared empty list, so the adapter shows no rows until a list is given.
     */
    public List<CarModel> items = EmptyList.INSTANCE;
    /**
     * Stays null when the no-argument constructor is used, but the click handler calls it without
     * a check.
     */
    public Listener listener;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final CarFilterAdapter.CarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_filter, parent, false);
        return new CarViewHolder(view);
    }

    public interface Listener {
        void onModelsSelected(List<CarModel> list);
    }

    @Override
    public final void onBindViewHolder(CarFilterAdapter.CarViewHolder holder, int position) {
        CarModel model2 = this.items.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_car_model)).setText(model2.brand + ' ' + model2.model);
        ((SwitchCompat) view.findViewById(R.id.sw_car)).setChecked(!model2.checked);
        // A new listener is made on each bind and holds this position's model, so a recycled row
        // acts on its current model.
        view.setOnClickListener(new ActionClickListener(this, view, model2, 0));
    }

    public final class CarViewHolder extends RecyclerView.ViewHolder {
        public CarViewHolder(View itemView) {
            super(itemView);
        }
    }

    public CarFilterAdapter() {
    }

    public CarFilterAdapter(List<CarModel> modelList, Listener listener) {
        this();
        // The list is stored as given, so toggles change the caller's model objects in place.
        this.items = modelList;
        this.listener = listener;
    }
}
