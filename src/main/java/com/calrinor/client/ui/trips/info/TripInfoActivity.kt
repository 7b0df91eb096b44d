/*
 * Shows one trip's details and sends a reservation for it. The Moxy presenter starts loading the
 * trip in onCreate and calls back through TripInfoView: bindTrip fills the trip-wide fields and
 * seat limits, showTrip stores the segments, computes the per-seat price and draws segments,
 * addresses and (for cargo) tariffs, and renderOptions adds option switches. The mutable fields
 * (segmentIndex, seatsCount, tariffId, price, selectedOptions, segments) are the shared state;
 * most are @JvmField so the Java listeners created here can read and write them. formatTotal and
 * ReserveClickListener read this state. The reservation is built and signed on click, runs on the
 * IO scheduler, and reports back through the presenter's view state; renderScreenState turns that
 * state into a loading overlay, an error, or a move to tracking.
 */
package com.calrinor.client.ui.trips.info

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.core.net.toUri
import base.MvpActivity
import com.calrinor.client.R
import com.calrinor.client.data.network.response.trip.ClientInfo
import com.calrinor.client.data.network.response.trip.TripOptionsItem
import com.calrinor.client.data.network.response.trip.Worker
import com.calrinor.client.ui.tracking.TrackingActivity
import com.calrinor.client.ui.view.CustomRadioGroup
import app.editor.DispatchingEditorActionListener
import format.formatPrice
import extensions.loadImage
import viewutil.AlertHelper
import viewutil.DebouncedClickListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_trip_info.*
import kotlinx.android.synthetic.main.item_point.view.*
import kotlinx.android.synthetic.main.item_trip_option.view.*
import kotlinx.android.synthetic.main.item_trip_route_filled.view.*
import kotlinx.android.synthetic.main.item_trip_tariff.view.*
import kotlinx.android.synthetic.main.popup_trip_tariff_description.view.*
import kotlinx.coroutines.launch
import extensions.locale
import app.model.trip.SegmentModel
import app.model.trip.Trip
import app.model.trip.TripPoint
import moxy.ktx.moxyPresenter
import moxy.presenterScope
import org.json.JSONArray
import org.json.JSONObject
import org.koin.android.ext.android.get
import app.payment.PaymentDialog
import app.provider2.PopupDismissClickListener
import app.repository.ResponseCallback as CallbackConsumer
import app.repository.TripCallback as ReserveResultConsumer
import app.settings.TripRouteSelectionDialog as SegmentDialog
import ui.state2.ScreenState
import util.TimeUtils
import app.tripinfo.DrawableTouchListener
import app.tripinfo.OptionCheckedListener
import app.tripinfo.TripInfoErrorCallback as ReserveTripCallback
import app.tripinfo.TariffClickListener
import app.tripinfo.TripInfoClickHandler
import app.tripinfo.tripInfoInit
import tripinfo.TripInfoView
import util.ViewUtils
import extensions.applyPopupWindowFix
import extensions.hide
import extensions.show
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.TreeMap

/**
 * Экран "Информация о поездке", из которого можно зарезервировать поездку.
 */
class TripInfoActivity : MvpActivity(R.layout.activity_trip_info), TripInfoView {

    /**
     * Set by bindTrip and read only when leaving for the tracking screen; while it is null, the
     * intent gets null extras.
     */
    var trip: Trip? = null

