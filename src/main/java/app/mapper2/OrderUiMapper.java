/*
 * Turns a domain Order into an OrderListItem for the order list. It fills defaults for missing
 * values: order type "TAXI", payment type "CASH", tariff name "", and currency "RUB" when the
 * bundle does not give one under "arg_currency". The address and route lists are passed to the
 * item as the order holds them.
 */
package app.mapper2;

import android.os.Bundle;

import app.model.Order;

import app.orders.OrderListItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.common.BundleMapper;

public final class OrderUiMapper implements BundleMapper<Order, OrderListItem> {
    @Override
    public OrderListItem map(Order order, Bundle bundle) {
        Intrinsics.checkNotNullParameter(order, "item");
        Intrinsics.checkNotNullParameter(bundle, "arg");
        String orderId = order.orderId;
        String orderNumber = order.orderNumber;
        String orderType = order.orderType;
        if (orderType == null) {
            orderType = "TAXI";
        }
        String statusId = order.statusId;
        // statusId is required: a null value throws NullPointerException before the item is built.
        Intrinsics.checkNotNull(statusId);
        String status = order.status;
        String statusLabel = order.statusLabel;
        String summaryCost = order.summaryCost;
        String paymentType = order.paymentType;
        if (paymentType == null) {
            paymentType = "CASH";
        }
        // The "RUB" default applies only when the bundle has no value for "arg_currency".
        String currency = bundle.getString("arg_currency", "RUB");
        Intrinsics.checkNotNullExpressionValue(currency, "arg.getString(AppConstants.ARG_CURRENCY, \"RUB\")");
        String tariffName = order.tariffName;
        if (tariffName == null) {
            tariffName = "";
        }
        String orderTime = order.orderTime;
        return new OrderListItem(orderId, orderNumber, orderType, statusId, status, statusLabel, summaryCost, paymentType, currency, tariffName, orderTime, order.addresses, order.routePoints);
    }

    @Override
    public List<OrderListItem> mapList(List<? extends Order> list, Bundle bundle) {
        // Uses BundleMapper's default list mapping with the same bundle, so every item gets the
        // same currency.
        return BundleMapper.DefaultImpls.mapList(this, list, bundle);
    }
}
