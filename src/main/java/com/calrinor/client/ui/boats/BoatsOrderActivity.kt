/*
 * Runs the boat booking screen. onCreate styles the window, sets up the timetable grid, the
 * passenger counter and the buttons, then fills the presenter with the profile, last order, tariff
 * and chosen passenger from its repositories before asking it to load addresses and the boat for
 * today's date. The presenter calls back through the BoatOrderView methods to fill the header,
 * captain, addresses, timetable, costs and screen state. Every view lookup goes through
 * findViewCached, which keeps found views by resource id. Order status polling runs on a
 * main-looper Handler that initCheckingOrderInfo starts and stops and onDestroy cancels.
 */
package com.calrinor.client.ui.boats

import address.autocomplete.AutocompleteDialog
import viewutil.AlertHelper
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.get
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import base.AddressShopSelectionView
import app.boats.listeners.AddressClickListener
import app.boats.listeners.BoatOrderClickListener
import app.boats.listeners.BoatOrderView
import app.boats.listeners.DispatchClickListener as DescriptionClickListener
import app.boats.listeners.BoatOrderListener as OrderStatusCallback
import app.boats.listeners.ViewTouchListener
import app.boats.listeners.WindowInsetsListener
import com.calrinor.client.R
import com.calrinor.client.data.network.response.boats.BoatRent
import com.calrinor.client.data.network.response.boats.DetailCostInfo
import com.calrinor.client.data.network.response.boats.DockPriceResult
import com.calrinor.client.ui.base.recyclerview.wrapper.GridLayoutManagerWrapper
import com.calrinor.client.ui.map.MapActivity
import com.calrinor.client.ui.tracking.TrackingActivity
import com.calrinor.client.ui.view.AspectRatioImageView
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.input.PermissionRequiredDialog
import format.PriceFormatter
import product.ProductImagePagerAdapter
import util.CurrencyUtils as CurrencyHelper
import helpers.ViewHelpers
import insets.LayoutInsetsListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.address.CostInfo as TimetableListItem
import localization.LocaleHelper as LocaleUtils
import app.map.tiles.GoogleMapView as MapController
import me.relex.circleindicator.CircleIndicator
import app.model.Address
import app.model.Passenger
import moxy.ktx.moxyPresenter
import moxy.presenterScope
import app.response.NetworkError as RetryListener
import org.koin.android.ext.android.get
import app.dialog.warning.WarningDialog as OrderResultDialog
import passenger.dialog.PassengerDialogFragment
import boats.Service as TimetableItem
import app.boats.listeners.updateAddresses
import ui.state2.ScreenState
import app.media2.DateUtils2
import app.media2.UiUtils.BlockRunnable
import list.adapter.ItemClickListener
import list.adapter.ItemListAdapter
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.roundToInt

/**
 * Passes the layout to AddressShopSelectionView and implements BoatOrderView, so the presenter
 * drives every view update through the overridden show methods.
 */
class BoatsOrderActivity : AddressShopSelectionView(R.layout.activity_order_boat), BoatOrderView {


    /**
     * Day, month and four-digit year pattern in the locale from LocaleUtils. It formats
     * selectedDate, which is sent to loadBoat. It is lazy so the Activity context exists before
     * the locale is read.
     */
    val dateFormat by lazy { SimpleDateFormat("dd.MM.yyyy", LocaleUtils.getLocale(this@BoatsOrderActivity)) }
    /**
     * Format with the month written out, used only for the tv_selected_time label set in onCreate.
     */
    val longDateFormat by lazy { SimpleDateFormat("dd MMMM yyyy", LocaleUtils.getLocale(this@BoatsOrderActivity)) }

    /**
     * Read lazily from the intent extras on first use, which is in onCreate. A missing
     * "arg_boat_id" extra throws IllegalArgumentException while the screen is being created.
     */
    val boatId by lazy {
        intent.extras?.getString("arg_boat_id") ?: throw IllegalArgumentException("Unknown argument 'arg_boat_id'")
    }

    /**
     * The presenter comes from the moxy delegate, and the instance itself is resolved through
     * Koin's get.
     */
    val presenter: BoatsOrderPresenter by moxyPresenter { get<BoatsOrderPresenter>() }


    /**
     * Together with refreshRunnable this is the polling pair that initCheckingOrderInfo sets. Both
     * must be present to cancel pending posts.
     */
    var mainHandler: Handler? = null
    var refreshRunnable: BlockRunnable? = null

    /**
     * Created in onCreate from the presenter's timetable. showTimetableList replaces its items.
     */
    var timetableAdapter: ItemListAdapter? = null
    /**
     * Holds the last network error dialog so that showNetworkError does not stack a second one
     * over a visible one.
     */
    var errorDialog: PermissionRequiredDialog? = null

    /**
     * Set only when the boat has more than one photo.
     */
    var imagePagerAdapter: ProductImagePagerAdapter? = null
    var mapController: MapController? = null

    /**
     * Kept so that AlertHelper.isNotShowing can stop the picker from being opened twice.
     */
    var passengerDialog: PassengerDialogFragment? = null