    /** Листенер клика по кнопке "Забронировать" */
    class ReserveClickListener(
        /** Задержка **/
        intervalMillis: Long, private val activity: TripInfoActivity
    ) : DebouncedClickListener(intervalMillis) {

        /**
         * Reads every reservation input from the activity at click time, so showTrip must have
         * filled segments first; with an empty list the segment lookup throws
         * IndexOutOfBoundsException. Clearing the comment field's focus first ends any editing
         * before its text is read.
         */
        override fun onClicked(v: View) {
            activity.ed_comment.clearFocus()

            val presenter = activity.presenter
            val tripId = activity.tripId
            val segmentId = activity.segments[activity.segmentIndex].segmentId
            val tariffId = activity.tariffId
            val comment = activity.ed_comment.text.toString().trim()
            val seatsCount = activity.seatsCount.toString()
            val optionList = activity.selectedOptions

            // Бронирование доступно только клиенту с заполненным профилем
            if (presenter.profile.clientId.isNotEmpty()) {
                val repository = presenter.tripRepository
                val profile = presenter.profile
                val callback = ReserveTripCallback(presenter)
                val currentTime = TimeUtils.getCurrentTime()
                // TreeMap keeps keys sorted, so createSignature sees client_data, client_id,
                // current_time, taxi_client_data in that order whatever the insertion order.
                val params = TreeMap<String, String>()

                val clientData = JSONObject()
                clientData.put("client_id", profile.clientId)
                clientData.put("comment", comment)
                clientData.put("count_of_reserved_seats", seatsCount)
                // The card pan goes into the payload only for the CARD payment type; any other
                // type omits the key.
                if (profile.paymentType == "CARD") {
                    clientData.put("pan", profile.pan)
                }
                clientData.put("payment", profile.paymentType)
                // Every reservation is sent with payment_status NOT_PAID.
                clientData.put("payment_status", "NOT_PAID")
                clientData.put("segment_id", segmentId)
                clientData.put("tariff_id", tariffId)
                clientData.put("trip_id", tripId)

                // Выбранные опции поездки
                if (optionList.isNotEmpty()) {
                    // Each selected option becomes an object with id and cost; with no selection
                    // the options key is left out entirely rather than sent as an empty array.
                    val options = JSONArray()
                    for (option in optionList) {
                        val optionData = JSONObject()
                        optionData.put("id", option.id)
                        optionData.put("cost", option.cost)
                        options.put(optionData)
                    }
                    clientData.put("options", options)
                }

                val clientDataParam = clientData.toString()

                val taxiData = JSONObject()
                taxiData.put("city_id", profile.cityId)
                taxiData.put("last_name", profile.lastName)
                taxiData.put("name", profile.name)
                taxiData.put("phone", profile.phone)
                // second_name is always sent as an empty string.
                taxiData.put("second_name", "")
                taxiData.put("tenant_id", profile.tenantId)

                val taxiDataParam = taxiData.toString()

                // For the signature map, the JSON is URL-encoded as UTF-8 and every %5C sequence
                // (an encoded backslash) is removed. addClientToTrip below receives the unencoded
                // JSON strings instead.
                val encodedClientData = URLEncoder.encode(clientDataParam, "UTF-8")
                params["client_data"] = Regex("%5C").replace(encodedClientData, "")
                // The same currentTime value goes into the signed map and into the request.
                params["current_time"] = currentTime
                params["client_id"] = profile.clientId
                val encodedTaxiData = URLEncoder.encode(taxiDataParam, "UTF-8")
                params["taxi_client_data"] = Regex("%5C").replace(encodedTaxiData, "")

                // The signature is built from the API key, the profile, the sorted params and a
                // fixed string. The request runs on the IO scheduler and delivers results on the
                // main thread.
                val request = repository.api.addClientToTrip(
                    repository.createSignature(repository.apiKey, profile, params, "2.2.12"),
                    clientDataParam,
                    profile.clientId,
                    currentTime,
                    taxiDataParam
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                // The Single is wrapped directly in RxJava operator classes, with doOnError
                // innermost, then doOnSubscribe, then doAfterTerminate. Each hook gets a
                // CallbackConsumer holding the same callback and its own integer tag. Success goes
                // to ReserveResultConsumer and errors to one more CallbackConsumer.
                val disposable = io.reactivex.internal.operators.single.SingleDoAfterTerminate(
                    io.reactivex.internal.operators.single.SingleDoOnSubscribe(
                        io.reactivex.internal.operators.single.SingleDoOnError(request, CallbackConsumer(callback, 25)),
                        CallbackConsumer(callback, 26)
                    ),
                    CallbackConsumer(callback, 27)
                ).subscribe(
                    ReserveResultConsumer(repository, callback, 3),
                    CallbackConsumer(callback, 28)
                )

                // The subscription is stored in the repository's disposables rather than held by
                // this listener.
                repository.disposables.add(disposable)
            } else {
                // An empty clientId ends here: no request is built and only the auth_required
                // warning is rendered.
                presenter.viewState.renderScreenState(
                    ScreenState.Warning(presenter.context.getString(R.string.auth_required))
                )
            }
        }
    }

    /**
     * The presenter comes from Koin inside Moxy's delegate, so Moxy, not the activity instance,
     * owns its lifetime across recreation.
     */
    val presenter: TripInfoPresenter by moxyPresenter { get<TripInfoPresenter>() }

    /**
     * Read lazily from the launching intent. The first access is in onCreate, so a missing
     * arg_order_id makes the screen throw IllegalArgumentException as soon as it is created.
     */
    val tripId: String by lazy {
        intent.extras?.getString("arg_order_id")
            ?: throw IllegalArgumentException("Unknown trip id")
    }

    /**
     * A missing extra counts as not cargo. When true, renderTariffs draws the tariff list,
     * showTrip takes the price from the first tariff, and bindTrip hides the seat controls.
     */
    val isCargo: Boolean by lazy {
        intent.extras?.getBoolean("is_cargo") ?: false
    }

    /**
     * Seats still free, computed by bindTrip; at 1 or less the plus button starts disabled.
     */
    @JvmField var freeSeats = 0
    /**
     * Index into segments, used by showTrip, renderTariffs and the reservation; it stays 0 unless
     * changed through this field.
     */
    @JvmField var segmentIndex = 0
    /**
     * Reserved seat count, starting at 1 to match the "1" that bindTrip writes into tv_count.
     */
    @JvmField var seatsCount = 1
    /**
     * Set to the first tariff's id by renderTariffs and replaced when another tariff is checked.
     * It stays empty for non-cargo trips and is still sent as tariff_id.
     */
    var tariffId = ""

    val tripAtText by lazy { getString(R.string.trip_at)}
    /**
     * Departure and arrival lines combine these: day number with full month name, and 24-hour
     * time, both in the screen's locale.
     */
    val dateFormat by lazy { SimpleDateFormat("dd MMMM", locale) }
    val timeFormat by lazy { SimpleDateFormat("HH:mm", locale) }

    /**
     * Options sent with the reservation and added into formatTotal.
     */
    @JvmField var selectedOptions = arrayListOf<TripOptionsItem>()

    @JvmField var segments = arrayListOf<SegmentModel>()

    /**
     * Per-seat price of the selected segment or tariff, set by showTrip and by the tariff check
     * listener.
     */
    @JvmField var price: Double = 0.0
    @JvmField var currency = ""

    @JvmField var formatter: PaymentDialog? = null

    @JvmField var segmentDialog: SegmentDialog? = null

    /**
     * Total is seatsCount × price plus each selected option's cost. Example: 2 seats at 500.0 with
     * options costing "100" and null gives 1000.0 + 100.0 + 0.0 = 1100.0, followed by the
     * formatted currency. A cost that is null or not a number adds 0.
     */
    fun formatTotal(): String {
        // Стоимость поездки
        val cost = (seatsCount * price)

        // Стоимость выбранных опций (если они есть)
        var priceOfSelectedOptions = 0.0

        for (option in selectedOptions) {
            val optionCost: Double = option.cost?.toDoubleOrNull() ?: 0.0

            priceOfSelectedOptions += optionCost
        }

        return "${(cost + priceOfSelectedOptions).formatPrice()} ${ViewUtils.formatter.formatCurrency(this, currency)}"
    }

    @SuppressLint("InflateParams")
    fun renderTariffs() {
        // Non-cargo trips draw no tariffs, and tariffId keeps whatever it held.
        if (!isCargo) return

        // The list is rebuilt from scratch on each call, so redrawing after a segment change
        // leaves no stale rows.
        ll_tariff_list.removeAllViews()

        // Отрисовка списка тарифов
        val tariffs = segments[segmentIndex].tariffs

        for ((i, tariff) in tariffs.withIndex()) {
            // Each row's view id is its index. The check listener below uses
            // ll_tariff_list.checkedId directly as an index into tariffs, so view ids and list
            // positions must stay in step.
            val view = layoutInflater
                    .inflate(R.layout.item_trip_tariff, null, false).apply {
                        // Устанавливаем фейковый id для RadioButtonGroup
                        id = i

                    tv_tariff_name.text = tariff.name

                    // Ставим слушатель нажатия на описание тарифа
                    tv_tariff_name.setOnTouchListener(
                        DrawableTouchListener(
                            this,
                            this@TripInfoActivity,
                            tariff,
                            1
                        )
                    )

                    // Убирать "разделитель" > для последнего элемента
                    if (i >= tariffs.size - 1) {
                        (tv_tariff_name.parent as View).background = null
                    }

                    // Устанавливается цена тарифа
                    tv_tariff_price.text =
                            "${tariff.cost.formatPrice()} ${ViewUtils.formatter.formatCurrency(this@TripInfoActivity, presenter.profile.balanceCurrency)}"

                    // Первый элемент выбран по умолчанию
                    if (ll_tariff_list.childCount == 0) {
                        // childCount is still 0 only while building the first row, because each
                        // row is added after its apply block. So the first tariff becomes the
                        // default and its id is stored. The tag is true for the checked row and
                        // false for the others.
                        tariffId = tariff.tariffId
                        tag = true
                        rb_tariff.isChecked = true
                    } else {
                        tag = false
                        rb_tariff.isChecked = false
                    }

                    // Each row's click listener carries that row's index.
                    setOnClickListener(TariffClickListener(this@TripInfoActivity, i))
                }

            ll_tariff_list.addView(view)
        }

        // Checking a tariff takes tariffId and the per-seat price from the tariff at the checked
        // index, then recomputes the total. The checkedId argument itself is not used.
        ll_tariff_list.setOnCheckListener(object : CustomRadioGroup.OnCheckListener {
            override fun onCheck(checkedId: Int?) {
                tariffId = segments[segmentIndex].tariffs[ll_tariff_list.checkedId].tariffId
                price = segments[segmentIndex].tariffs[ll_tariff_list.checkedId].cost.toDouble()
                tv_total_value.text = formatTotal()
            }
        })
    }

    override fun updatePaymentAmount() {
        tv_payment_value.text = ViewUtils.formatPayment(
            this,
            presenter.profile.paymentType,
            presenter.profile,
            4
        )
    }

    /**
     * Loading hides the keyboard and shows the overlay. Warning hides the overlay and shows an
     * error. Any other state hides the overlay and shows the reserve button again.
     */
    override fun renderScreenState(screenState: ScreenState) {
        when {
            screenState is ScreenState.Loading -> {
                AlertHelper.hideKeyboard(this, null)
                AlertHelper.setState(fullscreen_dialog, "LOADING", null, null)
            }
            screenState is ScreenState.Warning -> {
                AlertHelper.setState(fullscreen_dialog, "HIDDEN", null, null)

                AlertHelper.showError(info = screenState.info, context = this)
            }
            else -> {
                // Action 1 closes this screen and opens tracking for the current trip. CLEAR_TOP
                // closes activities above an existing tracking instance, and the back flags are
                // set to true.
                if (screenState.action == 1) {
                    // Закрываем TripInfoActivity
                    finish()

                    // Переходим в TrackingActivity
                    val trackingIntent = Intent(
                            this@TripInfoActivity,
                            TrackingActivity::class.java
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .putExtra("arg_order_id", trip?.tripId)
                            .putExtra("arg_order_number", trip?.tripNumber)
                            .putExtra("arg_order_type", "TRIP")
                            .putExtra("title", getString(R.string.trip_title))
                            .putExtra("arg_allow_back_action", true)
                            .putExtra("arg_is_back_to_main", true)
                            .putExtra(
                                "arg_trip_status_id",
                                trip?.statusId
                            )

                    startActivity(trackingIntent)
                    // The slide-up animation replaces the default transition for this switch.
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
                }

                action_button.show()

                AlertHelper.setState(fullscreen_dialog, "HIDDEN", null, null)
            }
        }
    }

    /**
     * segmentList must contain segmentIndex, and each segment needs at least two addresses. For
     * cargo, the selected segment also needs a tariff; otherwise indexing throws.
     */
    @SuppressLint("InflateParams")
    override fun showTrip(trip: Trip, segmentList: List<SegmentModel>, addressList: List<TripPoint>, startPointId: String, endPointId: String) {
        // A separate copy is kept, so later changes to the list passed in don't reach segments.
        segments = arrayListOf<SegmentModel>().apply {
            addAll(segmentList)
        }

        // For cargo, the price is the first tariff of the selected segment, so segmentList and its
        // tariffs must be non-empty. Otherwise it comes from the selected segment.
        price = if (isCargo) {
            segmentList[segmentIndex].tariffs[0].cost.toDouble()
        } else {
            segmentList[segmentIndex].price
        }

        // This line shows the per-seat price only; the total below multiplies it by seatsCount and
        // adds the options.
        tv_passenger_price.text = "${price.formatPrice()} ${ViewUtils.formatter.formatCurrency(this, trip.currency)}"
        tv_total_value.text = formatTotal()

        // Segment rows are rebuilt on each call.
        layout_cost_and_seats.removeAllViews()

        // Отрисовка информации о сегментах поездки
        for ((i, segment) in segmentList.withIndex()) {
            val view =
                    layoutInflater.inflate(R.layout.item_trip_route_filled, null, false)

            view.tv_route.text = getString(
                R.string.trip_address_selector_segmentable,
                ViewUtils.formatter.formatAddress(this, segment.addresses[0]),
                ViewUtils.formatter.formatAddress(this, segment.addresses[1])
            )

            view.tv_cost.text = "${segment.price.formatPrice()} ${ViewUtils.formatter.formatCurrency(this@TripInfoActivity, trip.currency)}"
            // Shown as free/total; for example, 3 free of 4 seats reads "3/4".
            view.tv_seats.text = "${segment.freeSeats}/${trip.seatsCount}"

            // Убираем последний разделитель
            if (i == segmentList.lastIndex) {
                // The last row hides its own divider, and a separate thin view is inserted between
                // rows. So n segments give n rows plus n−1 added dividers.
                view.divider.visibility = View.INVISIBLE
            }

            layout_cost_and_seats.addView(view)

            // Если это не последний сегмент поездки, отрисовываем разделитель
            if (i < segmentList.lastIndex) {
                val divider = View(this).apply{
                    setBackgroundColor(ViewUtils.resolveColor(this@TripInfoActivity, R.attr.content_stroke2))
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        resources.getDimensionPixelSize(R.dimen.divider_small)
                    )
                }

                layout_cost_and_seats.addView(divider)
            }
        }

        // Отображение сегментов
        tv_segment.text = getString(
            R.string.trip_address_selector_segmentable,
            ViewUtils.formatter.formatAddress(this, segmentList[segmentIndex].addresses[0]),
            ViewUtils.formatter.formatAddress(this, segmentList[segmentIndex].addresses[1])
        )

        // Отрисовка списка адресов
        ll_addresses.removeAllViews()

        // Each point except the last shows its departure time, and the last point shows its
        // arrival time; a time of 0 hides the line.
        for (i in addressList.indices) {
            val addressItem = layoutInflater.inflate(
                R.layout.item_point,
                ll_addresses, false
            ).apply {
                address_image.setImageDrawable(
                    ViewUtils.getDrawable(
                        this@TripInfoActivity,
                        R.drawable.point_gray_filled
                    )
                )

                address_label.text =
                        ViewUtils.formatter.formatAddress(context, addressList[i])

                // Отобразить дату приезда/отправления
                tv_comment.show()

                if (i < addressList.size - 1) {
                    // Times are in seconds and are multiplied by 1000 for SimpleDateFormat; for
                    // example, 1700000000 becomes 1700000000000 ms.
                    if (addressList[i].departureTime != 0L) {
                        // Отображение времени отъезда
                        val formattedDate =
                                dateFormat.format(addressList[i].departureTime * 1000)
                        val formattedTime =
                                timeFormat.format(addressList[i].departureTime * 1000)

                        // Reads as the departure string holding the date, then the trip_at text,
                        // then the time.
                        tv_comment.text = getString(R.string.trip_departure_time, formattedDate) +
                                " $tripAtText $formattedTime"
                    } else {
                        tv_comment.hide()
                    }
                } else {
                    if (addressList[i].arrivalTime != 0L) {
                        // Отображение времени прибытия
                        val formattedDate =
                                dateFormat.format(addressList[i].arrivalTime * 1000)
                        val formattedTime =
                                timeFormat.format(addressList[i].arrivalTime * 1000)

                        tv_comment.text = getString(R.string.trip_arrival_time, formattedDate) +
                                " $tripAtText $formattedTime"
                    } else {
                        tv_comment.hide()
                    }
                }
            }

            // Adding at childCount appends to the end, so rows keep the address order.
            ll_addresses.addView(addressItem, ll_addresses.childCount)
        }

        // Tariffs are drawn last because renderTariffs reads segments[segmentIndex], which is
        // stored at the start of this method.
        renderTariffs()
    }

    /**
     * Stores trip and currency, which navigation and the totals read later, and sets controls that
     * depend only on the trip.
     */
    override fun bindTrip(trip: Trip) {
        this@TripInfoActivity.trip = trip

        // Example: 4 seats with 3 occupied leaves 1, which disables the plus button below. With 0
        // free, the reserve button is greyed out and disabled unless tariffType is TYPE_CARGO.
        freeSeats = trip.seatsCount - trip.occupiedSeats

        if (isCargo) {
            tv_tariff_label.show()
            divider_cost_and_seats.hide()
            layout_seats.hide()
            passenger_count.hide()
        }

        currency = trip.currency

        // Блокируем кнопку уменьшения счетчика мест
        btn_minus.isEnabled = false

        // Кнопка доступна к тапу (если свободные места есть/груз - поездка)
        action_button.isEnabled = freeSeats != 0 || trip.tariffType == "TYPE_CARGO"

        // The label follows the card's enabled state, so both show as disabled together.
        tv_button_text.isEnabled = action_button.isEnabled

        // Изменяем цвет кнопки Reserve, если свободных мест нет
        if (freeSeats == 0 && trip.tariffType != "TYPE_CARGO") {
            action_button.setCardBackgroundColor(
                ViewUtils.resolveColor(this@TripInfoActivity, R.attr.content_stroke2)
            )
        } else {
            action_button.setCardBackgroundColor(
                ViewUtils.resolveColor(this@TripInfoActivity, R.attr.accent_bg)
            )
        }

        // Если свободные места кончились, блокируем кнопку увеличения счетчика мест
        if (freeSeats <= 1) {
            btn_plus.isEnabled = false
        }

        // Если указан автомобиль, показываем данные об автомобиле и водителе
        if (trip.carId != null) {
            // Отображение данных об автомобиле водителя
            tv_car_name.text = trip.carName
            tv_number.text = "${trip.gosNumber}, ${trip.color}"

            // Отображение фото
            loadImage()
                .load(trip.carPhoto.toUri())
                .placeholder(R.drawable.placeholder_profile)
                .centerCrop()
                .into(iv_driver_photo)
        } else {
            // Without a carId, the car label, its divider and the car block are hidden.
            tv_car_label.hide()
            divider_car.hide()
            layout_car.hide()
        }

        // Проверка на наличие комментария
        l_comment.visibility = if (trip.comment.isNotEmpty()) View.VISIBLE else View.GONE

        if (trip.comment.isNotEmpty()) tv_comment.setText(trip.comment)

        tv_count.text = "1"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Загрузка данных поездки
        presenter.presenterScope.launch(presenter.dispatcher) {
            // Loading starts on the presenter's scope and dispatcher before the toolbar and
            // listeners are set up. This is also the first access of tripId.
            presenter.tripInfoInit(tripId)
        }

        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.trip_title)

        tv_button_text.text = getString(R.string.button_reserve_trip)
        tv_button_text.setCompoundDrawablesRelativeWithIntrinsicBounds(
            ViewUtils.getDrawable(
                this@TripInfoActivity,
                R.drawable.selector_drawable_start_car_accent
            ),
            null,
            null,
            null
        )

        // 400 is the listener's intervalMillis.
        action_button.setOnClickListener(ReserveClickListener(400, this))

        // При нажатии клавиши Enter для комментария
        ed_comment.setOnEditorActionListener(
            DispatchingEditorActionListener(this, 6)
        )

        // One handler class serves the minus, payment, plus and segment views, which are told
        // apart by the indices 0 to 3.
        btn_minus.setOnClickListener(
            TripInfoClickHandler(this, 0)
        )

        tv_payment_value.setOnClickListener(
            TripInfoClickHandler(this, 1)
        )

        btn_plus.setOnClickListener(
            TripInfoClickHandler(this, 2)
        )

        tv_segment.setOnClickListener(
            TripInfoClickHandler(this, 3)
        )
    }

