/*
 * Shows one shop product in a bottom sheet that opens fully expanded. The presenter drives the
 * view through the ProductView methods: bindProduct and bindProductType fill in images, badges,
 * nutrition values and variant selectors, and showCost, showQuantity and showStateOfButton keep
 * the bottom price and quantity bar current. A product whose minOrder and maxOrder are both 1 gets
 * single-choice radio rows; one with maxOrder above 1 and several types gets a checkbox list. The
 * CheckBoxGroup callback built in setupVariantListeners turns checkbox changes into a rebuilt
 * presenter cart item and refreshes price and buttons. Every method works through one lazily
 * inflated contentView, and on stop the dialog either reports the quantity to listener or calls
 * presenter.sendAnalytics, asking first when the cart holds another provider's items.
 */
package app.product.view

import android.app.Dialog
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrinor.client.R
import com.calrinor.client.ui.shop.ShopRootActivity
import com.calrinor.client.ui.shop.product.ProductDialogPresenter
import app.ui.sheet.SheetShowListener
import com.calrinor.client.ui.view.CustomRadioGroup
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager

import app.analytics.AnalyticsLogger
import app.analytics2.ViewProductEvent
import app.badge.ProductBadges
import app.catalog.Additive
import app.catalog.CartItem
import app.catalog.Product
import app.catalog.ProductType
import viewutil.DebouncedClickListener
import app.common.MessageHelper
import app.dialog2.MvpBottomSheet
import app.dialog3.ConfirmationDialog
import common.UiHelpers as DialogUtils
import app.drawer.CheckBoxGroup
import util.splitIds
import format.formatPrice as formatNumber
import format.formatPrice
import product.ProductImagePagerAdapter
import app.util.BusinessUtils
import extensions.dp
import extensions.getDrawableCompat
import extensions.hide
import extensions.show
import extensions.getColorFromAttr as themeColor
import list.adapter.ItemListAdapter

import kotlinx.android.synthetic.main.dialog_shop_product.view.*
import kotlinx.coroutines.launch

import moxy.ktx.moxyPresenter
import moxy.presenterScope

import org.koin.android.ext.android.getKoin

/**
 * Bottom sheet that shows a shop product and lets the user add it to the cart.
 */
class ProductDialog : MvpBottomSheet(), ProductView {

    /**
     * Inflated on first access with no parent, and every view method reaches its children through
     * this one instance, so it needs an attached context. The JvmName keeps the property getter
     * from clashing with the getContentView() override below.
     */
    @get:JvmName("contentViewLazy") private val contentView by lazy { View.inflate(context, R.layout.dialog_shop_product, null) as ViewGroup }

    /**
     * MVP presenter
     */
    val presenter by moxyPresenter {
        // Moxy runs this factory only when it needs a new presenter instance, and the instance
        // comes from Koin.
        getKoin().get<ProductDialogPresenter>()
    }

    /**
     * Listener that gets the quantity and price state
     * that are updated at the moment.
     */
    @JvmField var listener: Listener? = null

    /**
     * Holds the last confirmation dialog, so DialogUtils.canShow can check it before a second one
     * is created.
     */
    private var confirmationDialog: ConfirmationDialog? = null

    /**
     * Rebuilt on every bindProduct of a non-cutlery product, with the image URIs of that bind.
     */
    private var imagesAdapter: ProductImagePagerAdapter? = null

    /**
     * Stores the pager's layout height the first time a "rectangle" image format is bound. Later
     * binds halve this stored value rather than the already halved height. For example, 600
     * becomes 300 on every bind, not 150 on the second.
     */
    private var pagerFullHeight: Int? = null

    /**
     * Created in setupVariantListeners and null until then; selectCartItem does nothing for
     * multi-step products while it is null.
     */
    private var selectionGroup: CheckBoxGroup<ProductType>? = null

    /**
     * Assigned only in selectCartItem but read by onStop and the checkbox listener. If those run
     * before any selectCartItem call, Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var cartItem: CartItem

    /**
     * Types of the last bound product. List indexes match the radio rows and the "checkbox_i"
     * tags, which the checkbox listener parses back into indexes here.
     */
    private var productTypes = listOf<ProductType>()

    /**
     * Maps each checkbox in the multi-choice list to its type. It is cleared and refilled by
     * bindProduct, and the same map is handed to the CheckBoxGroup.
     */
    private val checkBoxes = hashMapOf<CheckBox, ProductType>()

    /**
     * Replaced with a new adapter on every bindProduct of a non-cutlery product, built from
     * product.properties with no selection listener.
     */
    private var propertiesAdapter: ItemListAdapter? = null

    private val additivesAdapter by lazy {
        // Built from a copy of the presenter's modifiers the first time it is touched (in
        // setupDialog); later updates come through showAdditives.
        ItemListAdapter(presenter.modifiers.toMutableList(), ProductItemSelectionListener(this))
    }

    /**
     * Listener that gets the quantity and price state
     * that are updated at the moment.
     */
    interface Listener {

        /**
         * Called when the quantity of product has been changed.
         *
         * @param quantity the quantity of product
         */
        fun onQuantityChanged(quantity: Int, product: Product)

        /**
         * Called when the favorite state of product has been changed.
         *
         * @param state favorite state
         */
        fun onStateChanged(state: Boolean)
    }

