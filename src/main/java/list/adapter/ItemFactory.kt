/*
 * Assigns every list item (each a CostInfo) an integer view type and builds the view holder for
 * that type. It also defines a few list items of its own (content plug, footer, divider, full-span
 * title) with the holders that draw them. An adapter first passes an item to getViewType, then
 * passes the resulting number to createViewHolder, and later hands the item to that holder's bind.
 * Both `when` blocks must stay in step: each number getViewType returns has a branch in
 * createViewHolder, and each holder casts its item to the type that leads to its number.
 */
package list.adapter

import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calrinor.client.R
import viewutil.DebouncedClickListener
import app.address.CostInfo
import app.boat.BoatViewHolder
import boats.BoatDetails
import boats.Service
import app.cart3.CartItemViewHolder
import app.calendar.indicator.SelectedDayViewHolder
import app.choice.Selectable
import app.catalog.Additive
import app.catalog.CartItem
import app.catalog.CategoryTitle
import app.catalog.News
import app.catalog.Product
import app.catalog.Provider
import app.catalog.Section
import app.catalog.Specialization
import app.model.Address
import app.model.CalendarItem
import app.model.PaymentType
import app.model.StoryItem
import app.model2.ProviderAddress
import app.order3.OrderChatItem
import app.order3.ScheduledOrderItem
import app.order3.WorkerOffer
import app.orders.OrderCalendarItem
import app.orders.OrderListItem
import app.orders.WeekOrderItem
import app.orders3.OrderViewHolder
import app.payment.PaymentIconHolder
import product.ProductAdditiveViewHolder
import app.product.card.BannerViewHolder
import app.product.card.CategoryViewHolder
import app.product.card.EventViewHolder
import app.product.card.ProductCatalogViewHolder
import app.product.card.ProductViewHolder
import app.product.card.ProviderViewHolder
import app.product.card.SearchViewHolder
import app.product.card.SectionPhotoViewHolder
import app.product.card.SectionViewHolder
import app.product.card.SectionViewHolder2
import app.product.card.SpecializationViewHolder
import app.product.card.StoryViewHolder
import app.listitem.FilterTagViewHolder
import app.listitem.PropertyViewHolder
import app.listitem.TitleViewHolder
import app.profile.settings.ProfileSettingItem
import app.profile.settings.ProfileSettingViewHolder
import app.tariff.Tariff
import app.tariff.TariffGroup
import app.tariff.TariffOption
import app.ui.address.AddressViewHolder
import app.ui.TimetableViewHolder
import chat.ChatMessageViewHolder
import product.property.Property
import product.property.ProductProperty
import product.property.PropertyType
import search.item.FakeSearchItem
import search.item.SearchTagItem
import taxi.tariff.list.AddressItemHolder
import taxi.tariff.list.ChooseDestinationHolder
import taxi.tariff.list.ChooseDestinationItem
import taxi.tariff.list.FavoriteGroupHolder
import taxi.tariff.list.TariffViewHolder
import extensions.dpToPx
import extensions.getColorFromAttr as resolveAttrColor

/**
 * Holds no state of its own; it groups the local item classes, their holders, and the
 * ViewHolderFactory companion.
 */
class ItemFactory {

    /**
     * A placeholder row with a message and a drawable. getPrice is the same constant for every
     * plug and getPriceType hashes only the text, so two plugs with equal text but different
     * drawables give identical values.
     */
    data class ContentPlug(val text: String, @DrawableRes val resourceId: Int) : CostInfo {
        override fun getPrice(): String = "content_plug"
        override fun getPriceType(): Int = text.hashCode()
    }

    /**
     * A loading row at the end of a list. Its default id is "loader", and getPriceType is 0 for
     * every footer.
     */
    data class Footer(val footerId: String = "loader") : CostInfo {
        override fun getPrice(): String = footerId
        override fun getPriceType(): Int = 0
    }

    /**
     * colorRes is a theme attribute, not a color value; DividerHolder resolves it at bind time.
     * dividerType selects the divider's height.
     */
    data class Divider(val dividerType: Int, @AttrRes val colorRes: Int = R.attr.content_stroke2) : CostInfo {
        val key = "content_divider"

        override fun getPrice(): String = key

        /**
         * Hashes the decimal text of dividerType, so type 2 gives "2".hashCode(). colorRes is not
         * included, so two dividers that differ only in color return the same pair.
         */
        override fun getPriceType(): Int = dividerType.toString().hashCode()
    }

