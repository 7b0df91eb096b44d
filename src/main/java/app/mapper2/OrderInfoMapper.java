/*
 * Builds an Order from a full order-details response. It formats the order time in the time zone
 * given by the response's offset, then copies status, car, payment, tariff, chat setting, cost and
 * route, and maps the addresses through the shared AddressItemMapper. The SimpleDateFormat is a
 * field whose time zone is reset at the start of each map call, so the zone set by one call stays
 * on the formatter until the next call.
 */
package app.mapper2;

import app.model.Car;
import app.model.Order;

import com.calrinor.client.data.network.response.order.AddressItem;
import com.calrinor.client.data.network.response.order.CarData;
import com.calrinor.client.data.network.response.order.Cart;
import com.calrinor.client.data.network.response.order.OrderInfo;
import com.calrinor.client.data.network.response.order.OrderSettings;
import com.calrinor.client.data.network.response.order.Payment;
import com.calrinor.client.data.network.response.order.RouteInfo;
import com.calrinor.client.data.network.response.order.TariffResponse;
import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

import app.common.Mapper;
import app.media2.DateUtils2;
import app.order3.OrderCostDetails;
import app.order3.OrderSettings2;
import kotlin.collections.EmptyList;

public final class OrderInfoMapper implements Mapper<OrderInfo, Order> {
    public final AddressItemMapper addressMapper;
    /**
     * Pattern gives the day, the full month name in the device locale, and the time to the second.
     */
    public final SimpleDateFormat dateFormat;

    public OrderInfoMapper(AddressItemMapper addressItemMapper) {
        Intrinsics.checkNotNullParameter(addressItemMapper, "addressItemToAddressMapper");
        this.addressMapper = addressItemMapper;
        this.dateFormat = new SimpleDateFormat("dd MMMM, HH:mm:ss", Locale.getDefault());
    }