    /**
     * Same reason as passengerDialog: showAddressPicker checks it before opening a new
     * autocomplete dialog.
     */
    var addressPickerDialog: AutocompleteDialog? = null
    /** The description reader opened from tv_complete_description. */
    @JvmField var extraDialog: textreader.TextReaderDialog? = null


    /**
     * Set to today in dateFormat during onCreate and passed to loadBoat.
     */
    @JvmField var selectedDate: String = ""
    /**
     * Starts at 1. The minus button starts disabled, and showCostData enables plus only while the
     * count is below the boat capacity.
     */
    @JvmField var passengerCount = 1

    /**
     * True when the presenter reports more than one address. It decides whether the checkout
     * action button is enabled.
     */
    var hasMultipleAddresses = false

    /**
     * Views found by findViewCached, keyed by resource id. Entries are only added in the shown
     * code.
     */
    val viewCache = LinkedHashMap<Int, View>()


    /**
     * The load calls come last, after the adapter and listeners exist, so presenter callbacks such
     * as showTimetableList find everything they write to.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content then draws behind the system bars. The insets listeners below pad the layout and
        // the floating buttons back out of them.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Status bar takes the content background at 30% of its alpha
        val contentBg = ViewHelpers.getColorFromAttr(this, R.attr.content_bg)
        // Only the alpha is scaled. For example, an opaque content_bg of alpha 255 gives 255 × 0.3
        // = 76.5, which rounds to 77 with the same red, green and blue.
        window.statusBarColor = Color.argb(
            (Color.alpha(contentBg) * 0.3f).roundToInt(),
            Color.red(contentBg), Color.green(contentBg), Color.blue(contentBg)
        )

        selectedDate = dateFormat.format(Date()).toString()

        // The root layout uses LayoutInsetsListener, and each floating button gets its own
        // WindowInsetsListener with index 0, 1 or 2.
        ViewCompat.setOnApplyWindowInsetsListener(findViewCached<View>(R.id.layout_order)!!, LayoutInsetsListener)
        ViewCompat.setOnApplyWindowInsetsListener(findViewCached<FloatingActionButton>(R.id.btn_back)!!, WindowInsetsListener(this, 0))
        ViewCompat.setOnApplyWindowInsetsListener(findViewCached<FloatingActionButton>(R.id.btn_favorite)!!, WindowInsetsListener(this, 1))
        ViewCompat.setOnApplyWindowInsetsListener(findViewCached<FloatingActionButton>(R.id.btn_share)!!, WindowInsetsListener(this, 2))

        // The adapter gets a new list holding the presenter's timetable entries. The click handler
        // then rebuilds the shown list from copies of those entries.
        timetableAdapter = ItemListAdapter(presenter.timetable.toMutableList(), object : ItemClickListener {
            // Only TimetableItem entries react. The handler walks copies of the timetable and
            // toggles the clicked in-range slot. It keeps in-range flags only on the run of
            // consecutive in-range slots that contains the click, then pushes the result through
            // showTimetableList.
            override fun onItemClick(item: TimetableListItem) {
                if (item is TimetableItem) {
                    val orderPresenter = presenter
                    var items = orderPresenter.timetable.map {
                        val source = it as TimetableItem
                        TimetableItem(source.time, source.cost, source.isSelected, source.isInRange)
                    }
                    // If the clicked item is not found, clickedIndex is -1, nothing is toggled,
                    // and the walk only clears range flags.
                    val clickedIndex = items.indexOf(item)
                    val checkedItems = ArrayList<TimetableItem>()
                    val rangeIndexes = ArrayList<Int>()
                    // Iterates the first copy even when items is replaced below
                    val iterator = items.iterator()
                    var index = 0
                    var toggled = false
                    while (iterator.hasNext()) {
                        val nextIndex = index + 1
                        val current = iterator.next()
                        if (current.isInRange) {
                            // The toggle is written to the presenter entry so later clicks, which
                            // copy from the presenter, see it. It is also written to the copy so
                            // the list shown now reflects it.
                            if (index == clickedIndex) {
                                (orderPresenter.timetable[index] as TimetableItem).isSelected = !current.isSelected
                                current.isSelected = !current.isSelected
                                toggled = true
                            }
                            // Collects the indexes of the current run of in-range slots.
                            rangeIndexes.add(index)
                            // The run reaches the end of the list, so there is no out-of-range
                            // slot to close it. The list is shown here.
                            if (index == items.size - 1) {
                                var noneSelected = true
                                for (rangeIndex in rangeIndexes) {
                                    if (items[rangeIndex].isSelected) {
                                        noneSelected = false
                                    }
                                }
                                // With nothing selected in the run, the copies are rebuilt from
                                // the presenter, dropping range flags cleared earlier on the
                                // copies.
                                if (noneSelected) {
                                    items = orderPresenter.timetable.map {
                                        val source = it as TimetableItem
                                        TimetableItem(source.time, source.cost, source.isSelected, source.isInRange)
                                    }
                                }
                                orderPresenter.viewState.showTimetableList(items)
                            }
                        } else {
                            // The first out-of-range slot after the clicked run ends the walk. For
                            // example, with A and B in range, C out and D in range, a click on B
                            // toggles it and collects indexes 0 and 1. At C the flags become true
                            // for 0 and 1 and false for 2 and 3, so D loses its range.
                            if (toggled) {
                                var noneSelected = true
                                for (timetableItem in items) {
                                    if (timetableItem.isSelected) {
                                        noneSelected = false
                                    }
                                }
                                // If the toggle left no slot selected anywhere, the run loses its
                                // range flags.
                                if (noneSelected) {
                                    for (rangeIndex in rangeIndexes) {
                                        items[rangeIndex].isInRange = false
                                    }
                                    rangeIndexes.clear()
                                }
                                if (rangeIndexes.isNotEmpty()) {
                                    var position = 0
                                    for (timetableItem in items) {
                                        timetableItem.isInRange = rangeIndexes.contains(position)
                                        position++
                                    }
                                } else {
                                    // With no run left, the copies are rebuilt from the presenter
                                    // instead.
                                    items = orderPresenter.timetable.map {
                                        val source = it as TimetableItem
                                        TimetableItem(source.time, source.cost, source.isSelected, source.isInRange)
                                    }
                                }
                                orderPresenter.viewState.showTimetableList(items)
                                return
                            }
                            // An out-of-range slot before the click closes a run that did not
                            // contain it. That run's flags are cleared on the copies and
                            // collection starts again.
                            for (rangeIndex in rangeIndexes) {
                                items[rangeIndex].isInRange = false
                            }
                            rangeIndexes.clear()
                        }
                        checkedItems.add(current)
                        index = nextIndex
                    }
                }
            }
        })

        // Three columns, matching the span count the decoration below passes to getSpanIndex.
        val layoutManager = GridLayoutManagerWrapper(this, 3)
        findViewCached<RecyclerView>(R.id.rv_timetable)!!.layoutManager = layoutManager
        // Orientation 1 is DividerItemDecoration's vertical constant. getItemOffsets below sets
        // the gaps around each cell.
        findViewCached<RecyclerView>(R.id.rv_timetable)!!.addItemDecoration(object : DividerItemDecoration(this, 1) {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                // -1 is RecyclerView's no-position value for views that are not bound to an
                // adapter position. Those views get no offsets.
                if (position != -1) {
                    val spaceSmallS = resources.getDimensionPixelSize(R.dimen.space_small_s)
                    val spaceSmallM = resources.getDimensionPixelSize(R.dimen.space_small_m)
                    val spaceMediumM = resources.getDimensionPixelSize(R.dimen.space_medium_m)
                    // The left column gets a medium gap on its left, the right column a medium gap
                    // on its right, and the middle column small gaps on both sides. With one-span
                    // items, position 4 has span index 1 and takes the small gaps.
                    if (layoutManager.spanSizeLookup?.getSpanIndex(position, 3) == 0) {
                        outRect.left = spaceMediumM
                    } else if (layoutManager.spanSizeLookup?.getSpanIndex(position, 3) == 2) {
                        outRect.right = spaceMediumM
                    } else {
                        outRect.left = spaceSmallM
                        outRect.right = spaceSmallM
                    }
                    outRect.top = spaceSmallS
                    outRect.bottom = spaceSmallS
                }
            }

            // Only the offsets are used, no divider is drawn
            override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            }
        })
        // The adapter is attached after the layout manager and decoration, so the first layout
        // already uses the grid spacing.
        findViewCached<RecyclerView>(R.id.rv_timetable)!!.adapter = timetableAdapter

        // The label shows today with the month written out. The click listener below receives 0 as
        // its second argument.
        findViewCached<TextView>(R.id.tv_selected_time)!!.text = longDateFormat.format(Date()).toString()
        findViewCached<TextView>(R.id.tv_selected_time)!!.setOnClickListener(BoatOrderClickListener(this, 0))
        findViewCached<TextView>(R.id.l_passenger)!!.setOnTouchListener(ViewTouchListener(this, 0))
        findViewCached<FloatingActionButton>(R.id.btn_back)!!.setOnClickListener(BoatOrderClickListener(this, 1))

        // Shows the starting count. Minus starts disabled while the count is 1, and plus is
        // enabled later by showCostData.
        findViewCached<LinearLayout>(R.id.layout_count)!!.findViewById<TextView>(R.id.tv_count).text = passengerCount.toString()
        findViewCached<LinearLayout>(R.id.layout_count)!!.findViewById<ImageButton>(R.id.btn_minus).isEnabled = false
        findViewCached<LinearLayout>(R.id.layout_count)!!.findViewById<ImageButton>(R.id.btn_minus).setOnClickListener(BoatOrderClickListener(this, 2))
        findViewCached<LinearLayout>(R.id.layout_count)!!.findViewById<ImageButton>(R.id.btn_plus).setOnClickListener(BoatOrderClickListener(this, 3))

        // The action button shows the checkout text with every compound drawable cleared. It stays
        // disabled until showAddressList finds more than one address.
        findViewCached<AppCompatTextView>(R.id.tv_button_text)!!.text = getString(R.string.button_checkout)
        findViewCached<AppCompatTextView>(R.id.tv_button_text)!!.setCompoundDrawables(null, null, null, null)
        findViewCached<CardView>(R.id.action_button)!!.setOnClickListener(BoatOrderClickListener(this, 4))

        val orderPresenter = presenter
        val id = boatId
        val date = selectedDate
        // The presenter state is filled synchronously before any loading. The !! on the last order
        // and on the tariff throw NullPointerException if the repositories have none.
        orderPresenter.profile = orderPresenter.profileRepository.profile
        orderPresenter.order = orderPresenter.orderRepository.getLastOrder()!!
        val tariff = orderPresenter.tenantRepository.getTariff(orderPresenter.order.tariffId)!!
        // The options are attached to the tariff before it is stored, so the presenter sees the
        // tariff together with its options.
        tariff.options = orderPresenter.tenantRepository.getTariffOptions(orderPresenter.order.tariffId)
        orderPresenter.tariff = tariff
        orderPresenter.selectedOption = orderPresenter.orderRepository.getWorker(orderPresenter.order.id)
        val viewState = orderPresenter.viewState
        val profile = orderPresenter.selectedOption
        // No stored worker for the order means the order is for the user, so isOrderForSelf is
        // true.
        viewState.showPassenger(profile == null, profile)
        orderPresenter.loadAddresses()
        orderPresenter.loadBoat(id, date)
    }

    /**
     * Opens the autocomplete dialog only when no earlier one is showing. It reads the first
     * address, so the presenter's list must not be empty. pointIndex and label go to the dialog
     * through its arguments.
     */
    fun showAddressPicker(label: String, pointIndex: Int) {
        if (AlertHelper.isNotShowing(addressPickerDialog)) {
            val origin = presenter.addressList[0]
            val args = Bundle()
            args.putInt("point_num_key", pointIndex)
            args.putString("point_label", label)
            args.putBoolean("show_current_location", false)
            args.putBoolean("show_map_selection", true)

            // The user's coordinates are passed only for a complete origin, with null latitude or
            // longitude replaced by "0.0".
            if (!origin.isIncomplete()) args.putStringArrayList("user_coords", arrayListOf(origin.lat ?: "0.0", origin.lon ?: "0.0"))

            val dialog = AutocompleteDialog.newInstance(args, object : AutocompleteDialog.AddressSelectionListener {
                // Index 0 replaces the origin. Any other index replaces the second address, or
                // appends one when only the origin exists. For example, [A] with index 1 becomes
                // [A, B], and [A, B, C] with index 2 becomes [A, new, C]. The update runs on the
                // IO dispatcher in the presenter's scope.
                override fun onAddressSelected(address: Address, addressIndex: Int) {
                    val addresses = presenter.addressList.toMutableList()
                    if (address.apt != "SELECT_ON_THE_MAP") {
                        if (addressIndex == 0) addresses[0] = address else if (addresses.size <= 1) addresses.add(address) else addresses[1] = address
                        val orderPresenter = presenter
                        orderPresenter.presenterScope.launch(Dispatchers.IO) {
                            updateAddresses(orderPresenter, addresses)
                        }
                    } else {
                        // The "SELECT_ON_THE_MAP" marker hands the choice to MapActivity with the
                        // order id and point index. onActivityResult reloads the addresses for
                        // this request code.
                        this@BoatsOrderActivity.startActivityForResult(
                            Intent(this@BoatsOrderActivity, MapActivity::class.java)
                                .putExtra("point_order_id", presenter.order.id)
                                .putExtra("point_num_key", addressIndex),
                            2461
                        )
                    }
                }

                override fun onDismissed() {
                }

            })
            addressPickerDialog = dialog

            AlertHelper.showDialog(dialog, supportFragmentManager)
        }
    }