    /**
     * Both functions are on the companion, so callers use ItemFactory.getViewType and
     * ItemFactory.createViewHolder without an instance.
     */
    companion object ViewHolderFactory {

        /**
         * Kotlin tries `is` branches from the top, so an item matching several types gets the
         * first one listed. Some types split by content: News maps "promo" to 126 and every other
         * type, unknown ones included, to 107. Section maps "promo" to 123, "mini" to 101 and
         * anything else to 102. Unmatched items throw IllegalArgumentException.
         */
        fun getViewType(item: CostInfo) = when (item) {
            is Address -> 128
            is Additive -> 127
            is BoatDetails -> 112
            is OrderCalendarItem -> 134
            is WeekOrderItem -> 144
            is CartItem -> 114
            is CategoryTitle -> 105
            is ChooseDestinationItem -> 129
            is ContentPlug -> 203
            is FakeSearchItem -> 115
            is Footer -> 202
            is FullSpanTitle -> 106
            is Divider -> 204
            is PaymentType -> 118
            is Product -> when {
                // The offer check comes first, so a product with viewType "offer" gets 121 even
                // when it is published.
                item.viewType == "offer" -> 121
                // Non-offer products split on published: 103 uses the item_product layout and 138
                // uses item_product_small, both with ProductCatalogViewHolder.
                item.published -> 103
                else -> 138
            }
            is ProductProperty -> 104
            is News -> when (item.type) {
                "news" ,
                "fake_news",-> 107
                "promo" -> 126
                else -> 107
            }
            is OrderChatItem -> 117
            is Provider -> 109
            is ProviderAddress -> 120
            is PropertyType -> 110
            is Property -> 111
            is InnerItemList -> 300
            is SearchTagItem -> 116
            is Section -> when (item.type) {
                "promo" -> 123
                "mini" -> 101
                else -> 102
            }
            is Specialization -> 108
            is StoryItem -> 122
            is Tariff -> 119
            is TariffGroup -> 137
            is Service -> 113
            is TariffOption -> when {
                // Traced cases: not custom with null or empty text gives 130.
                !item.isCustom && item.text.isNullOrEmpty() -> 130
                // Non-empty text gives 131 whether or not the option is custom, because this test
                // comes before the isCustom test.
                !item.text.isNullOrEmpty() -> 131
                // Reached only with empty text, so a custom option with empty text gives 132.
                item.isCustom -> 132
                else -> throw IllegalArgumentException("Can't find view type for $item")
            }
            is Selectable -> 133
            is ProfileSettingItem -> 135
            is WorkerOffer -> 136
            is ScheduledOrderItem -> 139
            is CalendarItem -> 140
            is OrderListItem -> 143
            else -> throw IllegalArgumentException("Can't find view type for $item")
        }

        /**
         * Every layout is inflated against parent with attachToRoot false. The parent supplies
         * layout params from its layout manager, and the RecyclerView attaches the view itself.
         * viewPool is used only for type 300 and may be null. An unknown number throws
         * IllegalArgumentException.
         */
        fun createViewHolder(
            viewType: Int, inflater: LayoutInflater, parent: ViewGroup,
            viewPool: RecyclerView.RecycledViewPool?,
        ): BaseItemViewHolder<CostInfo> {
            return when (viewType) {
                143 -> OrderViewHolder(inflater.inflate(R.layout.item_order_list, parent, false))
                144 -> SelectedDayViewHolder(inflater.inflate(R.layout.item_week_calendar_cell, parent, false))
                // Type 300 hosts a nested RecyclerView. Handing it the outer pool lets nested
                // lists in different rows reuse each other's holders instead of each building its
                // own.
                300 -> InnerRecyclerHolder(
                    inflater.inflate(R.layout.item_inner_recycler_view, parent, false)
                        .apply {
                            // A null viewPool is passed straight to setRecycledViewPool.
                            findViewById<RecyclerView>(R.id.recycler_view).setRecycledViewPool(viewPool)
                        })

                101 -> CategoryViewHolder(inflater.inflate(R.layout.item_catalog_category_name, parent, false))
                102 -> SectionViewHolder2(inflater.inflate(R.layout.item_provider_section, parent, false),)
                // The explicit cast widens the holder to the declared return type. It works only
                // if the holder's bind accepts the items getViewType sends to 103.
                103 -> ProductCatalogViewHolder(inflater.inflate(R.layout.item_product, parent, false)) as BaseItemViewHolder<CostInfo>
                104 -> FilterTagViewHolder(inflater.inflate(R.layout.item_product_filter_tag, parent, false))
                105 -> SectionViewHolder(
                    inflater.inflate(R.layout.item_product_category_title, parent, false),
                )

                106 -> TitleHolder(inflater.inflate(R.layout.item_view_holder_title, parent, false))
                107 -> EventViewHolder(inflater.inflate(R.layout.item_provider_news, parent, false))
                108 -> SpecializationViewHolder(inflater.inflate(R.layout.item_shop_specialization, parent, false))
                // When the parent uses a StaggeredGridLayoutManager, the inflated params are of
                // its type and this row spans every column. Otherwise the `as?` cast gives null
                // and nothing changes. Types 110, 111 and 203 use the same step.
                109 -> ProviderViewHolder(
                    inflater.inflate(R.layout.item_provider_large, parent, false).apply {
                        (layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
                    })

                110 -> TitleViewHolder(
                    inflater.inflate(R.layout.item_filter_holder_title, parent, false).apply {
                        (layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
                    })

                111 -> PropertyViewHolder(
                    inflater.inflate(R.layout.item_filter_property, parent, false).apply {
                        (layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
                    })

                112 -> BoatViewHolder(inflater.inflate(R.layout.item_boat_filter, parent, false))
                113 ->  TimetableViewHolder(inflater.inflate(R.layout.item_timetable_interval, parent, false))
                // Cart rows go through the same widening cast as the product holders.
                114 -> CartItemViewHolder(inflater.inflate(R.layout.item_cart_list, parent, false)) as BaseItemViewHolder<CostInfo>
                115 -> SearchViewHolder(inflater.inflate(R.layout.item_fake_search, parent, false))
                116 -> search.tags.SearchTagHolder(inflater.inflate(R.layout.item_search_tag, parent, false))
                117 -> ChatMessageViewHolder(inflater.inflate(R.layout.item_chat, parent, false))
                118 -> PaymentIconHolder(inflater.inflate(R.layout.item_payment_icon, parent, false))
                119 -> TariffViewHolder(inflater.inflate(R.layout.item_tariff_root, parent, false))
                120 -> AddressViewHolder(inflater.inflate(R.layout.item_provider_address_delivery, parent, false))
                121 -> ProductViewHolder(inflater.inflate(R.layout.item_product_offer, parent, false))

                // Story rows are cast like products. StoryItem maps to 122 in getViewType.
                122 -> StoryViewHolder(inflater.inflate(R.layout.item_story, parent, false)) as BaseItemViewHolder<CostInfo>
                123 -> SectionPhotoViewHolder(inflater.inflate(R.layout.item_promo_section, parent, false))
                126 -> BannerViewHolder(inflater.inflate(R.layout.item_provider_banner, parent, false))
                127 -> ProductAdditiveViewHolder(inflater.inflate(R.layout.item_product_additive, parent, false))
                128 -> AddressItemHolder(inflater.inflate(R.layout.item_address_autocomplete, parent, false))
                129 -> ChooseDestinationHolder(
                    inflater.inflate(R.layout.item_choose_destination_button, parent, false)
                )

                // The three tariff-option numbers from getViewType each get their own holder and
                // layout.
                130 -> app.options.WishesViewHolder(inflater.inflate(R.layout.item_tariff_option, parent, false))
                131 -> app.options.AdditionalWishesViewHolder(inflater.inflate(R.layout.item_nested_additional_options, parent, false))
                132 -> app.options.WishesHeadingHolder(inflater.inflate(R.layout.item_heading_wishes, parent, false))
                133 -> app.dialog.RadioViewHolder(inflater.inflate(R.layout.item_choose, parent, false))
                134 -> app.calendar.indicator.CurrentDayViewHolder(inflater.inflate(R.layout.item_calendar_cell, parent, false))
                135 -> ProfileSettingViewHolder(inflater.inflate(R.layout.item_profile_setting, parent, false))
                136 -> app.ride.request.RideRequestViewHolder(inflater.inflate(R.layout.item_driver_offer, parent, false))
                137 -> FavoriteGroupHolder(inflater.inflate(R.layout.item_tariff_group, parent, false))
                // Uses the same holder class as 103, with the smaller layout chosen for
                // unpublished products.
                138 ->
                    ProductCatalogViewHolder(inflater.inflate(R.layout.item_product_small, parent, false)) as BaseItemViewHolder<CostInfo>

                139 -> app.calendar.ScheduledOrderViewHolder(inflater.inflate(R.layout.item_schedule, parent, false))
                140 -> app.calendar.DayViewHolder(inflater.inflate(R.layout.item_calendar, parent, false))
                // The footer holder binds nothing, so the inflated layout is shown as it is.
                202 -> FooterHolder(inflater.inflate(R.layout.item_footer_progress, parent, false))
                203 -> ContentPlugHolder(inflater.inflate(R.layout.item_content_plug, parent, false).apply {
                    (layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
                })

                // The divider's height and color are not in the layout; they are applied on each
                // bind.
                204 -> DividerHolder(inflater.inflate(R.layout.item_divider, parent, false))

                else -> throw IllegalArgumentException("Unknown view type")
            }
        }
    }

    /**
     * A title row with an optional action button. size picks the font in TitleHolder: 1 is huge, 2
     * is small, and 0 (the default) or any other value is huge3.
     */
    data class FullSpanTitle(
        val text: String,
        val size: Int = 0,
        val action: (() -> Unit)? = null,
    ) : CostInfo {

        /**
         * Prefixes the text with a constant, so titles with equal text give equal strings whatever
         * their size or action.
         */
        override fun getPrice(): String = "FULL_SPAN_TITLE" + text

        /**
         * The action is concatenated as a string, so a null action adds the text "null" before
         * hashing. size does not affect the result.
         */
        override fun getPriceType(): Int = (text + action).hashCode()

        companion object
    }

    /**
     * Sets the divider's height and color from a Divider item. Both are set on every bind because
     * a recycled holder still carries the previous item's values.
     */
    class DividerHolder(itemView: View) : BaseItemViewHolder<CostInfo>(itemView) {

        override fun bind(item: CostInfo) {
            itemView.apply {
                val dividerType = (item as Divider).dividerType
                // Only these codes give a height: 1→1dp, 2→6dp, 3→12dp, 16→16dp, 25→25dp. Any
                // other code gives height 0, which collapses the divider.
                val height = when (dividerType) {
                    1 -> dpToPx(1)
                    2 -> dpToPx(6)
                    3 -> dpToPx(12)
                    16 -> dpToPx(16)
                    25 -> dpToPx(25)
                    else -> 0
                }
                // Resolves the theme attribute against this view's context, so the color follows
                // the current theme.
                findViewById<FrameLayout>(R.id.divider).background =
                    ColorDrawable(resolveAttrColor(context, item.colorRes))
                val divider = findViewById<FrameLayout>(R.id.divider)
                // The cast needs R.id.divider to carry RecyclerView.LayoutParams, as the item's
                // root view inflated against the list does. Assigning layoutParams again makes the
                // view lay itself out with the new height.
                divider.layoutParams = (divider.layoutParams as RecyclerView.LayoutParams).apply {
                    this.height = height
                }
            }
        }

        /**
         * Has no body; everything this holder needs is done in bind.
         */
        override fun setListener(item: Any?) {

        }
    }

    /**
     * Shows a ContentPlug's message with its drawable. The holder is created full-span, so it
     * fills the width of a staggered grid.
     */
    class ContentPlugHolder(itemView: View) : BaseItemViewHolder<CostInfo>(itemView) {

        override fun bind(item: CostInfo) {
            itemView.apply {
                val plug = item as ContentPlug
                findViewById<TextView>(R.id.tv_text).text = plug.text
                // Puts the drawable above the text at its intrinsic size. A resource id of 0 in
                // the other slots leaves those sides empty.
                findViewById<TextView>(R.id.tv_text).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    plug.resourceId,
                    0,
                    0
                )
            }
        }

        override fun setListener(item: Any?) {

        }
    }

    /**
     * Shows a FullSpanTitle with a font size picked from its size code and a button that runs its
     * action.
     */
    class TitleHolder(itemView: View) : BaseItemViewHolder<CostInfo>(itemView) {

        override fun bind(item: CostInfo) {
            itemView.apply {
                // The cast depends on getViewType sending only FullSpanTitle items to 106.
                val title = item as FullSpanTitle
                var size = item.size
                val fontSize = when (size) {
                    1 -> context.resources.getDimension(R.dimen.font_size_huge)
                    2 -> context.resources.getDimension(R.dimen.font_size_small)
                    else -> context.resources.getDimension(R.dimen.font_size_huge3)
                }
                findViewById<TextView>(R.id.tv_title).text = title.text
                findViewById<TextView>(R.id.tv_title).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
                // The button is hidden when there is no action, so a title with no action shows
                // only text.
                findViewById<Button>(R.id.btn_action).isVisible = title.action != null
                // A new listener is set on each bind, replacing any listener left from a recycled
                // item. It is built with a 400 ms interval, passed on to DebouncedClickListener.
                findViewById<Button>(R.id.btn_action).setOnClickListener(
                    TitleClickListener(
                        400,
                        title
                    )
                )

            }

        }

        /**
         * Holds the title it was created for. A null action makes onClicked do nothing.
         */
        class TitleClickListener(intervalMillis: Long, val span: FullSpanTitle) :
            DebouncedClickListener(intervalMillis) {
            override fun onClicked(view: View) {
                span.action?.invoke()
            }
        }

        override fun setListener(item: Any?) {

        }
    }

    /**
     * Holds the footer layout.
     */
    class FooterHolder(itemView: View) : BaseItemViewHolder<CostInfo>(itemView) {

        /**
         * Has no body; the footer has no fields to show.
         */
        override fun bind(item: CostInfo) {

        }

        override fun setListener(item: Any?) {

        }
    }
}
