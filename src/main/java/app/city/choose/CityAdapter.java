/*
 * Shows a list of City objects in a RecyclerView, one row per entry inflated from item_choose_city
 * with the city name in tv_city. Each bind attaches a CityItemClickListener that reports the
 * tapped City to the CityClickListener given at construction. The list is kept by reference, so
 * getItemCount follows its current size.
 */
package app.city.choose;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model3.City;

import com.calrinor.client.R;

import java.util.List;

public final class CityAdapter extends RecyclerView.Adapter {
    public final List<City> cities;
    public final CityClickListener listener;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CityViewHolder cityHolder = (CityViewHolder) holder;
        ((TextView) cityHolder.itemView.findViewById(R.id.tv_city)).setText(cities.get(position).cityName);
        // A fresh listener on each bind holds the holder rather than the position, so the city is
        // looked up only when the row is clicked.
        cityHolder.itemView.setOnClickListener(new CityItemClickListener(this, cityHolder));
    }

    public CityAdapter(List<City> cityList, CityClickListener listener) {
        super();
        this.cities = cityList;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return cities.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_choose_city, viewGroup, false);
        return new CityViewHolder(view);
    }

    public interface CityClickListener {
        void onCityClick(City city);
    }

    public final class CityViewHolder extends RecyclerView.ViewHolder {
        public CityViewHolder(View view) {
            super(view);
        }
    }
}
