/*
 * Shows a list of countries in RecyclerView rows, each with a name on the first line and a mask on
 * a second line drawn in a theme color and a fixed pixel size. The constructor reads the theme
 * attributes once and caches the color and the size. onCreateViewHolder inflates the row layout,
 * and onBindViewHolder builds the styled two-line text and attaches a click handler for the row's
 * country. setCountries replaces the whole list and redraws every row.
 */
package app.countries;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.boats.listeners.DispatchClickListener;
import app.dispatch.ResourcesCompatHelper;
import app.model.Country;

import com.calrinor.client.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.collections.EmptyList;

public final class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {

    public OnCountryClickListener listener;
    public boolean useLocalName;
    public int strokeColor;
    public int textSize;
    /**
     * Starts as an empty list, so getItemCount returns 0 when the no-argument constructor is used
     * and setCountries has not been called yet.
     */
    public List<Country> countries = EmptyList.INSTANCE;

    public interface OnCountryClickListener {
        void onCountryClick(Country country);
    }

    public CountryAdapter() { }

    @SuppressLint("ResourceType")
    public CountryAdapter(Context context, List<Country> countryList, boolean useLocalName, OnCountryClickListener listener) {
        this();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(countryList, "countryList");
        Intrinsics.checkNotNullParameter(listener, "listener");

        this.listener = listener;
        this.countries = countryList;
        this.useLocalName = useLocalName;

        TypedArray typedArray = context.obtainStyledAttributes(new int[]{
                R.attr.content_text, R.attr.content_stroke, R.attr.content_stroke2
        });
        Intrinsics.checkNotNullExpressionValue(typedArray, "context.obtainStyledAttr\u2026 R.attr.content_stroke2))");
        try {
            ResourcesCompatHelper.a(context.getResources(), typedArray.getResourceId(0, R.color.textColorBlack), context.getTheme());
            // Index 1 matches the second entry of the attribute array, content_stroke. If the
            // theme leaves it unset, textColorBlack is used.
            this.strokeColor = ResourcesCompatHelper.a(context.getResources(), typedArray.getResourceId(1, R.color.textColorBlack), context.getTheme());
        } finally {
            // Recycling in finally returns the TypedArray even when resolving a color throws.
            typedArray.recycle();
        }

        // The size is in pixels, which is the unit AbsoluteSizeSpan(int) expects.
        this.textSize = context.getResources().getDimensionPixelSize(R.dimen.font_size_medium);
    }

    public final void setCountries(List<Country> countryList) {
        Intrinsics.checkNotNullParameter(countryList, "countryList");
        countries = countryList;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return countries.size();
    }

    @Override
    public final void onBindViewHolder(CountryViewHolder holder, int position) {
        CountryViewHolder countryViewHolder = holder;

        Country country = countries.get(position);
        String localName = countries.get(position).getLocalizedName(useLocalName);
        String mask = countries.get(position).getMask();

        // Second line is drawn in the stroke color and a smaller size
        SpannableString spannableString = new SpannableString(localName + "\n" + mask);
        // Both spans start one past the name so they skip the newline and cover only the mask. For
        // example, name "Chile" (5 chars) and mask "+56" give a 9-char string, and the spans cover
        // 6..9. An empty mask gives an empty range.
        spannableString.setSpan(new ForegroundColorSpan(strokeColor), localName.length() + 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(textSize), localName.length() + 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ((TextView) countryViewHolder.itemView.findViewById(R.id.tv_country)).setText(spannableString);
        // The handler captures the country of this binding, so a recycled row reports the country
        // it currently shows.
        countryViewHolder.itemView.setOnClickListener(new DispatchClickListener(this, country, 18));
    }

    @Override
    public final CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself.
        View viewInflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false);
        Intrinsics.checkNotNullExpressionValue(viewInflate, "from(parent.context).inf\u2026m_country, parent, false)");
        return new CountryViewHolder(viewInflate);
    }

    public static final class CountryViewHolder extends RecyclerView.ViewHolder {

        public CountryViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
        }
    }
}
