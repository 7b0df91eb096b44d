/*
 * Builds an Order from one item of an order-list response. It follows the same steps as the
 * details mapper, but with fewer fields, a numeric date pattern, and tolerance for a missing
 * offset or order time. The shared SimpleDateFormat field has its time zone reset on each call
 * before formatting. Addresses are mapped through AddressItemMapper, and route points are read
 * from raw two-number lists.
 */
package app.mapper2;

import app.model.Order;

import com.calrinor.client.data.network.response.order.AddressItem;
import com.calrinor.client.data.network.response.order.Cart;
import com.calrinor.client.data.network.response.order.OrderListResponseItem;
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
import kotlin.collections.EmptyList;

public final class OrderListItemMapper implements Mapper<OrderListResponseItem, Order> {
    public final AddressItemMapper addressMapper;
    public final SimpleDateFormat dateFormat;

    public OrderListItemMapper(AddressItemMapper addressItemMapper) {
        Intrinsics.checkNotNullParameter(addressItemMapper, "addressItemToAddressMapper");
        this.addressMapper = addressItemMapper;
        // Pattern gives a fully numeric day, month, year and time to the second.
        this.dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
    }

    @Override
    public Order map(OrderListResponseItem orderListResponseItem) {
        String cityIdText;
        String orderType;
        Intrinsics.checkNotNullParameter(orderListResponseItem, "item");
        Order order = new Order();
        order.setOrderId(String.valueOf(orderListResponseItem.getOrderId()));
        String orderNumber = orderListResponseItem.getOrderNumber();
        if (orderNumber == null) {
            orderNumber = "";
        }
        order.orderNumber = orderNumber;
        Long timeOffset = orderListResponseItem.getTimeOffset();
        // A missing offset counts as 0 and so gives GMT; otherwise hours keeps any partial hour,
        // e.g. 7200 seconds gives 2.0 and 5400 gives 1.5.
        double hours = (double) (timeOffset != null ? timeOffset.longValue() : 0L) / 3600.0d;
        String hoursText = String.valueOf(Math.abs(hours));
        SimpleDateFormat simpleDateFormat = this.dateFormat;
        TimeZone timeZone;
        // Reached both for a zero offset and for a missing one, since a missing offset was counted
        // as 0.
        if (hours == 0.0d) {
            timeZone = TimeZone.getTimeZone("GMT");
        } else {
            String hoursPart = hoursText.substring(0, StringsKt.indexOf(hoursText, ".", 0, false));
            Intrinsics.checkNotNullExpressionValue(hoursPart, "this as java.lang.String…ing(startIndex, endIndex)");
            // This branch runs only when hours is non-zero, which requires a non-null offset, so
            // longValue cannot hit null here.
            String minutesPart = String.valueOf((Math.abs(timeOffset.longValue()) % 3600) / 60);
            Intrinsics.checkNotNullExpressionValue(minutesPart, "this as java.lang.String).substring(startIndex)");
            StringBuilder sb = new StringBuilder();
            sb.append("GMT");
            sb.append(hours > 0.0d ? "+" : "-");
            sb.append(hoursPart);
            sb.append(":");
            // Minutes are padded by hand to two digits. For example, offset 3900 gives hoursPart
            // "1" and minutes 300 / 60 = 5, so "5" becomes "05" and the zone is "GMT+1:05".
            sb.append(minutesPart.length() < 2 ? "0" + minutesPart : minutesPart);
            timeZone = TimeZone.getTimeZone(sb.toString());
        }
        simpleDateFormat.setTimeZone(timeZone);
        Long orderTime = orderListResponseItem.getOrderTime();
        // A missing order time falls back to 0, which is the epoch start.
        Date date = new Date((orderTime != null ? orderTime.longValue() : 0L) * ((long) 1000));
        order.createdAt = date.getTime();
        String formattedTime = this.dateFormat.format(date);
        Intrinsics.checkNotNullExpressionValue(formattedTime, "formatter.format(date)");
        order.orderTime = formattedTime;
        order.setStatus(orderListResponseItem.getStatusGroup());
        order.statusId = String.valueOf(orderListResponseItem.getStatusId());
        String statusName = orderListResponseItem.getStatusName();
        if (statusName == null) {
            statusName = "";
        }
        order.statusLabel = statusName;
        // Only rejected orders get statusDescription here, and only completed orders get fixCost;
        // every other status leaves both at the Order's defaults.
        if (Intrinsics.areEqual(order.status, "rejected")) {
            order.statusDescription = orderListResponseItem.getStatusDescription();
        } else if (!Intrinsics.areEqual(order.status, "rejected")) {
            if (Intrinsics.areEqual(order.status, "completed")) {
                order.fixCost = orderListResponseItem.getPredvPrice();
            }
        }
        Payment payment = orderListResponseItem.getPayment();
        // Only the payment type is copied; pan and companyId are not set from list items.
        order.paymentType = payment != null ? payment.getType() : null;
        String clientOfferedPrice = orderListResponseItem.getClientOfferedPrice();
        // Same rule as the details mapper, but based on the client-offered price: non-empty
        // together with status "new" gives "TAXI_OFFERED".
        if (!(clientOfferedPrice == null || clientOfferedPrice.length() == 0) && Intrinsics.areEqual(order.status, "new")) {
            orderType = "TAXI_OFFERED";
        } else {
            orderType = orderListResponseItem.getOrderType();
        }
        order.orderType = orderType;
        TariffResponse tariff = orderListResponseItem.getTariff();
        order.tariffName = tariff != null ? tariff.getName() : null;
        // The summary cost is copied directly, with no fallback to other prices.
        order.summaryCost = orderListResponseItem.getSummaryCost();
        Cart cart = orderListResponseItem.getCart();
        order.deliveryType = cart != null ? cart.getDeliveryType() : null;
        AddressItemMapper addressItemMapper = this.addressMapper;
        Iterable<AddressItem> address = orderListResponseItem.getAddress();
        ArrayList<AddressItemMapper.CityAddress> cityAddresses = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(address, 10));
        // Each address is paired with the item's city id as text, or "" when the id is missing.
        for (AddressItem addressItem : address) {
            Integer cityId = orderListResponseItem.getCityId();
            if (cityId != null) {
                cityIdText = cityId.toString();
            } else {
                cityIdText = null;
            }
            if (cityIdText == null) {
                cityIdText = "";
            }
            cityAddresses.add(new AddressItemMapper.CityAddress(cityIdText, addressItem));
        }
        order.addresses = addressItemMapper.mapAddresses(cityAddresses);
        RouteInfo routeInfo = orderListResponseItem.getRouteInfo();
        // As with the route in the details mapper, a missing route gives an empty list, and each
        // point needs at least two numeric entries.
        Iterable route = routeInfo != null ? routeInfo.getRoute() : null;
        if (route == null) {
            route = EmptyList.INSTANCE;
        }
        ArrayList<LatLng> routePoints = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(route, 10));
        for (List point : (Iterable<List>) route) {
            routePoints.add(new LatLng(((Number) point.get(0)).doubleValue(), ((Number) point.get(1)).doubleValue()));
        }
        order.routePoints = routePoints;
        return order;
    }

    /**
     * Maps each item in order.
     */
    public final java.util.List<Order> mapList(java.util.List<? extends OrderListResponseItem> list) {
        return Mapper.MapperDefaults.mapList(this, list);
    }
}
