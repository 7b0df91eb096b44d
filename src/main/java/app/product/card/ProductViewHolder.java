/*
 * Shows one product in a list. bind fills in the name, a price line, the photo and the count, sets
 * which controls are visible, and wires click listeners that call back into the ProductActions
 * stored by setListener. bind reads the currency symbol and every canAdd or canRemove check from
 * what setListener stored, so calling bind first leaves the currency unset. With no actions, both
 * checks default to true and no callback fires. The constructor reads the theme colours and text
 * size used by the price spans.
 */
package app.product.card;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import app.address.CostInfo;
import app.catalog.Product;
import app.dialog2.KeyAction;
import app.model.Profile;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.calrinor.client.R;
import format.PriceFormatter;
import kotlin.jvm.internal.Intrinsics;
import list.adapter.BaseItemViewHolder;
import list.adapter.ItemClickListener;
import kotlin.text.StringsKt;
import util.ContextUtils;
import errors.ErrorMessageUtils;
import viewutil.DebouncedClickListener;

public final class ProductViewHolder extends BaseItemViewHolder {
    /**
     * Null when the listener given to setListener does not implement ProductActions; every click
     * listener checks for null before calling it.
     */
    public ProductActions actions;
    public Context context;
    /**
     * Symbol shown after each price, taken from the profile's balance currency.
     */
    public String currency;
    public final androidx.swiperefreshlayout.widget.CircularProgressDrawable loadingDrawable;
    /**
     * Colour of the struck-out old price, from the content_stroke theme attribute.
     */
    public int strokeColor5;
    /**
     * Pixel size from font_size_medium, applied to the old price line.
     */
    public int textSize;

    public interface ProductActions extends ItemClickListener {
        boolean canAdd(Product product);

        boolean canRemove(Product product);

        Profile getProfile();

        boolean onChangeCount(Product product, KeyAction keyAction);

        void onRemove(Product product, int i);
    }

    @Override
    public final void setListener(Object obj) {
        // A listener that is not a ProductActions leaves actions null, but one that is not an
        // ItemClickListener at all throws on the cast.
        this.actions = ((ItemClickListener) obj) instanceof ProductActions ? (ProductActions) obj : null;
        ContextUtils contextUtils = ContextUtils.INSTANCE;
        Context context2 = this.context;
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        ProductActions productActions = this.actions;
        // Falls back to RUB when there are no actions, no profile or no balance currency.
        String currency2 = "RUB";
        if (productActions != null) {
            Profile client = productActions.getProfile();
            if (client != null) {
                String str = client.balanceCurrency;
                if (str != null) {
                    currency2 = str;
                }
            }
        }
        this.currency = contextUtils.getCurrencySymbol(context2, currency2);
    }