    /**
     * A missing worker gives an empty name, and a missing rating shows "5.0". The call icon is
     * hidden in every case.
     */
    override fun bindDriver(worker: Worker?, statusId: String) {
        tv_driver_name.text = worker?.name ?: ""

        if (worker?.averageRating == null) {
            tv_driver_rating.text = "5.0"
        } else {
            tv_driver_rating.text = worker.averageRating.toDouble().toString()
        }

        val callDriverIcon = iv_call

        callDriverIcon.hide()
    }

    /**
     * Метод, который убирает блок с информацией о количестве мест,
     * если получена информация о клиенте.
     */
    override fun hideSeatsSection(worker: ClientInfo?) {
        // A null client info leaves the seats block visible.
        if (worker != null) {
            layout_seats.hide()
            divider_cost_and_seats.hide()
        }
    }

    /**
     * Метод, который отображает информацию о тарифе
     * */
    @SuppressLint("InflateParams")
    fun showTariffDescription(message: String, anchorView: View) {
        // The popup is not focusable, accepts outside touches and has a transparent background, so
        // only the card, at alpha 0.9, is drawn.
        val popupWindow = PopupWindow(this)

        // Инициализация вью через LayoutInflater
        val popupView =
                layoutInflater.inflate(R.layout.popup_trip_tariff_description, null)

        popupView.popup_card_view.alpha = 0.9f

        popupView.tv_text.text = message

        // The close button is given this popup instance to dismiss.
        popupView.btn_close.setOnClickListener(PopupDismissClickListener(popupWindow, 3))

        // Настроить содержимое Popup Window
        popupWindow.contentView = popupView
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = false
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Отображение попапа
        popupWindow.showAsDropDown(anchorView)

        // Margins are set after the popup is shown, by reading the content view's current layout
        // params as MarginLayoutParams; both sides get space_medium_m.
        val menuOffset: Int = resources.getDimensionPixelSize(R.dimen.space_medium_m)
        val params: ViewGroup.MarginLayoutParams =
                popupWindow.contentView.layoutParams as ViewGroup.MarginLayoutParams

        params.setMargins(menuOffset, 0, menuOffset, 0)
        popupWindow.contentView.layoutParams = params

        popupWindow.applyPopupWindowFix()
    }

