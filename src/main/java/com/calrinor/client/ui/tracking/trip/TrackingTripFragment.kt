/*
 * Shows one tracked trip as a bottom sheet over a map, filled from data that its Moxy presenter
 * delivers. showTripInfo(TripInfoResult) maps the raw result and sends it back through the
 * presenter's view state as calls to showTripInfo, showAddressList, showWorker and showRouteLine,
 * in that order. Those calls fill the sheet with addresses, status steps, driver, car and payment,
 * and draw markers, route and car on the map fragment. They also store trip, driverPhone and
 * clientLocation, which showWorker and the click listeners read later. onStart and onStop switch
 * the activity's order checking on and off.
 */
package com.calrinor.client.ui.tracking.trip

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.address.BaseAddress
import app.model3.City
import viewutil.DebouncedClickListener as SafeClickListener
import com.calrinor.client.R
import com.calrinor.client.data.network.response.order.OrderInfo
import com.calrinor.client.data.network.response.trip.ClientInfo
import com.calrinor.client.data.network.response.trip.TripInfoResult
import com.calrinor.client.data.network.response.trip.TripOptionsItem
import com.calrinor.client.data.network.response.trip.Worker
import com.calrinor.client.ui.tracking.TrackingActivity
import com.calrinor.client.ui.view.behavior.LockableBottomSheetBehavior
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import util.ViewUtils
import app.model.Car as CarPosition
import app.model.RouteLinePoint as LatLngPoint
import extensions.ViewExt
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TreeMap
import localization.LocaleHelper
import app.map.tiles.AnchorMode
import app.map.tiles.GoogleMapView as MapController
import app.map.tiles.MapLayerManager
import app.dispatch.ActionRunnable
import app.ui.sheet.ClickHandler
import app.model.trip.Trip
import app.model.trip.TripPoint
import app.model.trip.SegmentModel as TripSegment
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.getKoin
import permissions.PermissionUtils
import status.TripStatuses
import util.TimeUtils as Strings
import app.tracking.TrackingQuietCallback as CancelTripCallback
import app.tracking.TrackingView as TripInfoListener
import app.tracking.trip.TrackingTripView

/**
 * Most map and tracking callbacks from the implemented interfaces are left empty; only the trip
 * view methods and lifecycle hooks do work.
 */