    @Override
    public final void bind(CostInfo data) {
        boolean canAdd;
        boolean canRemove;
        double price;
        Double parsedPrice;
        CostInfo item = data;
        View root = this.itemView;
        Product product = (Product) item;
        ((TextView) root.findViewById(R.id.tv_name)).setText(product.getName());
        ProductActions addCheck = this.actions;
        if (addCheck == null) {
            canAdd = true;
        } else {
            canAdd = addCheck.canAdd(product);
        }
        ProductActions removeCheck = this.actions;
        if (removeCheck == null) {
            canRemove = true;
        } else {
            canRemove = removeCheck.canRemove(product);
        }
        String label = product.getLabel();
        // The current price comes from the product's code string; a null or non-numeric code shows
        // as 0.0, formatted.
        if (product.getCode() == null || (parsedPrice = StringsKt.toDoubleOrNull(product.getCode())) == null) {
            price = 0.0;
        } else {
            price = parsedPrice.doubleValue();
        }
        String formattedPrice = PriceFormatter.format(price);
        SpannableString spannableString = null;
        // With a label, the text has two lines: the code price struck out, smaller and in the
        // stroke colour, then the label price in bold. length is the first line's length plus one
        // for the newline, so the first spans cover 0 to length and the bold span covers the rest.
        // If the formatted prices were "100" and "80" with symbol "₽", the text is "100 ₽\n80 ₽",
        // length is 6 and bold covers 6 to 10.
        if (label != null) {
            Double parsedLabel = StringsKt.toDoubleOrNull(label);
            String priceString = PriceFormatter.format(parsedLabel != null ? parsedLabel.doubleValue() : 0.0);
            String priceText = ErrorMessageUtils.builderOf(formattedPrice, ' ').append(this.currency).append('\n').append(priceString).append(' ').append(this.currency).toString();
            String priceString2 = ErrorMessageUtils.builderOf(formattedPrice, ' ').append(this.currency).toString();
            int length = priceString2.length() + 1;
            int length2 = ErrorMessageUtils.builderOf(priceString, ' ').append(this.currency).toString().length() + 1;
            SpannableString spannableString2 = new SpannableString(priceText);
            spannableString2.setSpan(new StyleSpan(1), length, priceText.length(), 33);
            spannableString2.setSpan(new AbsoluteSizeSpan(this.textSize), 0, length, 33);
            // Flag 18 makes the colour span inclusive at both ends, while the other spans use 33,
            // which is exclusive at both ends.
            spannableString2.setSpan(new ForegroundColorSpan(this.strokeColor5), 0, length, 18);
            spannableString2.setSpan(new StrikethroughSpan(), 0, length, 33);
            spannableString = spannableString2;
        }
        // Without a label the price is one plain line, the price followed by the symbol.
        spannableString = spannableString == null ? new SpannableString(ErrorMessageUtils.builderOf(formattedPrice, ' ').append(this.currency).toString()) : spannableString;
        this.loadingDrawable.start();
        // The first entry of the images list wins; the single photo is used only when the list is
        // empty.
        final String imageUrl = product.getImages().isEmpty() ^ true ? product.getImages().get(0) : product.getPhoto();
        // Images are centre-cropped, then given corners rounded by 10 pixels.
        BaseRequestOptions requestOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(10));
        Intrinsics.checkNotNullExpressionValue(requestOptions, "RequestOptions().transfo\u2026op(), RoundedCorners(10))");
        final RequestOptions options = (RequestOptions) requestOptions;
        ImageView imageView = (ImageView) root.findViewById(R.id.iv_photo);
        Intrinsics.checkNotNullExpressionValue(imageView, "iv_photo");
        BaseItemViewHolder.loadImageDefault$default(this, imageView, imageUrl, options, null, 8, null);
        int i = 0;
        int stock = product.getStock();
        boolean showButton = true;
        // cl_button shows only for a product with stock 0 whose actions say it can be added; null
        // actions hide it.
        if (stock == 0) {
            ProductActions buttonActions = this.actions;
            if (!(buttonActions != null && buttonActions.canAdd(product))) {
                showButton = false;
            }
            i = showButton ? 1 : 0;
        }
        View findViewById = root.findViewById(R.id.cl_button);
        Intrinsics.checkNotNullExpressionValue(findViewById, "cl_button");
        findViewById.setVisibility(i != 0 ? View.VISIBLE : View.GONE);
        View findViewById2 = root.findViewById(R.id.layout_count);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "layout_count");
        boolean showCount = false;
        // The count layout shows only when stock is above zero and the actions say the product can
        // be added.
        if (product.getStock() > 0) {
            ProductActions countActions = this.actions;
            showCount = countActions != null && countActions.canAdd(product);
        }
        findViewById2.setVisibility(showCount ? View.VISIBLE : View.GONE);
        View findViewById3 = root.findViewById(R.id.over_product);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "over_product");
        ProductActions overlayActions = this.actions;
        // The expression yields 1 only when actions exist and canAdd is false, so the over_product
        // layer shows only for products that cannot be added; with null actions it stays hidden.
        findViewById3.setVisibility(((overlayActions == null || overlayActions.canAdd(product)) ? 0 : 1) != 0 ? View.VISIBLE : View.GONE);
        ((TextView) root.findViewById(R.id.tv_price)).setText(spannableString);
        ((TextView) root.findViewById(R.id.tv_count)).setText(String.valueOf(product.getStock()));
        ((ImageButton) root.findViewById(R.id.btn_plus)).setEnabled(canRemove);
        ((ImageButton) root.findViewById(R.id.btn_minus)).setOnClickListener(new ProductMinusClickListener(product, canAdd, this, 0));
        ((ImageButton) root.findViewById(R.id.btn_plus)).setOnClickListener(new ProductPlusClickListener(root, product, canAdd, this, canRemove));
        // Before this line, the plus button is enabled from canRemove, the minus listener gets
        // canAdd as its flag with type 0, and the plus listener gets both flags. The add button
        // and the whole row use debounced listeners with the value 400.
        ImageButton imageButton = (ImageButton) root.findViewById(R.id.btn_add);
        Intrinsics.checkNotNullExpressionValue(imageButton, "btn_add");
        imageButton.setOnClickListener(new ProductAddClickListener(400L, product, canAdd, this));
        root.setOnClickListener(new ProductItemClickListener(400L, this, product));
    }

    /**
     * Theme lookups happen once here: the stroke colour and text size feed the price spans, and
     * the progress drawable gets the accent colour, stroke 5 and radius 30.
     */
    public ProductViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        this.context = view.getContext();
        this.loadingDrawable = new androidx.swiperefreshlayout.widget.CircularProgressDrawable(this.context);
        Context context2 = this.context;
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        this.strokeColor5 = ContextUtils.getColorAttr(context2, R.attr.content_stroke);
        this.textSize = this.context.getResources().getDimensionPixelSize(R.dimen.font_size_medium);
        androidx.swiperefreshlayout.widget.CircularProgressDrawable drawable = this.loadingDrawable;
        int[] colors = new int[1];
        Context context3 = this.context;
        Intrinsics.checkNotNullExpressionValue(context3, "context");
        colors[0] = ContextUtils.getColorAttr(context3, R.attr.accent_bg);
        drawable.setColorSchemeColors(colors);
        androidx.swiperefreshlayout.widget.CircularProgressDrawable drawable2 = this.loadingDrawable;
        drawable2.setStrokeWidth(5.0f);
        drawable2.setCenterRadius(30.0f);
    }

    /**
     * Add button: for an available product with the flag set it reports removal at the row's
     * position, for an unavailable product it asks for a KEY_ADD count change, and otherwise it
     * does nothing.
     */
    public static final class ProductAddClickListener extends DebouncedClickListener {
        public final Product product;
        public final boolean inCart;
        public final ProductViewHolder owner;

        public ProductAddClickListener(long j, Product product, boolean z, ProductViewHolder productViewHolder) {
            super(j);
            this.product = product;
            this.inCart = z;
            this.owner = productViewHolder;
        }

        @Override
        public final void onClicked(View view) {
            Intrinsics.checkNotNullParameter(view, "v");
            if (this.product.getAvailable()) {
                if (this.inCart) {
                    ProductViewHolder productViewHolder = this.owner;
                    if (productViewHolder.actions != null) {
                        productViewHolder.actions.onRemove(this.product, this.owner.getAdapterPosition());
                    }
                }
            } else if (this.owner.actions != null) {
                this.owner.actions.onChangeCount(this.product, KeyAction.KEY_ADD);
            }
        }
    }

    /**
     * Row tap: calls onRemove with the product and the row's current adapter position whenever
     * actions is set, whatever the product's state.
     */
    public static final class ProductItemClickListener extends DebouncedClickListener {
        public final ProductViewHolder owner;
        public final Product product;

        public ProductItemClickListener(long j, ProductViewHolder productViewHolder, Product product2) {
            super(j);
            this.owner = productViewHolder;
            this.product = product2;
        }

        @Override
        public final void onClicked(View view) {
            Intrinsics.checkNotNullParameter(view, "v");
            ProductViewHolder productViewHolder = this.owner;
            if (productViewHolder.actions != null) {
                productViewHolder.actions.onRemove(this.product, this.owner.getAdapterPosition());
            }
        }
    }
}