    /**
     * Puts the content view into the dialog and attaches the additives adapter.
     *
     * @param dialog the dialog to set up
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        // The lazy contentView is inflated here at the latest, so every later view call finds the
        // same view tree.
        dialog.setContentView(contentView)

        contentView.rv_additives.adapter = additivesAdapter

        // The sheet is set up and the product loaded once the dialog is shown, when its window and
        // sheet views exist.
        dialog.setOnShowListener(SheetShowListener(this, 10))
    }

    /**
     * Sizes the sheet and opens it expanded; with skipCollapsed set, dragging down from expanded
     * hides the sheet instead of stopping at the collapsed peek height.
     */
    private fun setupSheet() {
        setHeightFraction(sheetView)
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Displays modifiers that user can choose
     * on product screen
     */
    override fun showAdditives(additiveList: List<Additive>) {
        // Replaces the whole additive list in the adapter built at setupDialog time.
        additivesAdapter.submitItems(additiveList)
    }

    /**
     * Applies the given cart item to the variant controls.
     */
    override fun selectCartItem(cartItem: CartItem, position: Int, isSelected: Boolean) {
        // Restores a cart item's selection into the controls, keeping it for onStop and the
        // checkbox listener.
        this.cartItem = cartItem
        // Multi-step products restore through the checkbox group; all other products select one
        // radio row by position.
        if (presenter.getProduct().hasMultipleSteps()) {
            // An item with no type ids, or one not marked selected, leaves the checkboxes as they
            // are.
            if (cartItem.getTypeId().isNotEmpty() && isSelected) {
                selectionGroup?.let { group ->
                    val selectedTypes = ArrayList<ProductType>()
                    // The item's type ids are stored as one string; splitIds turns it into the
                    // separate ids that are looked up one by one.
                    for (typeId in cartItem.getTypeId().splitIds()) {
                        val sectionId = presenter.sectionId
                        val addressId = presenter.providerAddressId
                        // Availability is only checked when the presenter knows a provider
                        // address. Without one, deliveryType is null and the type counts as
                        // available.
                        val deliveryType = addressId?.let {
                            presenter.shopRepository.findProductDeliveryType(sectionId, it, typeId)
                        }
                        // Only types that are still available are selected
                        if (deliveryType == null || deliveryType.count > 0) {
                            // Ids the repository cannot resolve to a ProductType are dropped
                            // without error.
                            presenter.shopRepository.findProductTypeById(typeId)?.let { selectedTypes.add(it) }
                        }
                    }
                    // Every checkbox in the group is set, so boxes that were checked but are
                    // missing from the restored list become unchecked.
                    for ((checkBox, type) in group.checkBoxes) {
                        checkBox.isChecked = selectedTypes.contains(type)
                    }
                    // Setting isChecked directly does not pass through the group's own path, so
                    // the callback is fired by hand. This rebuilds the presenter's cart item and
                    // price for the restored selection.
                    group.callback?.onChanged(group.checkedItems)
                }
            }
        } else {
            // Radio rows exist only when there is more than one type (see bindProduct). A position
            // outside the row count makes getChildAt return null.
            if (productTypes.size > 1) {
                contentView.radiogroup_variants.getChildAt(position)
                    .findViewById<RadioButton>(R.id.radio).isChecked = true
            }
        }
    }

    /**
     * Of its parameters only quantity is used. The favorite state passed to the listener is read
     * from presenter.initialized.
     */
    override fun onUpdatedProduct(
        onDialogDismiss: Boolean,
        needRefresh: Boolean,
        isProductAdded: Boolean,
        quantity: Int
    ) {
        listener?.onQuantityChanged(quantity, presenter.getProduct())
        listener?.onStateChanged(presenter.initialized)
    }

    override fun showCost(price: Double, oldPrice: Double?) {
        // BusinessUtils.getCurrencySymbol is given the profile's balance currency; the result is
        // appended after each formatted amount.
        val address = BusinessUtils.getCurrencySymbol(requireContext(), presenter.profile.balanceCurrency)
        // The total is for the count chosen (one while none is in the cart) with the additives,
        // which oldPrice already holds.
        val count = maxOf(presenter.quantity, 1)
        // Example: price 100, optionsCost 20, quantity 0 gives count 1 and a total of 120. With
        // quantity 3 the total is 360.
        val finalPrice =
            "${((price + presenter.optionsCost) * count).formatPrice()} $address"
        // Only the old price is multiplied by count; optionsCost is not added to it here.
        var oldFinalPrice = oldPrice?.let { "${(it * count).formatPrice()} $address" }

        // With an old price the text is two lines, old total then new total; otherwise it is just
        // the new total.
        val rawPrice = oldFinalPrice?.let { "$it\n$finalPrice" } ?: finalPrice
        val span = SpannableString(rawPrice)

        // All three spans cover only the first line [0, old length), so the old total is greyed,
        // smaller and struck through while the new total keeps the view's own style.
        oldFinalPrice?.let {
            span.setSpan(
                ForegroundColorSpan(requireActivity().themeColor(R.attr.content_stroke)),
                0,
                it.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            val textSize3 = requireActivity().resources.getDimensionPixelSize(R.dimen.font_size_medium)
            span.setSpan(AbsoluteSizeSpan(textSize3), 0, it.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            span.setSpan(StrikethroughSpan(), 0, it.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
        contentView.bottom_content.findViewById<AppCompatTextView>(R.id.tv_sum).text = span
    }

    override fun bindProductType(product: Product, productType: ProductType) {
        // One stroke color is shared by the label part of all four nutrition values.
        val color = requireActivity().themeColor(R.attr.content_stroke)

        // The unit is only the format argument; the template is chosen from the first type of the
        // product, not from productType. A null unit hides tv_energy.
        productType.unit?.let {
            val productMeasure = product.types[0].descriptionMeasure
            // "liter" and "gram"/"kg" have their own templates; any other measure falls back to
            // R.string.empty_string.
            val measureRes = when (productMeasure) {
                "liter" -> R.string.product_descr_energy_value_in_liter
                "gram", "kg" -> R.string.product_descr_energy_value_in_gram
                else -> R.string.empty_string
            }
            val string = getString(measureRes, it)
            contentView.tv_energy.text = string

            // Blank formatted text hides the energy line, even though a unit exists.
            contentView.tv_energy.isVisible = string.isNotBlank()
        } ?: contentView.tv_energy.hide()

        // Each nutrition value is shown only when its field is non-null; a null field is formatted
        // as "0" but stays hidden.
        contentView.tv_kcal.isVisible = productType.weight != null
        // Text is the formatted number, a newline, then the label. For example, "12\n" followed by
        // the label puts the label at index 3.
        val kcal = "${(productType.weight ?: "0").formatNumber()}\n${
            getString(
                R.string.product_composition_kcal
            )
        }"
        val kcalSpannable = SpannableString(kcal)
        // The color span starts one past the number, skipping the newline, so only the label gets
        // the stroke color.
        kcalSpannable.setSpan(
            ForegroundColorSpan(color),
            (productType.weight ?: "0").formatNumber().length + 1,
            kcal.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        contentView.tv_kcal.text = kcalSpannable

        // Same layout as the kcal value, using the note field.
        contentView.tv_proteins.isVisible = productType.note != null
        val proteins =
            "${(productType.note ?: "0").formatNumber()}\n${
                getString(
                    R.string.product_composition_proteins
                )
            }"
        val proteinsSpannable = SpannableString(proteins)
        proteinsSpannable.setSpan(
            ForegroundColorSpan(color),
            (productType.note ?: "0").formatNumber().length + 1,
            proteins.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        contentView.tv_proteins.text = proteinsSpannable

        // Same layout, using the barcode field.
        contentView.tv_fats.isVisible = productType.barcode != null
        val fats =
            "${(productType.barcode ?: "0").formatNumber().formatNumber()}\n${getString(
                R.string.product_composition_fats
            )
            }"
        val fatsSpannable = SpannableString(fats)
        fatsSpannable.setSpan(
            ForegroundColorSpan(color),
            (productType.barcode ?: "0").formatNumber().length + 1,
            fats.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        contentView.tv_fats.text = fatsSpannable

        // Same layout, using the sku field.
        contentView.tv_carbohydrates.isVisible = productType.sku != null
        val carbohydrates =
            "${(productType.sku ?: "0").formatNumber().formatNumber()}\n${
                getString(
                    R.string.product_composition_carbohydrates
                )
            }"
        val carbohydratesSpannable = SpannableString(carbohydrates)
        carbohydratesSpannable.setSpan(
            ForegroundColorSpan(color),
            (productType.sku ?: "0").formatNumber().length + 1,
            carbohydrates.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        contentView.tv_carbohydrates.text = carbohydratesSpannable
        // The whole composition block is shown only when at least one child of the values layout
        // is visible. If all four fields are null, it is hidden.
        contentView.layout_product_composition.isVisible =
            (0 until this.contentView.layout_product_composition_values.childCount).count {
                this.contentView.layout_product_composition_values.getChildAt(it).visibility == View.VISIBLE
            } > 0
    }

    override fun bindProduct(product: Product, imageFormat: String, cartItem: CartItem) {
        // Quantity 0 shows the add-to-cart button; anything above 0 shows the plus/minus counter
        // instead.
        contentView.layout_count.isVisible = presenter.quantity != 0
        contentView.btn_add_to_cart.isVisible = presenter.quantity == 0

        productTypes = product.types
        // Rows from an earlier bind are removed so a rebind does not duplicate the variants.
        contentView.radiogroup_variants.removeAllViews()

        // Show cutlery message for product cutlery
        contentView.tv_cutlery.isVisible = product.productId == "cutlery"
        // The product with id "cutlery" hides the main content; the image, badge and properties
        // block below is skipped for it as well.
        contentView.root_content.isVisible = product.productId != "cutlery"

        if (productTypes.isNotEmpty()) {
            // Nutrition values always come from the first type, whatever variant the cart item
            // holds.
            bindProductType(product, productTypes[0])
        }
        contentView.tv_name.text = product.name

        // minOrder and maxOrder both 1 means exactly one type can be picked, so radio rows are
        // used.
        if (product.minOrder == 1 && product.maxOrder == 1) {
            contentView.layout_type_single.show()
            if (productTypes.size > 1) {
                productTypes.forEachIndexed { i, productType ->
                    val view = View.inflate(context, R.layout.item_product_type_selector, null)
                    // Clicking anywhere on the row checks its radio button, not just the button
                    // itself.
                    view.setOnClickListener {
                        view.findViewById<RadioButton>(R.id.radio).isChecked = true
                    }

                    var measuredString = getString(
                        BusinessUtils.getMeasureStringRes(productType.descriptionMeasure)
                    )
                    // Example: amount "250" with measure text "ml" gives "(250ml)"; the name only
                    // includes it when amount is non-empty.
                    measuredString = "(${productType.amount}$measuredString)"

                    var name = "${productType.description} "
                    if (productType.amount.isNotEmpty()) {
                        name = "$name$measuredString "
                    }

                    // The regular cost is formatted and followed by the value from
                    // presenter.getAddress().
                    val costString = "${productType.cost.toDouble().formatPrice()} ${presenter.getAddress()}"
                    val string = SpannableString(costString)

                    // When a discounted cost exists and is not "0", the regular cost is struck
                    // through and the discounted one is shown in tv_cost_discount.
                    if (productType.costWithDiscount != null && productType.costWithDiscount != "0") {
                        string.setSpan(StrikethroughSpan(), 0, string.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    }

                    view.findViewById<TextView>(R.id.tv_name).text = name
                    view.findViewById<TextView>(R.id.tv_cost).text = string
                    view.findViewById<TextView>(R.id.tv_cost_discount).isVisible =
                        productType.costWithDiscount != null && productType.costWithDiscount != "0"
                    if (productType.costWithDiscount != null && productType.costWithDiscount != "0") {
                        // The null fallback here is not reached, because the check above already
                        // excludes null.
                        val costRaw = (productType.costWithDiscount ?: "0.0").toDouble().formatPrice()
                        val costDiscount = "$costRaw ${presenter.getAddress()}"
                        view.findViewById<TextView>(R.id.tv_cost_discount).text = costDiscount
                    }
                    // The divider line is hidden under the last row only.
                    view.findViewById<View>(R.id.radio_line).isVisible = i + 1 != productTypes.size
                    view.findViewById<TextView>(R.id.tv_weight).text = getString(
                        BusinessUtils.getMeasureStringRes(productType.descriptionMeasure)
                    )
                    // The weight label is hidden when the type has no measure.
                    view.findViewById<TextView>(R.id.tv_weight).visibility =
                        if (productType.descriptionMeasure.isNullOrEmpty()) View.GONE else View.VISIBLE

                    contentView.radiogroup_variants.addView(view)
                }
            } else if (productTypes.size == 1) {
                // A single type has nothing to choose, so only its amount and measure are shown as
                // text, separated by a space.
                contentView.tv_single_variant.show()

                var measuredString = getString(
                    BusinessUtils.getMeasureStringRes(productTypes[0].descriptionMeasure)
                )
                measuredString = "${productTypes[0].amount} $measuredString"
                contentView.tv_single_variant.text = measuredString
            }
            // This overrides the show() above: the radio layout stays visible only when there are
            // several types.
            contentView.layout_type_single.isVisible = productTypes.size > 1
        } else if (product.maxOrder > 1 && productTypes.size > 1) {
            contentView.layout_type_multi.show()

            // This is the smaller of maxOrder and the type count. For example, maxOrder 5 with 3
            // types gives 3.
            val typesCount: Int =
                if (product.maxOrder > productTypes.size) productTypes.size else product.maxOrder

            // The prompt depends on the rule. Equal min and max gives a fixed count, a range gives
            // "minOrder to typesCount", and otherwise a choice of one is asked.
            val measuredString = if (product.maxOrder == product.minOrder) {
                requireActivity().resources.getQuantityString(
                    R.plurals.select_several_product_type,
                    typesCount,
                    product.minOrder,
                    typesCount
                )
            } else if (typesCount > 1) {
                requireActivity().resources.getString(
                    R.string.select_several_types,
                    product.minOrder,
                    typesCount
                )
            } else {
                requireActivity().resources.getQuantityString(
                    R.plurals.select_several_product_type,
                    1,
                    1
                )
            }

            contentView.tv_choose_description.text = measuredString

            // These are the ids already chosen in the passed cart item; they decide both the
            // checked state and the status rule.
            val selectedProductTypeIds = cartItem.getTypeId().splitIds()

            // The old checkboxes and their map entries are dropped together so the map matches the
            // visible list.
            contentView.layout_type_list_multi.removeAllViews()
            checkBoxes.clear()

            productTypes.forEachIndexed { i, productType ->
                // Allowed when already selected or when there are fewer variants than the maximum
                val isStatusAllowed = selectedProductTypeIds.contains(productType.typeId) ||
                        productTypes.size < product.maxOrder
                // A checkbox is enabled only if the presenter's limit allows its type, and either
                // the cart item is new (id 0) or the status rule above holds.
                val isAllowed =
                    presenter.isWithinLimitFor(cartItem, productType.typeId) && (cartItem.id == 0.toLong() || isStatusAllowed)

                val isChecked = selectedProductTypeIds.contains(productType.typeId)
                // The checkbox is styled through a themed context, because the style is given when
                // the view is created.
                val wrapper = ContextThemeWrapper(context, R.style.CheckBoxStyle)
                val checkBox = CheckBox(wrapper)

                val moneySign = presenter.getAddress()

                val body = getString(
                    BusinessUtils.getMeasureStringRes(productType.descriptionMeasure)
                )
                // Example: description "Tea", amount "2", measure text "l" gives "Tea (2l) "; with
                // an empty amount it is just "Tea ".
                var text = "(${productType.amount}$body)"
                text = if (productType.amount.isNotEmpty()) {
                    "${productType.description} $text "
                } else {
                    "${productType.description} "
                }

                var string: SpannableString
                val cost = productType.cost.toDouble().formatPrice()

                if (productType.costWithDiscount != null && productType.costWithDiscount != "0") {
                    val costWithDiscount =
                        productType.costWithDiscount?.toDoubleOrNull().formatPrice()
                    // Layout is "text discounted sign regular sign"; the regular price comes last.
                    string = SpannableString("$text $costWithDiscount $moneySign $cost $moneySign")
                    // The strike and small size start one character after the discounted part, so
                    // they cover only the regular price and its sign.
                    string.setSpan(
                        StrikethroughSpan(),
                        "$text $costWithDiscount $moneySign".length + 1,
                        string.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    val textSize3 = requireActivity().resources.getDimensionPixelSize(R.dimen.font_size_small)
                    string.setSpan(
                        AbsoluteSizeSpan(textSize3),
                        "$text $costWithDiscount $moneySign".length + 1,
                        string.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    // The description is drawn in the text color; everything after it and the
                    // following space gets the stroke color.
                    string.setSpan(
                        ForegroundColorSpan(requireActivity().themeColor(R.attr.content_text)),
                        0,
                        text.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    string.setSpan(
                        ForegroundColorSpan(requireActivity().themeColor(R.attr.content_stroke)),
                        text.length + 1,
                        string.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                } else {
                    // Without a discount there is a single price, with the text color span
                    // covering the description and the cost digits.
                    string = SpannableString("$text $cost $moneySign")
                    string.setSpan(
                        ForegroundColorSpan(requireActivity().themeColor(R.attr.content_text)),
                        0,
                        text.length + 1 + cost.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    string.setSpan(
                        ForegroundColorSpan(requireActivity().themeColor(R.attr.content_stroke)),
                        text.length + 1,
                        string.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
                checkBox.text = string
                checkBox.isChecked = isChecked
                checkBox.isEnabled = isAllowed
                // The tag encodes the index into productTypes; the checkbox listener parses it
                // back to find the type.
                checkBox.tag = "checkbox_$i"
                contentView.layout_type_list_multi.addView(checkBox)

                // The map is what the CheckBoxGroup in setupVariantListeners iterates over.
                checkBoxes += checkBox to productType
            }

            // fewer types selected than the required minimum
            if (selectedProductTypeIds.size < product.minOrder)
                // Disabling the buttons also sets the presenter's quantity to 0 (see
                // showStateOfButton).
                showStateOfButton(false)
        }

        // An analytics event carrying the product name is logged on every bind.
        AnalyticsLogger.logEvent(requireActivity(), ViewProductEvent(linkedMapOf("name" to product.name)))

        // The wishes section is visible whenever the presenter has any modifiers.
        val hasVariants = presenter.modifiers.isNotEmpty()
        (contentView.tv_wishes.parent as View).isVisible = hasVariants

        // Base spacing in dp; the outer columns get twice this value (spanned) on their outside
        // edge.
        val divider = 2
        val spanned = 2

        // bindProduct can run more than once, so the decoration is only added when none exists
        // yet, to keep offsets from stacking.
        if (contentView.rv_additives.itemDecorationCount == 0) {
            contentView.rv_additives.addItemDecoration(object : RecyclerView.ItemDecoration() {

                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val position = parent.getChildAdapterPosition(view)

                    // Views being removed have no adapter position and get no offsets.
                    if (position == RecyclerView.NO_POSITION) {
                        return
                    } else {
                        val layoutManager = contentView.rv_additives
                            .layoutManager as GridLayoutManager
                        val adapter = parent.adapter
                        // Only items of view type 127 get side offsets; all items get the bottom
                        // offset.
                        val isModifier = adapter?.getItemViewType(position) == 127
                        // The span index is looked up for a span count of 3.
                        val span = layoutManager.spanSizeLookup?.getSpanIndex(position, 3)
                        if (isModifier) {
                            // Example: column 0 gets left 4dp, column 2 (equal to divider) gets
                            // right 4dp, and the middle column gets 2dp on each side.
                            when (span) {
                                divider -> outRect.right = dp(divider * spanned)
                                0 -> outRect.left = dp(divider * spanned)
                                else -> {
                                    outRect.right = dp(divider)
                                    outRect.left = dp(divider)
                                }
                            }
                        }
                        // Every item gets 6dp of bottom spacing (2 × 2 + 2).
                        outRect.bottom = dp(divider * spanned + 2)
                    }
                }
            })
        }

        if (product.productId != "cutlery") {

            // A product with no sectionId gets no stored images.
            val images = product.sectionId?.let { sectionId ->
                presenter.shopRepository.shopDao.listReadingsFor(product.productId, sectionId)
            } ?: emptyList()

            // Rectangle images are shown in a pager of half height (see pagerFullHeight).
            val containsAdditionalImages = imageFormat == "rectangle"

            propertiesAdapter = ItemListAdapter(product.properties, null)
            // Properties flow in rows and wrap onto new lines instead of scrolling sideways.
            val layoutManager = FlexboxLayoutManager(requireContext()).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
            }
            contentView.rv_properties.layoutManager = layoutManager
            contentView.rv_properties.adapter = propertiesAdapter
            // Added only once across rebinds, for the same reason as the additives decoration.
            if (contentView.rv_properties.itemDecorationCount == 0) {
                contentView.rv_properties.addItemDecoration(ImageSpacingDecoration())
            }

            // An empty image list becomes one blank entry, so the pager still has a single page.
            val imageUrls = images.map { it.url }.ifEmpty { listOf("") }

            val updatedImageUrls = imageUrls.map { Uri.parse(it) }

            imagesAdapter =
                ProductImagePagerAdapter(
                    requireActivity(), updatedImageUrls, containsAdditionalImages
                )
            contentView.image_pager.adapter = imagesAdapter

            if (containsAdditionalImages) {
                val px = contentView.image_pager.layoutParams
                // The height read before the first halving is kept, so repeated binds do not keep
                // shrinking the pager.
                val fullHeight = pagerFullHeight ?: px.height.also { pagerFullHeight = it }
                (px as FrameLayout.LayoutParams).height = fullHeight / 2
                contentView.image_pager.layoutParams = px
            }

            // The page indicator is shown and attached only for more than one image. Otherwise it
            // is left in whatever state it already had.
            if (images.size > 1) {
                contentView.indicator.show()
                contentView.indicator.setViewPager(contentView.image_pager)
            }

            // A missing badge or badge name is compared as "", so the result depends only on
            // iconBadgeNames.
            val isIconBadge = (product.badge?.badgeName ?: "") in ProductBadges.iconBadgeNames

            // At most one of the icon badge and the text badge is visible; with no badge, both are
            // hidden.
            contentView.iv_badge.isVisible = product.badge != null && isIconBadge
            contentView.tv_badge_name.isVisible = product.badge != null && !isIconBadge
            product.badge?.let { badge ->
                if (isIconBadge) {
                    contentView.iv_badge.setImageDrawable(context?.let {
                        it.getDrawableCompat(
                            BusinessUtils.getBadgeDrawableRes(badge.badgeName ?: "")
                        )
                    })
                } else {
                    contentView.tv_badge_name.text =
                        BusinessUtils.getBadgeName(
                            contentView.tv_badge_name.context,
                            product
                        )
                    val drawable =
                        AppCompatResources.getDrawable(
                            contentView.tv_badge_name.context,
                            R.drawable.frame_accent_filled12
                        )
                    if (drawable != null) {
                        val wrappedDrawable = DrawableCompat.wrap(drawable)
                        // Color.parseColor throws IllegalArgumentException for a color string it
                        // cannot parse; a null color falls back to "#000000".
                        DrawableCompat.setTint(wrappedDrawable, Color.parseColor(badge.color ?: "#000000"))
                        contentView.tv_badge_name.background = wrappedDrawable
                    }
                }
            }
            // The discount badge text is only set when a tag exists; otherwise the view is hidden.
            contentView.tv_badge_discount.isVisible = product.tag != null
            if (product.tag != null) {
                contentView.tv_badge_discount.text = product.tag
            }

            contentView.content.show()
        }

        // An empty description hides the view; a non-empty one only sets the text.
        if (product.description.isEmpty()) {
            contentView.tv_description.hide()
        } else {
            contentView.tv_description.text = product.description
        }
        // Loading placeholders are stopped and hidden and the real bottom bar is shown, so this
        // method also ends the loading state.
        contentView.shimmer.stopShimmer()
        contentView.shimmer_content.stopShimmer()
        contentView.bottom_skeleton.hide()
        contentView.bottom_content.show()
        contentView.skeleton.hide()
        contentView.frame_progress.hide()

        // The debounce drops repeated taps within 400 ms.
        contentView.iv_favorite.setOnClickListener(object : DebouncedClickListener(400) {
            override fun onClicked(v: View) {
                // The favorite state is flipped and drawn before the outcome is known.
                presenter.initialized = !presenter.initialized
                setImageFavorite(if (presenter.initialized) 1 else 0)
                if (presenter.profile.authorized) {
                    // The update runs in the presenter's coroutine scope on its dispatcher, so it
                    // is tied to the presenter rather than to this view.
                    presenter.presenterScope.launch(presenter.dispatcher) {
                        presenter.updateFavorite()
                    }
                } else {
                    // Favorites need an authorized user, so the state is reverted
                    presenter.initialized = !presenter.initialized
                    presenter.getViewState().setImageFavorite(if (presenter.initialized) 1 else 0)
                    presenter.getViewState().showSnackbar(
                        presenter.context.getString(R.string.error_auth_required)
                    )
                }
            }
        })
        // Plus and minus only forward to the presenter; the visible count changes when the
        // presenter calls showQuantity.
        contentView.btn_plus_shop.setOnClickListener {
            presenter.onButtonPlus()
        }

        contentView.btn_minus_shop.setOnClickListener {
            presenter.onButtonMinus()
        }

        contentView.btn_add_to_cart.setOnClickListener(object : DebouncedClickListener(400) {
            override fun onClicked(v: View) {
                // The button is only visible at quantity 0, so a tap normally sets the quantity to
                // 1.
                presenter.setQuantity(presenter.quantity + 1)
            }
        })
    }

    override fun onStop() {
        // Splitting an empty string on "," gives one empty element, so an empty type id is counted
        // as 0 options. For example, "a,b" gives 2.
        val optionsCount = presenter.cartItem.getTypeId()
            .split(",")
            .size.let {
                if (presenter.cartItem.getTypeId().isEmpty()) {
                    0
                } else {
                    it
                }
            }

        val isNotTooMany = presenter.getProduct().maxOrder >= optionsCount
        val isNotTooLittle = presenter.getProduct().minOrder <= optionsCount
        // With no quantity, or an option count outside [minOrder, maxOrder], the listener is only
        // told the quantity and nothing else happens.
        if (presenter.quantity == 0 || !isNotTooMany || !isNotTooLittle) {
            listener?.onQuantityChanged(presenter.quantity, presenter.getProduct())
        } else {
            // A cart item with a non-zero id already exists, so it goes straight to
            // sendAnalytics(true).
            if (cartItem.id != 0.toLong()) {
                presenter.sendAnalytics(true)
            } else {
                val providerId = presenter.providerId
                val tariffId = presenter.tariffId
                val tariffItem =
                    presenter.shopRepository.getSortedCartItems(
                        tariffId
                    )

                // For a new item, an empty cart or a first sorted cart item whose note equals
                // providerId lets it go ahead without a question.
                if (tariffItem.isEmpty() || tariffItem[0].note == providerId) {
                    presenter.sendAnalytics(false)
                } else {
                    val popupMessage = getString(R.string.change_provider_alert)
                    // The question is answered after the card is detached, so the activity is
                    // taken now.
                    val host = activity
                    // Accepting clears the whole cart before sending, then asks the host activity
                    // to place the order. Rejecting does nothing.
                    showConfirmDialog(
                        popupMessage,
                        {
                            presenter.shopRepository.clearCart()
                            presenter.sendAnalytics(false)
                            (host as ShopRootActivity).placeOrder("", true)
                        },
                        {}
                    )
                }
            }
        }
        // super.onStop runs last, after every branch above has finished.
        super.onStop()
    }

    /**
     * Shows error message in bottom sheet.
     *
     * @param text error message
     */
    override fun showError(text: String) {
        // The same placeholders as in bindProduct are removed, so the error replaces the loading
        // state.
        contentView.shimmer.stopShimmer()
        contentView.shimmer_content.stopShimmer()
        contentView.bottom_skeleton.hide()
        contentView.skeleton.hide()
        contentView.progress.hide()

        contentView.tv_error.text = text
        contentView.bottom_content.show()
        // The sum is hidden because no price is known on error.
        val tv_sum = contentView.bottom_content.findViewById<AppCompatTextView>(R.id.tv_sum)
        tv_sum.hide()
        // After an error, the add button only closes the sheet.
        contentView.bottom_content.findViewById<CardView>(R.id.btn_add_to_cart)
            .setOnClickListener(object : DebouncedClickListener(400) {
                override fun onClicked(v: View) {
                    dismiss()
                }
            })
    }

    /**
     * Changes state of quantity-related layout views.
     * When quantity is more than 0, shows layout with quantity controllers
     * on the bottom of layout. Otherwise shows the add to cart button.
     *
     * @param quantity current product quantity in cart
     */
    override fun showQuantity(quantity: Int) {
        // The counter text and the toggle between add button and counter are always updated
        // together.
        contentView.tv_count.text = quantity.toString()
        contentView.btn_add_to_cart.isVisible = quantity == 0
        contentView.layout_count.isVisible = quantity != 0
    }

    /**
     * Enables or disables the add buttons.
     * When disabled, the quantity is reset to zero.
     *
     * @param state
     */
    override fun showStateOfButton(state: Boolean) {
        // Both add buttons are switched together.
        contentView.btn_add_to_cart.isEnabled = state
        contentView.btn_add.isEnabled = state
        if (!state) {
            // Disabling resets the quantity to 0 through the presenter.
            presenter.setQuantity(0)
        }
    }

    /**
     * Change image of favorite button. If the state is 1 it's set as favorite.
     *
     * @param state the favorite state
     */
    override fun setImageFavorite(state: Int) {
        // Only state 1 gives the accent icon; any other value gives the plain one.
        val drawable =
            if (state == 1)
                R.drawable.favorite_circle_accent
            else
                R.drawable.favorite_circle
        contentView.iv_favorite
            .setImageDrawable(requireActivity().getDrawableCompat(drawable))
    }

    /**
     * When false, the add button and counter are hidden, the absent label is shown, and the
     * add-to-cart button is disabled.
     */
    override fun showControlButton(state: Boolean) {
        contentView.btn_add.isVisible = state
        contentView.tv_absent.isVisible = !state
        contentView.btn_add_to_cart.isEnabled = state
        contentView.layout_count.isVisible = state
    }

    /**
     * Returns the same lazily inflated view that every other method uses.
     */
    override fun getContentView(): View = contentView

    /**
     * Creates confirm dialog on top of bottom sheet.
     * It shows if user decided to add cart items of another provider to cart.
     *
     * @param text confirm message
     */
    fun showConfirmDialog(
        text: String,
        accept: () -> Unit,
        reject: () -> Unit
    ) {
        // No new dialog is created when DialogUtils.canShow rejects the current one.
        if (!DialogUtils.canShow(confirmationDialog)) return
        confirmationDialog = ConfirmationDialog(text, getString(R.string.dialog_answer_confirm), getString(R.string.dialog_answer_cancel), object :
            ConfirmationDialog.ConfirmationListener {
            // The confirmation is dismissed first, then the accept action runs, and then the
            // product sheet itself is closed.
            override fun onAccept() {
                confirmationDialog?.dismiss()
                accept.invoke()
                this@ProductDialog.dismiss()
            }

            // Rejecting keeps the product sheet open and only closes the confirmation.
            override fun onReject() {
                reject.invoke()
                confirmationDialog?.dismiss()
            }
        })
        // The dialog is shown in the activity's fragment manager, not this sheet's own child
        // manager.
        confirmationDialog?.show(
            requireActivity().supportFragmentManager,
            ConfirmationDialog::class.java.simpleName
        )
    }

    override fun setupVariantListeners(product: Product) {
        contentView.radiogroup_variants.setOnCheckListener(object :
            CustomRadioGroup.OnCheckListener {
            override fun onCheck(checkedId: Int?) {
                // A null id or -1 means no row is checked, and nothing is forwarded to the
                // presenter.
                if (checkedId != null && checkedId != -1) {
                    presenter.selectItem(checkedId)
                }
            }
        })

        // The group's callback runs on checkbox changes and when selectCartItem fires it by hand.
        selectionGroup = CheckBoxGroup(checkBoxes,
            object : CheckBoxGroup.CheckedItemListener<ProductType> {
                override fun onChanged(values: ArrayList<ProductType>) {
                    // Checked boxes are counted from the group's own map, not from values.
                    var checkedItemCount = 0
                    selectionGroup?.checkBoxes?.let { it ->
                        it.keys.forEach {
                            checkedItemCount += if (it.isChecked) 1 else 0
                        }
                    }
                    // Once the count reaches maxOrder, every unchecked box is disabled. For
                    // example, with maxOrder 2 and two checked, the rest turn grey.
                    if (checkedItemCount >= product.maxOrder) {
                        // disable all not checked checkboxes
                        for (index in 0 until contentView.layout_type_list_multi.childCount) {
                            val checkbox =
                                contentView.layout_type_list_multi.getChildAt(index) as CheckBox
                            checkbox.isEnabled = checkbox.isChecked
                        }
                    } else {
                        // Below the limit, each tagged box is enabled again only if the
                        // presenter's limit allows its type; untagged boxes are simply enabled.
                        for (index in 0 until contentView.layout_type_list_multi.childCount) {
                            val checkbox =
                                contentView.layout_type_list_multi.getChildAt(index) as CheckBox
                            if (checkbox.tag != null) {

                                checkbox.tag?.let {
                                    // Example: tag "checkbox_3" gives index 3 into productTypes.
                                    val id = it.toString().split("checkbox_")[1].toInt()
                                    val productType = productTypes[id]
                                    checkbox.isEnabled = presenter.isWithinLimitFor(
                                        cartItem,
                                        productType.typeId
                                    )
                                }
                            } else {
                                checkbox.isEnabled = true
                            }
                        }
                    }

                    var selectedTypes = ""
                    var selectedDescriptions = ""
                    // Example: two checked types give ids joined as "a,b" and descriptions joined
                    // as "x, y".
                    values.forEachIndexed { index, value ->
                        selectedTypes = "$selectedTypes${value.typeId}"
                        selectedDescriptions = "$selectedDescriptions${value.description}"
                        if (index < values.size - 1) {
                            selectedTypes = "$selectedTypes,"
                            selectedDescriptions = "$selectedDescriptions, "
                        }
                        value.cost.toDouble()
                    }

                    // An existing cart item for this product and tariff is reused; otherwise a new
                    // one is built from the current selection, quantity and price.
                    val cartItem = presenter.findCartItem(presenter.getProduct().productId, presenter.tariffId)
                        ?: CartItem(
                            presenter.getProduct().productId,
                            selectedTypes,
                            presenter.getProduct().name, selectedDescriptions,
                            listOf(), presenter.cartItem.quantity, presenter.cartItem.price,
                            presenter.getProduct().comment
                        )
                    // The new selection is written onto the chosen item even when it was found in
                    // the cart.
                    presenter.cartItem = cartItem
                    presenter.quantity = presenter.cartItem.quantity
                    presenter.cartItem.setTypeId(selectedTypes)
                    presenter.cartItem.promoCode = presenter.tariffId
                    presenter.cartItem.quantity = presenter.quantity
                    presenter.cartItem.sectionId = presenter.sectionId
                    presenter.cartItem.setTotalPrice(presenter.optionsCost.toString())
                    // The item price is the sum of presenter.priceOf over every checked type,
                    // starting from 0.0.
                    val wishItems = values.fold(0.0) { acc, item ->
                        acc + presenter.priceOf(item)
                    }
                    presenter.cartItem.setPrice(wishItems.toString())

                    // Fewer checked types than minOrder disables the buttons, which also resets
                    // the quantity to 0.
                    presenter.getViewState().showStateOfButton(values.size >= presenter.getProduct().minOrder)
                    presenter.getViewState().showQuantity(presenter.quantity)
                    presenter.getViewState().showAdditives(presenter.modifiers)
                    presenter.getViewState().changeQuantityState(
                        presenter.isInCart(),
                        presenter.isWithinLimit()
                    )

                    // The cost shown uses the presenter's price and the summed option costs of the
                    // type ids just stored.
                    presenter.getViewState().showCost(
                        presenter.price,
                        presenter.sumOptionCosts(
                            presenter.resolveItems(presenter.cartItem.getTypeId())
                        )
                    )
                }
            })
    }

    override fun showSnackbar(text: String) {
        // The message is attached to the sheet's content view, not the activity's.
        MessageHelper.showMessage(text, contentView, requireActivity(), null, null)
    }

    override fun showFavorite(state: Boolean) {
        // The favorite icon is shown or hidden as a whole.
        contentView.iv_favorite.isVisible = state
    }

    override fun changeQuantityState(isInCart: Boolean?, withinLimit: Boolean) {
        // Only the plus button depends on withinLimit; isInCart is not used here.
        contentView.btn_plus_shop.isEnabled = withinLimit
    }

    /**
     * Adds spacing between product properties, except before the first and after the last one.
     */
    private class ImageSpacingDecoration : RecyclerView.ItemDecoration() {

        /**
         * 8 dp, converted once when the decoration is created.
         */
        private val spacing = dp(8)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Items with no adapter position (being removed) keep zero offsets.
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) {
                return
            }
            outRect.left = if (position == 0) 0 else spacing
            val adapter = parent.adapter!!
            outRect.right = if (position == adapter.itemCount - 1) spacing else 0
        }
    }

    companion object {
        /**
         * The listener is stored only on this instance, while the bundle becomes the fragment's
         * arguments, which the fragment framework restores after recreation.
         */
        fun create(bundle: Bundle?, listener: Listener?) = ProductDialog().apply {
            arguments = bundle
            this.listener = listener
        }
    }
}