class TrackingTripFragment : MvpAppCompatFragment(R.layout.fragment_tracking_trip),
    MapLayerManager.MapCallback, TrackingTripView, TripInfoListener {
    /**
     * Calls findViewById on the root view each time and stores nothing, so it throws before
     * onViewCreated or after the view is destroyed.
     */
    fun findCachedView(id: Int): View = requireView().findViewById(id)

    /**
     * Null when the argument is missing; it then selects the non-tracking branches in
     * showAddressList, showTripInfo and onViewCreated only where those branches test for null.
     */
    private val tripStatusIdLazy by lazy { arguments?.getString("arg_trip_status_id") }
    private val acceptIconLazy by lazy { ViewExt.drawableCompat(requireActivity(), R.drawable.selector_status_accept) }
    private val cancelledIconLazy by lazy { ViewExt.drawableCompat(requireActivity(), R.drawable.selector_status_cancelled) }
    private val strokeColorLazy by lazy { ViewExt.colorFromAttr(requireActivity(), R.attr.content_stroke2) }
    private val textColorLazy by lazy { ViewExt.colorFromAttr(requireActivity(), R.attr.content_text) }
    /**
     * The Cyrillic letter in the pattern is copied as literal text, because SimpleDateFormat
     * treats only ASCII letters as pattern letters.
     */
    private val departureFormatLazy by lazy {
        val locale = LocaleHelper.getLocale(requireActivity())
        SimpleDateFormat("dd MMMM в HH:mm", locale)
    }
    private val timeFormatLazy by lazy {
        val locale = LocaleHelper.getLocale(requireActivity())
        SimpleDateFormat("HH:mm", locale)
    }

    /**
     * Used for passenger departures that are not today; the HH:mm format is used when they are
     * today.
     */
    private val dateTimeFormatLazy by lazy {
        val locale = LocaleHelper.getLocale(requireActivity())
        SimpleDateFormat("dd MMMM, HH:mm", locale)
    }

    /**
     * Throws IllegalArgumentException on first access when arg_order_id is absent; the cancel
     * listener and onViewCreated both read it.
     */
    private val orderIdLazy by lazy {
        arguments?.getString("arg_order_id") ?: throw IllegalArgumentException(
            "Unknown argument 'arg_order_id'"
        )
    }
    /**
     * Moxy creates the presenter once and keeps it across configuration changes; Koin supplies the
     * instance.
     */
    val presenter by moxyPresenter {
        getKoin().get<TrackingTripPresenter>()
    }
    /**
     * Set by showTripInfo and read by showWorker to decide whether the call button is visible.
     */
    private var trip: Trip? = null
    /**
     * Null until showWorker runs with a worker that has a phone; DialClickListener does nothing
     * while it is null.
     */
    private var driverPhone: String? = null
    /**
     * Lets showTripInfo reset map visibility only when the status changes, not on every refresh of
     * the same status.
     */
    private var lastTripStatus: String? = null
    /**
     * Written by showLocation and read by LocateClickListener to move the camera back to the
     * client.
     */
    private var clientLocation: LatLng? = null
    /**
     * Each use casts it to MapController?, so a null fragment skips the map call, but a fragment
     * of any other type throws ClassCastException.
     */
    @JvmField var mapFragment: Fragment? = null
    @JvmField var bottomSheetBehavior: LockableBottomSheetBehavior<FrameLayout>? = null

    fun tripStatusId(): String? = tripStatusIdLazy

    /**
     * A true argument hides the map view, locks the sheet and expands it fully; false shows the
     * map and unlocks the sheet without changing its state.
     */
    fun onMapVisible(isVisible: Boolean) {
        requireView().findViewById<View>(R.id.map_view).let {
            when (isVisible) {
                false -> it.visibility = View.VISIBLE
                true -> it.visibility = View.GONE
            }
        }
        bottomSheetBehavior?.locked = isVisible
        if (isVisible) bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    /**
     * Redraws the map markers and zooms to fit them, then rebuilds the address list from scratch,
     * so repeated calls do not duplicate rows.
     */
    override fun showAddressList(
        addressList: List<TripPoint>,
        pointList: List<BaseAddress>,
        startPointId: String,
        endPointId: String,
        statusId: String,
    ) {
        (mapFragment as MapController?)?.drawMarkers(pointList)
        (mapFragment as MapController?)?.zoomToFit()
        // Clears the rows from the previous call before new ones are inflated.
        requireView().findViewById<LinearLayout>(R.id.ll_addresses).removeAllViews()
        addressList.forEachIndexed { i, it ->
            val pointView = layoutInflater.inflate(
                R.layout.item_point,
                requireView().findViewById<LinearLayout>(R.id.ll_addresses),
                false
            )
            // Only the points whose ids equal startPointId or endPointId get the accent marker;
            // all other stops are grey.
            val marker =
                if (addressList[i].pointId == startPointId || addressList[i].pointId == endPointId) R.drawable.point_accent_filled else R.drawable.point_gray_filled
            pointView.findViewById<ImageView>(R.id.address_image)
                .setImageDrawable(ContextCompat.getDrawable(requireActivity(), marker))
            pointView.findViewById<TextView>(R.id.address_label).text =
                ViewExt.formatAddress(requireActivity(), addressList[i])

            ViewExt.show(pointView.findViewById<TextView>(R.id.tv_comment))
            // Every point except the last shows its departure time and the last shows its arrival
            // time; for three points, rows 1 and 2 show departure and row 3 shows arrival.
            if (i < addressList.size - 1) {
                // A time of zero means no time is set, so the caption is hidden instead of showing
                // a formatted zero.
                if (addressList[i].departureTime != 0L) {
                    pointView.findViewById<TextView>(R.id.tv_comment).text =
                        getString(
                            R.string.trip_departure_time,
                            departureFormatLazy.format(Date(addressList[i].departureTime * 1000))
                        )
                } else {
                    ViewExt.hide(pointView.findViewById<TextView>(R.id.tv_comment))
                }

            } else {
                if (addressList[i].arrivalTime != 0L)
                    pointView.findViewById<TextView>(R.id.tv_comment).text =
                        getString(
                            R.string.trip_arrival_time,
                            departureFormatLazy.format(Date(addressList[i].arrivalTime * 1000))
                        )
                else ViewExt.hide(pointView.findViewById<TextView>(R.id.tv_comment))

            }
            // Inflating with attachToRoot false and adding at childCount appends the rows in list
            // order.
            requireView().findViewById<LinearLayout>(R.id.ll_addresses).addView(
                pointView,
                requireView().findViewById<LinearLayout>(R.id.ll_addresses).childCount
            )
        }

        // Tracking statuses get the fixed trip title; otherwise the point titles are joined, so
        // "A", "B" and "C" become "A - B - C".
        val title =
            if (TripStatuses.TRACKING.contains(tripStatusId())) getString(R.string.trip_title)
            else addressList.joinToString(" - ") { it.title }

        requireView().findViewById<TextView>(R.id.tv_title).text = title

    }

    /**
     * Only the LatLng list is drawn. The drawing is moved onto the UI thread, and nothing is drawn
     * when the fragment has no activity.
     */
    override fun showRouteLine(route: Pair<List<LatLngPoint>, List<LatLng>>) {
        activity?.runOnUiThread {
            (mapFragment as MapController?)?.drawPolyline(route.second)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showWorker(worker: Worker?) {
        // A missing worker clears the name instead of leaving the previous driver's name.
        requireView().findViewById<TextView>(R.id.tv_driver_name).text = worker?.getName() ?: ""

        if (worker?.getAverageRating() == null)
            requireView().findViewById<TextView>(R.id.tv_driver_rating).visibility =
                View.INVISIBLE
        else requireView().findViewById<TextView>(R.id.tv_driver_rating).text =
            worker.getAverageRating().toDouble().toString()



        // The let returns true when any of lat, lon or degree is null. Comparing with == false
        // also rejects a null worker or geo, because null is not false, so the car is drawn only
        // when all three values are present.
        if (worker?.getGeo()?.let { it.getLat() == null || it.getLon() == null || it.getDegree() == null } == false) {
            (mapFragment as MapController?)?.showCar(
                CarPosition(
                    worker.getGeo().getLat()!!.toDouble(), worker.getGeo().getLon()!!.toDouble(), worker.getGeo().getDegree()!!.toFloat()
                )
            )
        }

        // Reads the trip stored by showTripInfo; in the flow from showTripInfo(TripInfoResult),
        // trip info is sent before the worker, so the current status is used.
        trip?.run {
            requireView().findViewById<ImageView>(R.id.iv_call).visibility =
                if (statusId == "37" || statusId == "120")
                    View.GONE
                else
                    View.VISIBLE
        }
        // Overwritten on every call, so a worker without a phone clears the number used by the
        // dial button.
        driverPhone = worker?.getPhone()
    }


    /**
     * Renders a mapped trip; it stores the trip first so that showWorker can read its status
     * afterwards.
     */
    override fun showTripInfo(trip: Trip, info: ClientInfo?, tariffName: String?, optionList: List<TripOptionsItem>) {
        this.trip = trip
        val activity = requireActivity() as TrackingActivity
        // Map visibility is recomputed only on a status change, so a user's map or sheet state
        // survives periodic refreshes of the same status.
        when (trip.statusId != lastTripStatus) {
            true -> {
                lastTripStatus = trip.statusId
                // Status "37" always hides the map; otherwise the map stays visible only for trips
                // opened with a tracking status id.
                onMapVisible(if (trip.statusId == "37") true else !TripStatuses.TRACKING.contains(tripStatusId()))
            }
            false -> {
            }
        }
        // Each branch enables exactly one of the three step buttons in the activity's layout and
        // gives only that step's label the content_text colour; the other two labels get the
        // stroke colour.
        when (trip.statusId) {
            "36" -> {
                with(activity) {
                    findViewById<View>(R.id.tv_order_title).visibility = View.VISIBLE
                    findViewById<ImageButton>(R.id.img_left).isEnabled = false
                    findViewById<ImageButton>(R.id.img_center).isEnabled = true
                    findViewById<ImageButton>(R.id.img_right).isEnabled = false
                    findViewById<ImageButton>(R.id.img_left).setImageDrawable(ViewExt.drawableCompat(this, R.drawable.selector_status_accept))
                    findViewById<ImageButton>(R.id.img_center).setImageDrawable(ViewExt.drawableCompat(this, R.drawable.selector_status_accept))
                    findViewById<ImageButton>(R.id.img_right).setImageDrawable(ViewExt.drawableCompat(this, R.drawable.selector_status_cancelled))
                    findViewById<TextView>(R.id.status_left).setTextColor(strokeColorLazy)
                    findViewById<TextView>(R.id.status_center).setTextColor(textColorLazy)
                    findViewById<TextView>(R.id.status_right).setTextColor(strokeColorLazy)

                }
            }
            "37" -> {
                with(activity) {
                    findViewById<View>(R.id.tv_order_title).visibility = View.GONE
                    findViewById<ImageButton>(R.id.img_left).isEnabled = false
                    findViewById<ImageButton>(R.id.img_center).isEnabled = false
                    findViewById<ImageButton>(R.id.img_right).isEnabled = true
                    findViewById<ImageButton>(R.id.img_left).setImageDrawable(ViewExt.drawableCompat(this, R.drawable.selector_status_accept))
                    findViewById<ImageButton>(R.id.img_center).setImageDrawable(ViewExt.drawableCompat(this, R.drawable.selector_status_accept))
                    findViewById<ImageButton>(R.id.img_right).setImageDrawable(ViewExt.drawableCompat(this, R.drawable.selector_status_accept))
                    findViewById<TextView>(R.id.status_left).setTextColor(strokeColorLazy)
                    findViewById<TextView>(R.id.status_center).setTextColor(strokeColorLazy)
                    findViewById<TextView>(R.id.status_right).setTextColor(textColorLazy)
                }
            }
            "120" -> {
                with(activity) {
                    // Only this branch replaces the right label's text; the other branches leave
                    // whatever text it already holds.
                    findViewById<TextView>(R.id.status_right).text = getString(R.string.status_rejected)
                    findViewById<View>(R.id.tv_order_title).visibility = View.GONE
                    findViewById<ImageButton>(R.id.img_left).isEnabled = false
                    findViewById<ImageButton>(R.id.img_center).isEnabled = false
                    findViewById<ImageButton>(R.id.img_right).isEnabled = true
                    findViewById<ImageButton>(R.id.img_left).setImageDrawable(ViewExt.drawableCompat(this, R.drawable.selector_status_accept))
                    findViewById<ImageButton>(R.id.img_center).setImageDrawable(ViewExt.drawableCompat(this, R.drawable.selector_status_accept))
                    findViewById<ImageButton>(R.id.img_right).setImageDrawable(ViewExt.drawableCompat(this, R.drawable.selector_status_cancelled))
                    findViewById<TextView>(R.id.status_left).setTextColor(strokeColorLazy)
                    findViewById<TextView>(R.id.status_center).setTextColor(strokeColorLazy)
                    findViewById<TextView>(R.id.status_right).setTextColor(textColorLazy)

                }
            }

            else -> {
                with(activity) {
                    findViewById<View>(R.id.tv_order_title).visibility = View.GONE
                    findViewById<ImageButton>(R.id.img_left).isEnabled = true
                    findViewById<ImageButton>(R.id.img_left).setImageDrawable(ViewExt.drawableCompat(this, R.drawable.selector_status_accept))
                    findViewById<ImageButton>(R.id.img_center).isEnabled = false
                    findViewById<ImageButton>(R.id.img_center).setImageDrawable(ViewExt.drawableCompat(this, R.drawable.selector_status_cancelled))
                    findViewById<ImageButton>(R.id.img_right).isEnabled = false
                    findViewById<ImageButton>(R.id.img_right).setImageDrawable(ViewExt.drawableCompat(this, R.drawable.selector_status_cancelled))
                    findViewById<TextView>(R.id.status_left).setTextColor(textColorLazy)
                    findViewById<TextView>(R.id.status_center).setTextColor(strokeColorLazy)
                    findViewById<TextView>(R.id.status_right).setTextColor(strokeColorLazy)

                }
            }
        }

        // Passenger trips show the seats, departure and cost block; all other types show the type,
        // payment and cargo fields instead.
        val isPassenger = trip.type == "TYPE_PASSENGER"
        requireView().findViewById<View>(R.id.layout_p_trip).visibility = if (isPassenger) VISIBLE else GONE
        requireView().findViewById<View>(R.id.divider_c_trip).visibility = if (isPassenger.not()) VISIBLE else GONE
        requireView().findViewById<View>(R.id.l_type).visibility = if (isPassenger.not()) VISIBLE else GONE
        // The option row also needs a non-empty option list, so a cargo trip with no options hides
        // it.
        requireView().findViewById<View>(R.id.l_additive).visibility = if (optionList.isNotEmpty() && !isPassenger) VISIBLE else GONE
        requireView().findViewById<View>(R.id.l_payment_cargo).visibility = if (isPassenger.not()) VISIBLE else GONE


        if (isPassenger) {

            val departureDate = trip.departureTime * 1000
            // Trips leaving today get a "today, " prefix and only the time, for example "today,
            // 14:30"; other days get the day, month and time.
            val formatter = if (DateUtils.isToday(departureDate)) timeFormatLazy else dateTimeFormatLazy
            requireView().findViewById<TextInputEditText>(R.id.tv_departure)
                .setText("${if (DateUtils.isToday(departureDate)) getString(R.string.today) + ", " else ""}${formatter.format(Date(departureDate))}")
            requireView().findViewById<TextInputEditText>(R.id.tv_seats).setText("${info?.seats}/${trip.seatsCount}")

            val s = info?.segment?.summaryCost
            // The cost comes from the client's segment summary and is followed by the currency
            // symbol of the trip's currency.
            requireView().findViewById<TextInputEditText>(R.id.tv_cost).setText("${ViewUtils.formatCost(s)} ${
            ViewExt.currencySymbol(
                activity,
                trip.currency
            )
            }")
            requireView().findViewById<TextInputEditText>(R.id.tv_payment).setText(
                ViewExt.paymentTitle(activity,
                info?.payment!!, null, 12)
            )
        } else {
            requireView().findViewById<TextView>(R.id.tv_car_label).text = getString(R.string.driver)
            requireView().findViewById<TextInputEditText>(R.id.tv_payment_type)
                .setText(ViewExt.paymentTitle(activity, info?.payment!!, null, 12))
            requireView().findViewById<TextInputEditText>(R.id.tv_type).setText(tariffName)

            // Builds a comma-separated list with no trailing separator: options A, B and C become
            // "A, B, C".
            val additive: StringBuilder = StringBuilder()
            if (optionList.isNotEmpty()) {
                optionList.forEachIndexed { i, element ->
                    when (i) {
                        optionList.size - 1 -> additive.append(element.name)
                        else -> additive.append("${element.name}, ")
                    }

                }
                requireView().findViewById<TextInputEditText>(R.id.tv_additive).setText(additive.toString())
            }

        }


        // The cancel button is shown only while the status is "1".
        requireView().findViewById<TextView>(R.id.btn_cancel_order).visibility =
            if (trip.statusId == "1") {
                VISIBLE
            } else {
                GONE
            }
        // The client comment row is hidden for both null and empty comments, and its text is set
        // only when a comment exists.
        requireView().findViewById<TextInputLayout>(R.id.l_comment_client).visibility =
            if (info?.comment.isNullOrEmpty()) GONE else VISIBLE
        info?.comment?.let { requireView().findViewById<TextInputEditText>(R.id.tv_comment_client).setText(it) }

        // An empty trip comment hides the whole comment layout, not just its text.
        if (trip.comment.isNotEmpty())
            requireView().findViewById<TextInputEditText>(R.id.tv_comment).setText(trip.comment)
        else ViewExt.hide(requireView().findViewById<TextInputLayout>(R.id.l_comment))
        // Without a car id the car label and car block are hidden, and the car name, plate and
        // photo are not loaded.
        if (trip.carId != null) {

            requireView().findViewById<TextView>(R.id.tv_car_name).text = trip.carName
            // Shows the plate and the colour together, for example "plate, colour".
            requireView().findViewById<TextView>(R.id.tv_number).text = "${trip.gosNumber}, ${trip.color}"

            // The placeholder stays visible until the photo loads, and the image is cropped to a
            // circle.
            ViewUtils.imageLoader(requireContext()).load(Uri.parse(trip.photoUrl))
                .placeholder(R.drawable.placeholder_profile)
                .circleCrop()
                .into(requireView().findViewById<ImageView>(R.id.iv_driver_photo))
        } else {
            ViewExt.hide(requireView().findViewById<TextView>(R.id.tv_car_label))
            ViewExt.hide(requireView().findViewById<View>(R.id.layout_car))

        }


        PermissionUtils.check(activity, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        (mapFragment as MapController?)?.enableMyLocation()
        // Posting waits for a layout pass, so the peek height uses the measured height of
        // content_top rather than the 0 it may report before layout.
        requireView().findViewById<LinearLayout>(R.id.content_top).post {
            bottomSheetBehavior?.peekHeight = requireView().findViewById<LinearLayout>(R.id.content_top).height
        }
    }

    /**
     * Does nothing when the result has no client info. Otherwise the mapped trip, addresses,
     * worker and route are sent through the presenter's view state, which passes them on to this
     * view.
     */
    override fun showTripInfo(tripInfoResult: TripInfoResult) {
        val tripPresenter = presenter
        if (tripInfoResult.clientInfo != null) {
            val tripData = tripPresenter.tripInfoMapper.map(tripInfoResult)
            val clientInfo = tripInfoResult.clientInfo!!
            // A missing tariff is passed on as an empty type name.
            val tariffName = clientInfo.tariff?.name ?: ""
            val startPointId = clientInfo.segment.startPoint.pointId
            val endPointId = clientInfo.segment.endPoint.pointId
            // This goes before the worker call, so showWorker sees the updated trip status.
            tripPresenter.viewState.showTripInfo(tripData, clientInfo, tariffName, clientInfo.options)
            val segments = ArrayList<TripSegment>()
            for (segment in app.common.Mapper.mapList(tripPresenter.segmentItemToSegmentMapper, tripInfoResult.segments) as List<TripSegment>) {
                // start and end point of the segment, filled from the trip's points
                val points = ArrayList<TripPoint>(2)
                for (i in 0 until 2) {
                    points.add(TripPoint())
                }
                for (point in tripData.pointList) {
                    if (point.pointId == startPointId) {
                        segment.startPointId = point.pointId
                        points[0] = point
                    }
                    if (point.pointId == endPointId) {
                        segment.endPointId = point.pointId
                        points[1] = point
                    }
                }
                segment.points = points
                segment.tripId = tripData.tripId
                segments.add(segment)
            }
            val mapPoints = app.common.Mapper.mapList(tripPresenter.tripAddressToAddressMapper, tripData.pointList) as List<BaseAddress>
            // The start and end point ids of the client's segment choose which address markers are
            // highlighted.
            tripPresenter.viewState.showAddressList(tripData.pointList, mapPoints, startPointId, endPointId, tripData.statusId)
            tripPresenter.viewState.showWorker(tripInfoResult.worker)
            val latLngs = ArrayList<LatLng>()
            val routePoints = ArrayList<LatLngPoint>()
            // Each route entry holds latitude at index 0 and longitude at index 1. The loop index
            // is kept as the point's order, and a null route still sends two empty lists.
            val routeLine = tripInfoResult.routeLine
            if (routeLine != null) {
                for (i in 0 until routeLine.size) {
                    latLngs.add(LatLng(routeLine[i][0], routeLine[i][1]))
                    routePoints.add(LatLngPoint(routeLine[i][0], routeLine[i][1], i))
                }
            }
            tripPresenter.viewState.showRouteLine(Pair(routePoints, latLngs))
        }
    }


    /**
     * Order updates are not shown on this screen.
     */
    override fun showOrder(orderInfo: OrderInfo) {

    }


    /**
     * Finishing the host activity closes the tracking screen as well as this fragment.
     */
    override fun onTripRejected() {
        activity?.finish()
    }

    /**
     * The location button stays hidden until a first location arrives. Each update also moves the
     * camera to the client.
     */
    override fun showLocation(location: LatLng) {
        requireView().findViewById<FloatingActionButton>(R.id.btn_location)
            .show()
        clientLocation = location
        (mapFragment as MapController?)?.moveCameraTo(location, true)
    }


    /**
     * Posting on content_top delays the runnable until after the next layout pass.
     */
    override fun showMap(mapType: Int) {
        requireView().findViewById<LinearLayout>(R.id.content_top).post(ActionRunnable(this, mapType, 1))
    }

    /**
     * Binds the static labels and listeners and sets up the sheet before it fetches the profile
     * and city and requests the map.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {



        requireView().findViewById<TextView>(R.id.status_center).text = getString(R.string.status_in_transit)
        // Each of the three debounced listeners is built with a 400 ms interval; the contact
        // button uses ClickHandler instead.
        requireView().findViewById<ImageView>(R.id.iv_call).setOnClickListener(DialClickListener(400, this))
        requireView().findViewById<TextView>(R.id.btn_chat).visibility = GONE

        requireView().findViewById<TextView>(R.id.btn_cancel_order).setOnClickListener(CancelOrderClickListener(fragment = this))
        requireView().findViewById<TextView>(R.id.btn_contact_us).setOnClickListener(ClickHandler(this, 20))

        requireView().findViewById<FloatingActionButton>(R.id.btn_location)
            .setOnClickListener(LocateClickListener(400, this))
        // The cast requires bottom_container to declare LockableBottomSheetBehavior; any other
        // behaviour throws ClassCastException.
        bottomSheetBehavior = BottomSheetBehavior.from(requireView().findViewById<FrameLayout>(R.id.bottom_container)) as LockableBottomSheetBehavior<FrameLayout>
        // With no status argument the map starts visible; a status outside the tracking set starts
        // with the map hidden and the sheet locked open.
        onMapVisible(tripStatusId()?.let { !TripStatuses.TRACKING.contains(tripStatusId()) } ?: false)
        bottomSheetBehavior?.isHideable = false
        bottomSheetBehavior?.skipCollapsed = true
        // Together with skipCollapsed, the tiny ratio leaves the sheet with almost no usable
        // half-expanded stop.
        bottomSheetBehavior?.setHalfExpandedRatio(0.01f)
        ViewExt.show(requireView().findViewById<LinearLayout>(R.id.toolbar_layout))
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            // Starts as expanded for non-tracking trips, matching the initial onMapVisible call
            // above.
            var isExpanded = !TripStatuses.TRACKING.contains(tripStatusId())
            override fun onSlide(bottomSheet: View, offset: Float) {
                // Only an offset of exactly 1f counts as expanded, so any partial slide marks the
                // sheet as not expanded.
                isExpanded = offset == 1f
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // When fully expanded, the sheet hides nothing: the toolbar shows, the button
                // elevation drops to 0 and a flat background is used. Otherwise the toolbar is
                // hidden but keeps its space, and the elevated background returns.
                if (newState == BottomSheetBehavior.STATE_SETTLING || newState == BottomSheetBehavior.STATE_EXPANDED) {
                    requireView().findViewById<LinearLayout>(R.id.toolbar_layout).visibility = if (isExpanded) View.VISIBLE else View.INVISIBLE
                    if (isExpanded) {
                        (activity as TrackingActivity).setButtonElevation(0f)
                        requireView().findViewById<FrameLayout>(R.id.bottom_container).setBackgroundColor(context?.let { ViewExt.colorFromAttr(it, R.attr.content_bg) }
                            ?: 0)
                    } else {
                        (activity as TrackingActivity).setButtonElevation(16f)
                        requireView().findViewById<FrameLayout>(R.id.bottom_container).background =
                            context?.let { ViewExt.drawableCompat(it, R.drawable.bg_bottom_sheet_content) }
                    }
                }

                // During SETTLING this runs after the block above, so the sheet drawable replaces
                // any flat colour set there until EXPANDED arrives.
                if (newState == BottomSheetBehavior.STATE_SETTLING || newState == BottomSheetBehavior.STATE_DRAGGING)
                    requireView().findViewById<FrameLayout>(R.id.bottom_container).background =
                        context?.let { ViewExt.drawableCompat(it, R.drawable.bg_bottom_sheet_content) }

            }
        })

        val tripPresenter = presenter
        // resolving the order id fails fast when the argument is missing
        val tripId = orderIdLazy
        // The profile must be stored before the city lookup, which reads its cityId; getCity must
        // return a city, or the !! throws.
        tripPresenter.profile = tripPresenter.profileRepository.profile
        tripPresenter.city = tripPresenter.tenantRepository.getCity(tripPresenter.profile.cityId)!!
        tripPresenter.viewState.showMap(tripPresenter.profile.mapType)
        // contact button only when the city has phones and the call button setting is "0"
        val contactUsVisible = !(tripPresenter.tenantRepository.getCityContacts(tripPresenter.city.id).isEmpty() ||
                tripPresenter.preferencesHelper.getString("SHOW_CALL_BUTTON") != "0")
        // Visible only when the city has contacts and SHOW_CALL_BUTTON equals "0"; a missing or
        // different preference hides the button.
        tripPresenter.viewState.showContactButton(contactUsVisible)

        // Sets the initial peek height after layout; showTripInfo sets it again after it changes
        // the content.
        requireView().findViewById<LinearLayout>(R.id.content_top).post {
            bottomSheetBehavior?.peekHeight = requireView().findViewById<LinearLayout>(R.id.content_top).height
        }

    }

    override fun showContactButton(isPhoneVisible: Boolean) {
        requireView().findViewById<TextView>(R.id.btn_contact_us).visibility = if (isPhoneVisible) VISIBLE else GONE

    }

    override fun onZoomChanged(zoom: Int) {}

    override fun onCleared() {}

    fun onMapLoaded() {}

    fun onCameraMoved() {}

    override fun onMarkerCountChanged(count: Int) {}

    override fun onItemSelected(data: City?) {}

    override fun onPointSelected(point: Point) {}

    override fun onLatLngSelected(latlng: LatLng) {}

    override fun onIndexSelected(index: Int) {}

    override fun onStatusChanged(status: Pair<Boolean, Pair<Boolean, String>>) {}

    override fun onLayerChanged(type: AnchorMode) {}

    fun onMyLocationClick() {}

    override fun showWaiting() {}

    override fun showSearching() {}

    override fun showEmptyState() {}

    /**
     * Order checking runs only while the fragment is started; onStop switches it off, and both
     * assume the host is TrackingActivity.
     */
    override fun onStart() {
        super.onStart()
        (activity as TrackingActivity).initOrderInfoChecking(true)
    }

    override fun onStop() {
        super.onStop()
        (activity as TrackingActivity).initOrderInfoChecking(false)
    }

    /**
     * Debounced by the given interval. It dials "tel:+" followed by the stored phone, so "123"
     * becomes "tel:+123", and does nothing while no phone is stored.
     */
    internal class DialClickListener(millis: Long, private val fragment: TrackingTripFragment) : SafeClickListener(millis) {
        override fun onClicked(v: View) {
            fragment.driverPhone?.let { phone ->
                fragment.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:+$phone")))
            }
        }
    }

    /**
     * Sends a reject request for this fragment's order through the activity presenter's
     * repository.
     */
    internal class CancelOrderClickListener(millis: Long = 400, private val fragment: TrackingTripFragment) : SafeClickListener(millis) {
        override fun onClicked(v: View) {
            val activity = fragment.activity as TrackingActivity
            val tripId = fragment.orderIdLazy
            val presenter = activity.presenter
            val repository = presenter.tripRepository
            val profile = presenter.getProfile()
            val callback = CancelTripCallback(presenter)
            val currentTime = Strings.currentTime()
            // TreeMap keeps the keys sorted, so the parameters reach buildSignature as client_id,
            // current_time, trip_id whatever order they were put in.
            val params = TreeMap<String, String>()
            params["client_id"] = profile.clientId
            params["current_time"] = currentTime
            params["trip_id"] = tripId
            // The same current time goes into both the signature parameters and the request body.
            val request = repository.api.rejectTrip(
                repository.buildSignature(repository.appKey, profile, params, "2.2.12"),
                profile.clientId,
                currentTime,
                tripId
            ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            // The network call runs on the io scheduler, and results are delivered on the main
            // thread so that the callback can touch the UI.
            val observed = io.reactivex.internal.operators.single.SingleObserveOn(request, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            // onStart fires when the request is subscribed, before any result arrives.
            val subscribed = io.reactivex.internal.operators.single.SingleDoOnSubscribe(observed) { callback.onStart() }
            val finished = io.reactivex.internal.operators.single.SingleDoAfterTerminate(subscribed) { callback.onFinish() }
            // Both after-terminate actions run after the consumer. The outer one runs first, so
            // the order is response handler, then onComplete, then onFinish, on success and on
            // error alike.
            val single = io.reactivex.internal.operators.single.SingleDoAfterTerminate(finished) { callback.onComplete() }
            // Successful responses go to handleTripsResponse with the callback; errors go straight
            // to callback.onError.
            val observer = io.reactivex.internal.observers.ConsumerSingleObserver<com.calrinor.client.data.network.response.trip.RejectTripResponse>({ repository.handleTripsResponse(it, callback) }, { callback.onError(it) })
            single.subscribe(observer)
            // The observer is registered in the repository's disposables, so the request can be
            // disposed together with the repository's other subscriptions.
            repository.disposables.add(observer)
        }
    }

    /**
     * Returns the camera to the last client location; before showLocation has run there is none
     * and the click does nothing.
     */
    internal class LocateClickListener(millis: Long, private val fragment: TrackingTripFragment) : SafeClickListener(millis) {
        override fun onClicked(v: View) {
            fragment.clientLocation?.let { (fragment.mapFragment as MapController?)?.moveCameraTo(it, true) }
        }
    }

    companion object {
        /** The delegated presenter property, as the Java listeners read it. */
        @JvmField
        val delegatedProperties: Array<kotlin.reflect.KProperty<Any?>> = arrayOf(TrackingTripFragment::presenter)
    }
}