    override fun showTimetableList(timetableList: List<TimetableListItem>) {
        // The adapter receives its own mutable list built from the presenter's list.
        timetableAdapter?.submitItems(timetableList.toMutableList())
    }

    /**
     * Reads addressList[0] throughout, so the list must have at least one element.
     */
    override fun showAddressList(addressList: List<Address>) {

        hasMultipleAddresses = addressList.size > 1
        findViewCached<CardView>(R.id.action_button)!!.isEnabled = this.hasMultipleAddresses

        // The floor text is used alone for a "FAKE" apartment or when it already contains the
        // entrance. An empty entrance is contained in any string, so it also yields the floor
        // alone. Otherwise the result is the floor followed by ", " and the entrance.
        val addrFloorEntrance = if (addressList[0].apt == "FAKE" || addressList[0].floor.contains(addressList[0].entrance, false)) {
            addressList[0].floor
        } else {
            addressList[0].floor + ", " + addressList[0].entrance
        }

        // A real non-primary address shows two colored lines: the floor and entrance in the
        // primary color, then the notes in the secondary color. Otherwise only the first line is
        // shown, with a trailing newline.
        if (addressList[0].apt != "FAKE" && !addressList[0].isPrimary) {
            val spannableAddrString =
                SpannableString("$addrFloorEntrance\n${addressList[0].notes}")
            spannableAddrString.setSpan(
                ForegroundColorSpan(
                    getPrimaryColor()
                ), 0, addrFloorEntrance.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannableAddrString.setSpan(
                ForegroundColorSpan(
                    getSecondaryColor()
                ), addrFloorEntrance.length, spannableAddrString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            findViewCached<TextView>(R.id.tv_search_address)!!.text = spannableAddrString
        }
        else
            findViewCached<TextView>(R.id.tv_search_address)!!.text = "$addrFloorEntrance\n"

        // Both click listeners receive the same list, with 0 for the origin and 1 for the
        // destination row.
        findViewCached<TextView>(R.id.tv_search_address)!!.setOnClickListener(AddressClickListener(this, addressList, 0))

        findViewCached<TextView>(R.id.tv_add_address)!!.setOnClickListener(AddressClickListener(this, addressList, 1))

        val tariff = presenter.tariff
        findViewCached<ImageView>(R.id.ic_add_address)!!.visibility = View.GONE
        // A "one_only" stops tariff that is not a taxi hides the destination row. In that case the
        // add icon is also made invisible instead of staying gone.
        findViewCached<View>(R.id.vertical_view)!!.visibility = if (tariff.stops == "one_only" && !tariff.isTaxi) View.GONE else View.VISIBLE
        findViewCached<TextView>(R.id.tv_add_address)!!.visibility = if (tariff.stops == "one_only" && !tariff.isTaxi) View.GONE else View.VISIBLE
        findViewCached<ImageView>(R.id.ic_last_address)!!.visibility = if (tariff.stops == "one_only" && !tariff.isTaxi) View.GONE else View.VISIBLE
        if (tariff.stops == "one_only" && !tariff.isTaxi) {
            ViewHelpers.setInvisible(findViewCached<ImageView>(R.id.ic_add_address)!!)
        }
        else {
            // One address shows the destination prompt, two show the second address styled like
            // the first, and more show a plural stop count.
            when (addressList.size) {
                1 -> {
                    findViewCached<TextView>(R.id.tv_add_address)!!.text = "${getString(R.string.specify_destination_address)}\n"
                }
                2 -> {
                    val addrFloorEntrance1 = if (!addressList[1].floor.contains(addressList[1].entrance, false)) {
                        addressList[1].floor + ", " + addressList[1].entrance
                    } else addressList[1].floor
                    val notes = addressList[1].notes

                    val spannableAddrString =
                        SpannableString("$addrFloorEntrance1\n$notes")
                    spannableAddrString.setSpan(
                        ForegroundColorSpan(
                            getPrimaryColor()
                        ),
                        0,
                        addrFloorEntrance1.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    spannableAddrString.setSpan(
                        ForegroundColorSpan(
                            getSecondaryColor()
                        ), addrFloorEntrance1.length, spannableAddrString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )

                    findViewCached<TextView>(R.id.tv_add_address)!!.text = spannableAddrString

                    // The listener runs after layout, when lineCount is known. It removes itself
                    // first, so setting new text inside does not run it again.
                    findViewCached<TextView>(R.id.tv_add_address)!!.viewTreeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            findViewCached<TextView>(R.id.tv_add_address)!!.viewTreeObserver.removeOnGlobalLayoutListener(
                                this
                            )
                            // Shortens the first line so the address keeps to two lines
                            if (findViewCached<TextView>(R.id.tv_add_address)!!.lineCount > 2) {
                                // getLineEnd(0) is the offset just past the first line. The
                                // substring drops that line's last character, then 4 more, and
                                // appends "...". For example, a line ending at 30 keeps 25
                                // characters.
                                val lineEnd = findViewCached<TextView>(R.id.tv_add_address)!!.layout.getLineEnd(0)
                                val firstLine = findViewCached<TextView>(R.id.tv_add_address)!!.text.subSequence(0, lineEnd - 1).toString()
                                val cutString = "${
                                    firstLine.subSequence(
                                        0,
                                        firstLine.length - 4
                                    )
                                }..."

                                // The spans are rebuilt for the shortened string, so the notes
                                // keep the secondary color.
                                val ss = SpannableString("$cutString\n$notes")

                                ss.setSpan(
                                        ForegroundColorSpan(
                                            getPrimaryColor()
                                        ),
                                        0,
                                        cutString.length,
                                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                                    )
                                ss.setSpan(
                                        ForegroundColorSpan(
                                            getSecondaryColor()
                                        ), cutString.length, ss.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                                    )

                                findViewCached<TextView>(R.id.tv_add_address)!!.text = ss

                            }

                        }
                    })

                }
                else -> {

                    val pluralStops =
                        resources.getQuantityString(
                            R.plurals.stops,
                            addressList.lastIndex,
                            addressList.lastIndex
                        )

                    findViewCached<TextView>(R.id.tv_add_address)!!.text = "$pluralStops\n"
                }
            }
        }

    }

    /**
     * Plus is enabled only while the count is below the boat capacity. For example, capacity 6
     * with 6 passengers disables it. A null result leaves every cost text as it was.
     */
    override fun showCostData(result: DetailCostInfo?) {
        findViewCached<LinearLayout>(R.id.layout_count)!!.findViewById<ImageButton>(R.id.btn_plus).isEnabled =
            passengerCount < presenter.boat.capacity

        if (result != null) {
            val currency = CurrencyHelper.getCurrency(this@BoatsOrderActivity, result.currency)
            val rent: BoatRent? = result.rent
            if (rent != null) {
                // A missing or non-numeric cost formats as 0.0 instead of failing.
                val rentCost = PriceFormatter.formatPrice(rent.cost?.toDoubleOrNull() ?: 0.0)
                // Only the "per_hour" rent type adds the fixed suffix. Every other type adds an
                // empty string.
                val boatType = if (rent.type == "per_hour") "за 1 час" else ""
                findViewCached<TextView>(R.id.tv_rent_value)!!.text = getString(R.string.activity_boat_order_rent_cost_value, rentCost, currency, boatType)
            }
            // A null summaryTime formats as a zero duration.
            val walkTime = DateUtils2.formatDuration(this, result.summaryTime?.toInt() ?: 0)
            findViewCached<TextView>(R.id.tv_walking_time)!!.text = walkTime
            findViewCached<TextView>(R.id.tv_total_value)!!.text = "${PriceFormatter.formatPrice(result.summaryCost?.toDoubleOrNull() ?: 0.0)} $currency"
            val dock: DockPriceResult? = result.dock
            // The dock row is filled only when the result carries a dock.
            if (dock != null) {
                findViewCached<TextView>(R.id.tv_dock_name)!!.text = dock.name
                val dockCost = PriceFormatter.formatPrice(dock.cost?.toDoubleOrNull() ?: 0.0)
                findViewCached<TextView>(R.id.tv_dock_cost)!!.text = getString(R.string.activity_boat_order_dock_cost_value, dockCost, currency)
            }

        }

    }

    /**
     * Only stores the flag. No view is changed here.
     */
    override fun showPassenger(isOrderForSelf: Boolean, selectedPassenger: Passenger?) {
        this.orderForSelf = isOrderForSelf
    }

    /**
     * Stays true until a passenger is picked in showPassengerPicker.
     */
    var orderForSelf = true

    /**
     * Opens the passenger dialog only when none is showing. The current option is passed so the
     * dialog can start from it.
     */
    fun showPassengerPicker() {
        if (AlertHelper.isNotShowing(passengerDialog)) {
            val dialog = PassengerDialogFragment(presenter.order.id, presenter.selectedOption, object : PassengerDialogFragment.PassengerSelectListener {
                override fun onPassengerPicked(passenger: Passenger) {
                    // The choice goes to the presenter first. The label then shows the "for other
                    // client" line in the primary color and the full name in the secondary color,
                    // with a close icon at the end.
                    presenter.selectOption(passenger)
                    this@BoatsOrderActivity.orderForSelf = false
                    findViewCached<TextView>(R.id.l_passenger)!!.text = AlertHelper.fromHtml("<font color='${getPrimaryColor()}'>${getString(R.string.order_for_other_client)} </font><br><font color='${getSecondaryColor()}'>${passenger!!.name + " " + passenger.lastName}</font>")
                    findViewCached<TextView>(R.id.l_passenger)!!.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ViewHelpers.getDrawableCompat(this@BoatsOrderActivity, R.drawable.close_gray), null)
                }

            })
            passengerDialog = dialog

            AlertHelper.showDialog(dialog, supportFragmentManager)
        }
    }

    /**
     * Content and Success (the loaded boat) hide the overlay. Error keeps the layout visible, shows
     * the message and puts the overlay in the "HIDDEN" state. Any other state hides the layout
     * behind the overlay, and Warning also shows its message there.
     */
    override fun showScreenState(screenState: ScreenState) {
        val isContent = screenState is ScreenState.Content || screenState is ScreenState.Success
        findViewCached<View>(R.id.fullscreen_dialog)!!.visibility = if (!isContent) View.VISIBLE else View.GONE
        findViewCached<View>(R.id.layout_order)!!.visibility =
            if (!isContent && screenState !is ScreenState.Error) View.GONE else View.VISIBLE
        if (screenState is ScreenState.Warning) {
            AlertHelper.showState(findViewCached<View>(R.id.fullscreen_dialog)!!, "WARNING", null, screenState.message)
        }
        if (screenState is ScreenState.Error) {
            AlertHelper.showMessage(screenState.message, this)
            AlertHelper.showState(findViewCached<View>(R.id.fullscreen_dialog)!!, "HIDDEN", null, null)
        }
    }

    override fun showNetworkError(listener: RetryListener) {
        val currentDialog = errorDialog
        var canShow = true
        if (currentDialog != null) {
            val dialog = currentDialog.dialog
            // An existing dialog blocks a new one when it is added and its dialog is either
            // showing or not created yet.
            if ((dialog == null || dialog.isShowing) && currentDialog.isAdded) {
                canShow = false
            }
        }
        if (canShow) {
            val message = getString(R.string.error_connecting_internet)
            val repeatText = getString(R.string.button_repeat)
            val settingsText = getString(R.string.button_to_settings)
            val dialogListener = object : PermissionRequiredDialog.Listener {
                override fun onRightClick() {
                    errorDialog?.dialog?.dismiss()
                    // On API 29 and above, the connectivity panel opens for a result handled in
                    // onActivityResult. Older versions open roaming settings, which return no
                    // result, so the content state is restored at once.
                    if (Build.VERSION.SDK_INT >= 29) {
                        startActivityForResult(Intent("android.settings.panel.action.INTERNET_CONNECTIVITY"), 5251)
                    } else {
                        startActivity(Intent("android.settings.DATA_ROAMING_SETTINGS"))
                        showScreenState(ScreenState.Content())
                    }
                }

                override fun onLeftClick() {
                    // Retry dismisses the dialog and hands control back to the listener the
                    // presenter supplied.
                    errorDialog?.dialog?.dismiss()
                    listener.onRetry()
                }
            }
            val createdDialog = PermissionRequiredDialog(message, repeatText, settingsText, dialogListener)
            errorDialog = createdDialog
            // The dialog cannot be cancelled, so the user must choose retry or settings.
            createdDialog.isCancelable = false
            val shownDialog = errorDialog
            if (shownDialog != null) {
                val fragmentManager = supportFragmentManager
                // An already added dialog is removed and re-shown in one transaction. Otherwise
                // showNow adds it synchronously.
                if (shownDialog.isAdded) {
                    val transaction = fragmentManager.beginTransaction()
                    transaction.remove(shownDialog)
                    shownDialog.show(transaction, shownDialog.tag)
                } else {
                    shownDialog.showNow(fragmentManager, shownDialog.tag)
                }
            }
        }
    }

    override fun showOrderCreationWarning() {
        // The overlay is cleared before the warning dialog appears over the content.
        showScreenState(ScreenState.Content())
        val dialog = OrderResultDialog()
        val fragmentManager = supportFragmentManager
        if (dialog.isAdded) {
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(dialog)
            dialog.show(transaction, dialog.tag)
        } else {
            dialog.showNow(fragmentManager, dialog.tag)
        }
    }

    /**
     * Enabling cancels any pending task and posts a new one at once. Each run submits the order
     * number and type, with "BOAT" when the type is null, to the repository with an
     * OrderStatusCallback, then reposts the runnable passed to the block after 5000 ms.
     */
    override fun initCheckingOrderInfo(enabled: Boolean, shouldNotify: Boolean) {
        if (enabled) {
            val runnable = refreshRunnable
            if (runnable != null) {
                mainHandler?.removeCallbacks(runnable)
            }
            // Requests the order status now and then every 5 seconds
            val task = BlockRunnable {
                val orderPresenter = presenter
                orderPresenter.orderRepository.submitOrder(
                    orderPresenter.profile,
                    false, false,
                    orderPresenter.order.number,
                    orderPresenter.order.type ?: "BOAT",
                    OrderStatusCallback(orderPresenter)
                )
                mainHandler?.postDelayed(it, 5000L)
            }
            // mainHandler is assigned after post. When called on the main thread, the first run
            // happens after this method returns, so it reposts through the new handler.
            val handler = Handler(Looper.getMainLooper())
            handler.post(task)
            mainHandler = handler
            refreshRunnable = task
        } else {
            // Disabling removes pending posts but keeps both fields. So every later disable with
            // shouldNotify still opens the order details.
            val handler = mainHandler
            if (handler != null || refreshRunnable != null) {
                val runnable = refreshRunnable
                if (runnable != null && handler != null) {
                    handler.removeCallbacks(runnable)
                }
                if (shouldNotify) {
                    presenter.showOrderDetails()
                }
            }
        }
    }

    /**
     * Fills the header. The pager uses presenter.photos and is set only when there is more than
     * one photo. The tag row is cleared and rebuilt on every call.
     */
    override fun showHeader(
        boatName: String,
        description: String,
        dockName: String,
        tagList: List<String>,
        photo: List<String>,
        status: String,
        isFavorite: Boolean
    ) {
        findViewCached<TextView>(R.id.tv_base_berth)!!.text = dockName
        findViewCached<TextView>(R.id.tv_boat_name)!!.text = boatName
        // The description block stays hidden for an empty description. The read-more listener is
        // attached in either case.
        if (description.isNotEmpty()) {
            ViewHelpers.show(findViewCached<TextView>(R.id.tv_description)!!)
            ViewHelpers.show(findViewCached<TextView>(R.id.tv_description_title)!!)
            ViewHelpers.show(findViewCached<TextView>(R.id.tv_complete_description)!!)
            findViewCached<TextView>(R.id.tv_description)!!.text = description
        }
        findViewCached<TextView>(R.id.tv_complete_description)!!.setOnClickListener(DescriptionClickListener(this, description, 0))
        if (presenter.photos.size > 1) {
            val uris = presenter.photos.map { Uri.parse(it) }
            imagePagerAdapter = ProductImagePagerAdapter(this, uris, false, false)
            findViewCached<ViewPager>(R.id.image_pager)!!.adapter = imagePagerAdapter
            findViewCached<CircleIndicator>(R.id.indicator)!!.setViewPager(findViewCached<ViewPager>(R.id.image_pager)!!)
        }
        findViewCached<FlexboxLayout>(R.id.flex_tags)!!.removeAllViews()
        if (tagList.isNotEmpty()) {
            val tagViews = ArrayList<TextView>()
            for (tag in tagList) {
                val view = TextView(this)
                view.text = tag
                view.setTextColor(ViewHelpers.getColorFromAttr(this, R.attr.content_stroke))
                findViewCached<FlexboxLayout>(R.id.flex_tags)!!.addView(view)
                tagViews.add(view)
            }
            // After layout, each line after the first is checked. A separator view that begins a
            // line is removed.
            findViewCached<FlexboxLayout>(R.id.flex_tags)!!.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    findViewCached<FlexboxLayout>(R.id.flex_tags)!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Separators that would start a new line are removed, a trailing one is blanked
                    val lineCount = findViewCached<FlexboxLayout>(R.id.flex_tags)!!.flexLines.size
                    var removed = 0
                    for (line in 1 until lineCount) {
                        // Each removal shifts the later children left, so flex line start indexes
                        // are reduced by the count removed so far.
                        val index = findViewCached<FlexboxLayout>(R.id.flex_tags)!!.flexLines[line].firstIndex - removed
                        val view = tagViews[index]
                        if (view.text == "  \u2022  ") {
                            tagViews.removeAt(index)
                            findViewCached<FlexboxLayout>(R.id.flex_tags)!!.removeView(view)
                            removed++
                        }
                    }
                    val group: ViewGroup = findViewCached<FlexboxLayout>(R.id.flex_tags)!!
                    // The last child sits at tagList.size - 1 - removed. For example, five tags
                    // with one separator removed give index 3. A separator left at the end has its
                    // text cleared.
                    val lastView = group[tagList.size - 1 - removed] as TextView
                    if (lastView.text == "  \u2022  ") {
                        lastView.text = ""
                    }
                }
            })
        }
    }

    override fun showCaptain(name: String, rating: Float, rateCount: String, photo: String) {
        // Reveals the captain block, then fills the name, rating and count, and loads the photo as
        // a circle into the avatar.
        ViewHelpers.show(findViewCached<View>(R.id.placeholder_driver_with_options)!!)
        findViewCached<TextView>(R.id.tv_driver_name)!!.text = name
        findViewCached<RatingBar>(R.id.rb_rating)!!.rating = rating
        findViewCached<TextView>(R.id.tv_rating_count)!!.text = rateCount
        PriceFormatter.with(this).load(Uri.parse(photo)).circleCrop().into(findViewCached<AspectRatioImageView>(R.id.iv_avatar)!!)
    }

    override fun startTracking(orderId: String, orderNumber: String, orderType: String, orderStatus: String) {
        // Tracking opens in a new task with back actions allowed, carrying the order id, type and
        // number. The slide-up animation replaces the default transition.
        val intent = Intent(this, TrackingActivity::class.java)
        intent.putExtra("arg_allow_back_action", true)
            .putExtra("arg_allow_back_action", true)
            .putExtra("arg_is_back_to_main", true)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("arg_order_id", orderId).putExtra("arg_order_type", orderType).putExtra("arg_order_number", orderNumber)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)

    }

    /**
     * Views are looked up once and then served from viewCache. An id not found is not cached and
     * is searched again on every call. The unchecked cast throws ClassCastException at the caller
     * when T does not match the view.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T? {
        val cache = viewCache
        var view = cache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                cache[id] = view
            }
        }
        return view as T?
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 2461 is the MapActivity started from the address picker. On return the
        // presenter reloads the addresses.
        if (requestCode == 2461) {
            presenter.loadAddresses()
        }
        // 5251 is the connectivity panel. On return the screen goes back to its content state.
        if (requestCode == 5251) {
            showScreenState(ScreenState.Content())
        }
        // Back from the login screen signed in: the booking goes on with the new profile.
        if (requestCode == 2320 && resultCode == RESULT_OK) {
            presenter.profile = presenter.profileRepository.profile
        }
    }

    /**
     * Removes the pending status poll so it does not keep reposting after the screen is destroyed.
     */
    override fun onDestroy() {
        val runnable = refreshRunnable
        if (runnable != null) {
            mainHandler?.removeCallbacks(runnable)
        }
        super.onDestroy()
    }

    companion object {
        /** The delegated presenter property, as the Java listeners read it before using the activity. */
        @JvmField
        val presenterProperties: Array<kotlin.reflect.KProperty<Any?>> = arrayOf(BoatsOrderActivity::presenter)
    }
}
