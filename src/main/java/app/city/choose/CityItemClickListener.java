/*
 * Forwards a row tap to the adapter's CityClickListener with the City at the holder's current
 * adapter position, read when onClicked runs rather than when the row was bound.
 */
package app.city.choose;

import viewutil.ClickGuardListener;

public final class CityItemClickListener extends ClickGuardListener {
    public final CityAdapter adapter;
    public final CityAdapter.CityViewHolder holder;

    @Override
    public final void onClicked() {
        CityAdapter adapter = this.adapter;
        adapter.listener.onCityClick(adapter.cities.get(holder.getAdapterPosition()));
    }

    public CityItemClickListener(CityAdapter adapter, CityAdapter.CityViewHolder holder) {
        super();
        this.adapter = adapter;
        this.holder = holder;
    }
}