    @Override
    public Order map(OrderInfo orderInfo) {
        String tariffId;
        String orderType;
        Intrinsics.checkNotNullParameter(orderInfo, "item");
        DateUtils2 dateUtils2 = DateUtils2.INSTANCE;
        SimpleDateFormat simpleDateFormat = this.dateFormat;
        // The offset is in seconds, and its sign gives the direction from GMT.
        long timeOffset = orderInfo.getTimeOffset();
        Intrinsics.checkNotNullParameter(simpleDateFormat, "format");
        TimeZone timeZone;
        // Floating division keeps any partial hour: 10800 seconds gives 3.0, 5400 gives 1.5.
        double hours = (double) timeOffset / 3600.0d;
        String hoursText = String.valueOf(Math.abs(hours));
        // An offset of exactly zero uses plain "GMT" and skips building a "+0:00" id.
        if (hours == 0.0d) {
            timeZone = TimeZone.getTimeZone("GMT");
        } else {
            // hoursPart is the text before the decimal point of the absolute hours. For example,
            // hours 1.5 gives "1.5" and then "1".
            String hoursPart = hoursText.substring(0, StringsKt.indexOf(hoursText, ".", 0, false));
            Intrinsics.checkNotNullExpressionValue(hoursPart, "this as java.lang.String…ing(startIndex, endIndex)");
            // Minutes come from the remainder of the absolute offset: 5400 % 3600 = 1800, and 1800
            // / 60 = 30, giving "30". A remainder under 10 minutes is zero-padded, so 300 seconds
            // gives "05".
            String minutesPart = String.format(Locale.US, "%02d", (Math.abs(timeOffset) % 3600) / 60);
            Intrinsics.checkNotNullExpressionValue(minutesPart, "this as java.lang.String).substring(startIndex)");
            StringBuilder sb = new StringBuilder();
            sb.append("GMT");
            sb.append(hours > 0.0d ? "+" : "-");
            sb.append(hoursPart);
            sb.append(":");
            sb.append(minutesPart);
            // Traces: offset 10800 builds "GMT+3:00", and offset -5400 builds "GMT-1:30".
            timeZone = TimeZone.getTimeZone(sb.toString());
        }
        // The zone must be set before format runs; otherwise the text would use whatever zone the
        // previous call left on the formatter.
        simpleDateFormat.setTimeZone(timeZone);
        // The order time is in seconds, while Date expects milliseconds.
        Date date = new Date(orderInfo.getOrderTime() * ((long) 1000));
        Order order = new Order();
        order.orderId = String.valueOf(orderInfo.getOrderId());
        String orderNumber = orderInfo.getOrderNumber();
        if (orderNumber == null) {
            orderNumber = "";
        }
        order.orderNumber = orderNumber;
        // createdAt is the raw epoch millisecond value and does not depend on the formatter's
        // zone.
        order.createdAt = date.getTime();
        String formattedTime = simpleDateFormat.format(date);
        Intrinsics.checkNotNullExpressionValue(formattedTime, "formatter.format(orderTime)");
        order.orderTime = formattedTime;
        order.setStatus(orderInfo.getStatusGroup());
        order.statusId = String.valueOf(orderInfo.getStatusId());
        String statusName = orderInfo.getStatusName();
        if (statusName == null) {
            statusName = "";
        }
        order.statusLabel = statusName;
        order.statusDescription = orderInfo.getStatusDescription();
        if (Intrinsics.areEqual(order.status, "rejected")) {
            order.statusDescription = orderInfo.getStatusDescription();
        } else if (Intrinsics.areEqual(order.status, "completed")) {
            // Only a completed order gets fixCost, taken from the preliminary price.
            order.fixCost = orderInfo.getPredvPrice();
        }
        RouteInfo routeInfo = orderInfo.getRouteInfo();
        // A missing route info or route becomes an empty list, so routePoints is never null.
        Iterable route = routeInfo != null ? routeInfo.getRoute() : null;
        if (route == null) {
            route = EmptyList.INSTANCE;
        }
        ArrayList<LatLng> routePoints = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(route, 10));
        for (List point : (Iterable<List>) route) {
            // Each route point is a list whose first two entries are numbers, read as latitude
            // then longitude. A point with fewer than two entries throws
            // IndexOutOfBoundsException.
            routePoints.add(new LatLng(((Number) point.get(0)).doubleValue(), ((Number) point.get(1)).doubleValue()));
        }
        order.routePoints = routePoints;
        CarData carData = orderInfo.getCarData();
        if (carData != null) {
            String carDescription = carData.getCarDescription();
            order.car = carDescription == null ? "" : carDescription;
            String driverFio = carData.getDriverFio();
            order.driver = driverFio == null ? "" : driverFio;
            String photo;
            // The photo source is a fixed value, so only the driver photo branch is taken.
            if (Intrinsics.areEqual("driver_photo", "driver_photo")) {
                photo = carData.getDriverPhoto();
                if (photo == null) {
                    photo = "";
                }
                order.photo = photo;
            } else if (Intrinsics.areEqual("driver_photo", "car_photo")) {
                photo = carData.getCarPhoto();
                if (photo == null) {
                    photo = "";
                }
                order.photo = photo;
            }
            Double carLat = carData.getCarLat();
            // Missing car coordinates default to 0.0 and a missing heading to 0.0f, so carPosition
            // is always built when car data exists.
            double doubleValue = carLat != null ? carLat.doubleValue() : 0.0d;
            Double carLon = carData.getCarLon();
            double doubleValue2 = carLon != null ? carLon.doubleValue() : 0.0d;
            Float degree = carData.getDegree();
            order.carPosition = new Car(doubleValue, doubleValue2, degree != null ? degree.floatValue() : 0.0f);
        } else {
            // Without car data, carPosition is null and car, driver and photo keep the Order's own
            // values.
            order.carPosition = null;
        }
        Payment payment = orderInfo.getPayment();
        if (payment != null) {
            order.paymentType = payment.getType();
            String paymentId = payment.getPaymentId();
            // A non-empty payment id goes to pan for "CARD" and to companyId for "CORP_BALANCE".
            // Any other type, or an empty id, sets neither field, though paymentType is still
            // copied.
            if (!(paymentId == null || paymentId.length() == 0)) {
                if (Intrinsics.areEqual(payment.getType(), "CARD")) {
                    order.pan = payment.getPaymentId();
                } else if (Intrinsics.areEqual(payment.getType(), "CORP_BALANCE")) {
                    order.companyId = payment.getPaymentId();
                }
            }
        }
        order.paymentLink = orderInfo.getPaymentLink();
        String offeredPrice = orderInfo.getOfferedPrice();
        // A non-empty offered price on a "new" order overrides the response's type with
        // "TAXI_OFFERED"; in every other case the response's order type is used as given.
        if (!(offeredPrice == null || offeredPrice.length() == 0) && Intrinsics.areEqual(order.status, "new")) {
            orderType = "TAXI_OFFERED";
        } else {
            orderType = orderInfo.getOrderType();
        }
        order.orderType = orderType;
        TariffResponse tariff = orderInfo.getTariff();
        // tariffId becomes "" when either the tariff or its id is missing, whereas tariffName can
        // stay null.
        if (tariff == null || (tariffId = tariff.getTariffId()) == null) {
            tariffId = "";
        }
        order.tariffId = tariffId;
        TariffResponse tariff2 = orderInfo.getTariff();
        order.tariffName = tariff2 != null ? tariff2.getName() : null;
        Cart cart = orderInfo.getCart();
        order.deliveryType = cart != null ? cart.getDeliveryType() : null;
        order.cityId = orderInfo.getCityId() != null ? orderInfo.getCityId().toString() : null;
        OrderSettings settings = orderInfo.getSettings();
        Integer showOrderChat;
        boolean showChat = true;
        // The chat is shown only when the setting is exactly 1. Missing settings, a missing value
        // or any other number leave it off.
        if (settings == null || (showOrderChat = settings.getShowOrderChat()) == null || showOrderChat.intValue() != 1) {
            showChat = false;
        }
        order.orderSettings = new OrderSettings2(showChat);
        OrderCostDetails detailCostInfo = orderInfo.getDetailCostInfo();
        String summaryCost = detailCostInfo != null ? detailCostInfo.getSummaryCost() : null;
        // The cost is the first non-null of: the detailed summary cost, the preliminary price, the
        // current order fine, and the response's summary cost. It can still end up null.
        if (summaryCost == null) {
            summaryCost = orderInfo.getPredvPrice();
            if (summaryCost == null) {
                summaryCost = orderInfo.getCurrentOrderFine();
                if (summaryCost == null) {
                    summaryCost = orderInfo.getSummaryCost();
                }
            }
        }
        order.summaryCost = summaryCost;
        AddressItemMapper addressItemMapper = this.addressMapper;
        Iterable<AddressItem> address = orderInfo.getAddress();
        ArrayList<AddressItemMapper.CityAddress> cityAddresses = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(address, 10));
        // Every address gets the order's city id as text, or "" when the order has none.
        for (AddressItem addressItem : address) {
            Integer cityId = orderInfo.getCityId();
            String cityIdText = cityId != null ? cityId.toString() : null;
            if (cityIdText == null) {
                cityIdText = "";
            }
            cityAddresses.add(new AddressItemMapper.CityAddress(cityIdText, addressItem));
        }
        // Addresses keep the response's order, so version runs 0, 1, 2 along the route.
        order.addresses = addressItemMapper.mapAddresses(cityAddresses);
        return order;
    }
}