    /**
     * Rows are appended without clearing layout_options, so each call adds to the rows already
     * shown.
     */
    override fun renderOptions(optionList: List<TripOptionsItem>) {
        layout_options.show()

        for (option in optionList) {
            val view =
                    layoutInflater.inflate(R.layout.item_trip_option, null, false).apply {
                        tv_name.text = option.name

                        tv_price.text = "${option.cost?.toDouble().formatPrice()} ${ViewUtils.formatter.formatCurrency(this@TripInfoActivity, currency)}"

                        // Each switch gets a listener bound to its own option.
                        sw_status.setOnCheckedChangeListener(
                            OptionCheckedListener(
                                this@TripInfoActivity,
                                option
                            )
                        )

                        // Если у опции есть описание, ставим слушатель нажатия на название
                        if (!option.description.isNullOrEmpty()) {
                            // Options pass type 0 to the touch listener, while tariff names in
                            // renderTariffs pass 1.
                            tv_name.setOnTouchListener(
                                DrawableTouchListener(
                                    this,
                                    this@TripInfoActivity,
                                    option,
                                    0
                                )
                            )
                        }
                    }

            layout_options.addView(view)
        }
    }

    /** The view lookup the Java listeners of this screen use. */
    fun findCachedView(id: Int): View? = findViewById(id)

    companion object {
        /** The delegated presenter property, as the Java listeners read it before using the activity. */
        @JvmField
        val presenterProperties: Array<kotlin.reflect.KProperty<Any?>> = arrayOf(TripInfoActivity::presenter)
    }
}
