/*
 * Merges the result of a cart costing request into the locally saved cart and shows it on the cart
 * screen. A successful result arrives through onCostLoaded. It sets the screen state, refreshes or
 * inserts cart rows, records missing stock and delivery cost, and then passes the merged items and
 * totals to the view. A failure arrives through onError, which blocks the cart. All state read and
 * written here belongs to the presenter passed in, including its address, tenant cache,
 * repositories and current order. The other callbacks are empty or forward to the interface's
 * default implementations.
 */
package app.shop.ui;

import format.PriceFormatter;

import errors.ErrorMessageUtils;

import android.content.Context;

import app.address.Point2;

import app.catalog.CartItem;
import app.catalog.CartItemPromoInfo;
import app.catalog.ProductRemainders;

import app.repository.ShopRepository;

import app.response.ApiCallback;
import app.response.ResponseException;

import aj.ListStrings;

import com.calrinor.client.data.network.response.CostingOrderResult;
import com.calrinor.client.data.network.response.base.BaseMeta;
import com.calrinor.client.data.network.response.boats.BoatResult;
import com.calrinor.client.data.network.response.order.CartItemsItem;
import com.calrinor.client.data.network.response.order.ClientProfile;
import com.calrinor.client.data.network.response.order.CostResult;
import com.calrinor.client.data.network.response.order.CreateOrderResult;
import com.calrinor.client.data.network.response.order.OrderInfo;
import com.calrinor.client.data.network.response.order.PromoInfoResponse;
import com.calrinor.client.data.network.response.profile.UpdateProfileResult;
import com.calrinor.client.data.network.response.shop.ProviderItemResult;
import com.calrinor.client.data.network.response.shop.ProviderNewsResult;
import com.calrinor.client.data.network.response.trip.RejectTripResult;
import com.calrinor.client.data.network.response.trip.TripClient;
import com.calrinor.client.data.network.response.trip.TripInfoResult;
import com.calrinor.client.ui.shop.ShopRootPresenter;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import eventloop.ErrorHandler;

import ui.state2.ScreenState;

import kotlin.Triple;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

public final class CartResultCallback implements ApiCallback {
    public final ShopRootPresenter presenter;
    public final Context context;
    /**
     * When true, the cart becomes usable only if the presenter's current address falls inside an
     * area the tenant cache knows. When false, the cart is always set IDLE.
     */
    public final boolean checkAddress;
    /**
     * Selects which saved rows are merged with the server lines. It is also written into the
     * promoCode field of rows created from unmatched server lines.
     */
    public final String cartId;
    /**
     * Passed to the view unchanged, together with the merged items.
     */
    public final String promoCode;
    /**
     * Stored as the note of every row created from a server line that had no saved match.
     */
    public final String categoryName;

    @Override
    public final void onClientProfileLoaded(ClientProfile clientProfile) {
        // Callbacks that a cart result does not use forward to the interface's default
        // implementations, with this object as receiver.
        ApiCallback.DefaultImpls.onClientProfileLoaded(this, clientProfile);
    }

    /**
     * Left empty: a code, message, cancel, empty or finish signal changes nothing in the cart.
     */
    @Override
    public final void onCodeReceived(int code) {
    }

    @Override
    public final void onCostingOrderLoaded(CostingOrderResult costingOrderResult) {
        ApiCallback.DefaultImpls.onCostingOrderLoaded(this, costingOrderResult);
    }

    @Override
    public final void onItemsLoaded(List list) {
        ApiCallback.DefaultImpls.onItemsLoaded(this, list);
    }

    @Override
    public final void onListLoaded(List list, BaseMeta baseMeta) {
        // The meta argument is not forwarded; the default implementation receives only the list.
        ApiCallback.DefaultImpls.onListLoaded(this, list);
    }

    @Override
    public final void onListsLoaded(List list, List otherList) {
        ApiCallback.DefaultImpls.onListsLoaded(this, list, otherList);
    }

    @Override
    public final void onMessage(String title, String message) {
    }

    @Override
    public final void onTripClientLoaded(TripClient tripClient) {
        ApiCallback.DefaultImpls.onTripClientLoaded(this, tripClient);
    }

    @Override
    public final void onTripInfoLoaded(TripInfoResult tripInfoResult) {
        ApiCallback.DefaultImpls.onTripInfoLoaded(this, tripInfoResult);
    }

    /**
     * Only stores its arguments; all work happens when a result or an error arrives.
     */
    public CartResultCallback(ShopRootPresenter shopRootPresenter, Context context, boolean checkAddress, String cartId, String promoCode, String categoryName) {
        this.presenter = shopRootPresenter;
        this.context = context;
        this.checkAddress = checkAddress;
        this.cartId = cartId;
        this.promoCode = promoCode;
        this.categoryName = categoryName;
    }

    @Override
    public final void onCancelled() {
    }

    @Override
    public final void onEmpty() {
    }

    @Override
    public final void onErrorMessage(String message) {
    }

    @Override
    public final void onFinished() {
    }

    @Override
    public final void onBoatLoaded(BoatResult boatResult) {
        ApiCallback.DefaultImpls.onBoatLoaded(this, boatResult);
    }

    /**
     * The steps run in a fixed order: set the view state, flush cached rows, match each server
     * line against the saved rows, then compute totals. The view therefore gets rows that have
     * already been written back.
     */
    @Override
    public final void onCostLoaded(CostResult costResult) {
        CartView cartView;
        // With address checking on, a tenant found at the address's latitude and longitude gives
        // IDLE; no tenant gives BLOCKED.
        if (this.checkAddress) {
            Point2 point2 = this.presenter.currentAddress;
            if (point2 != null) {
                LatLng latLng = point2.toLatLng();
                if (this.presenter.tenantCache.findByLocation(latLng.latitude, latLng.longitude) != null) {
                    cartView = (CartView)this.presenter.getViewState();
                    cartView.showState("IDLE");
                } else {
                    cartView = (CartView)this.presenter.getViewState();
                    cartView.showState("BLOCKED");
                }
            } else {
                // A missing current address while address checking is on raises the
                // uninitialized-property exception, before any cart data is touched.
                Intrinsics.throwUninitializedPropertyAccessException("currentAddress");
                throw null;
            }
        } else {
            cartView = (CartView)this.presenter.getViewState();
            cartView.showState("IDLE");
        }
        // Called before the matching loop, so every save below happens after it.
        this.presenter.shopRepository.shopDao.flushAll();
        List<CartItemsItem> cartItems = costResult.getCartItems();
        // A null cart item list keeps the view state set above and sends no items or totals to the
        // view.
        if (cartItems != null) {
            ShopRootPresenter shopRootPresenter = this.presenter;
            String cartId = this.cartId;
            String promoCode = this.promoCode;
            String categoryName = this.categoryName;
            ArrayList items = new ArrayList();
            // The saved rows for this cart id are loaded once and reused for every server line.
            Iterable<CartItem> savedItems = (Iterable)shopRootPresenter.shopRepository.getSortedCartItems(cartId);
            ArrayList notices = new ArrayList();
            // Each server line is compared with all saved rows; items collects the rows to show
            // and notices collects shortage messages.
            for (CartItemsItem cartItemsItem : cartItems) {
                List typeIds = cartItemsItem.getTypeId();
                if (typeIds == null) {
                    typeIds = EmptyList.INSTANCE;
                }
                // Type ids are joined into one string because saved rows keep the type as text,
                // and matching compares that text.
                String typeIdText = ListStrings.join(typeIds, false);
                List typeNames = cartItemsItem.getTypeName();
                if (typeNames == null) {
                    typeNames = EmptyList.INSTANCE;
                }
                String typeNameText = ListStrings.join(typeNames, true);
                boolean found = false;
                // every saved item with the same product and type is refreshed from the server data
                for (CartItem cartItem : savedItems) {
                    if (Intrinsics.areEqual(cartItem.getProductId(), cartItemsItem.getProductId())
                            && Intrinsics.areEqual(cartItem.getTypeId(), typeIdText)) {
                        Integer quantity = cartItemsItem.getQuantity();
                        // A missing quantity becomes 0 on the saved row.
                        cartItem.quantity = quantity == null ? 0 : quantity.intValue();
                        List images = cartItemsItem.getImages();
                        if (images == null) {
                            images = EmptyList.INSTANCE;
                        }
                        cartItem.additiveNames = images;
                        cartItem.price = PriceFormatter.parsePrice(cartItemsItem.getPrice());
                        cartItem.priceWithDiscount = PriceFormatter.parsePrice(cartItemsItem.getPriceWithDiscount(), true);
                        PromoInfoResponse promoInfo = cartItemsItem.getPromoInfo();
                        // Promo info is stored only when both its id and its code id are present;
                        // otherwise nothing is written for promos.
                        if (promoInfo != null && promoInfo.getId() != null && promoInfo.getCodeId() != null) {
                            CartItemPromoInfo cartItemPromoInfo = new CartItemPromoInfo(cartItem.id, promoInfo.getId().toString(), promoInfo.getCodeId().toString());
                            shopRootPresenter.shopRepository.upsertCartItem(cartItemPromoInfo);
                        }
                        Integer available = cartItemsItem.getAvailable();
                        // A missing availability counts as 1. Only an explicit 0 keeps the row
                        // from being saved back and from being shown.
                        if ((available == null ? 1 : available.intValue()) == 0) {
                            shopRootPresenter.shopRepository.getItemCountById(cartItem.id);
                        } else {
                            shopRootPresenter.shopRepository.shopDao.saveBlock(cartItem);
                            items.add(cartItem);
                        }
                        // For example, a row with quantity 3 and missingItems 2 stores a
                        // remainders count of "3" for the order's provider and adds a notice.
                        Number missingItems = cartItemsItem.getMissingItems();
                        if (missingItems != null) {
                            int missingCount = missingItems.intValue();
                            String providerId = shopRootPresenter.getOrder().providerId;
                            // Both a provider id and a positive count are required. Without a
                            // provider, the notice below is still added.
                            if (providerId != null && missingCount > 0) {
                                // A remainders entry matching this product, provider and type is
                                // updated in place; if none exists, a new one is inserted with the
                                // row's quantity.
                                ProductRemainders productRemainders = shopRootPresenter.shopRepository.findProductDeliveryType(cartItemsItem.getProductId(), providerId, cartItem.getTypeId());
                                if (productRemainders != null) {
                                    ShopRepository shopRepository = shopRootPresenter.shopRepository;
                                    long remaindersId = productRemainders.id;
                                    String count = String.valueOf(cartItem.quantity);
                                    shopRepository.getClass();
                                    Intrinsics.checkNotNullParameter(count, "count");
                                    shopRepository.shopDao.updateById(remaindersId, count);
                                } else {
                                    ShopRepository shopRepository2 = shopRootPresenter.shopRepository;
                                    ProductRemainders productRemainders2 = new ProductRemainders(cartItemsItem.getProductId(), providerId, cartItem.getTypeId(), cartItem.quantity);
                                    shopRepository2.getClass();
                                    shopRepository2.shopDao.insertSense(productRemainders2);
                                }
                            }
                            // Each notice holds availability, the product name or "" when it is
                            // null, and the missing count as text. For example, available 1, name
                            // Tea and 2 missing give (true, "Tea", "2"); a null availability makes
                            // the first value false.
                            if (missingCount > 0) {
                                Integer available2 = cartItemsItem.getAvailable();
                                boolean isAvailable = available2 != null && available2.intValue() == 1;
                                String productName = cartItem.productName;
                                String noticeName = productName == null ? "" : productName;
                                notices.add(new Triple(Boolean.valueOf(isAvailable), noticeName, String.valueOf(missingCount)));
                            }
                        }
                        // Set on every match so the server line is not added a second time as a
                        // new row below.
                        found = true;
                    }
                }
                // A server line with no saved match becomes a new row only when its quantity is
                // above 0; a line with 0 or no quantity is dropped.
                if (!found) {
                    Integer quantity2 = cartItemsItem.getQuantity();
                    if ((quantity2 == null ? 0 : quantity2.intValue()) > 0) {
                        CartItem cartItem2 = new CartItem();
                        Integer quantity3 = cartItemsItem.getQuantity();
                        cartItem2.quantity = quantity3 == null ? 1 : quantity3.intValue();
                        cartItem2.price = PriceFormatter.parsePrice(cartItemsItem.getPrice());
                        cartItem2.priceWithDiscount = PriceFormatter.parsePrice(cartItemsItem.getPriceWithDiscount(), true);
                        cartItem2.productName = cartItemsItem.getName();
                        cartItem2.typeId = typeIdText;
                        // New rows get section "0", are marked unavailable and take their note
                        // from the category name.
                        cartItem2.sectionId = "0";
                        cartItem2.typeName = typeNameText;
                        cartItem2.setProductId(cartItemsItem.getProductId());
                        cartItem2.promoCode = cartId;
                        cartItem2.available = false;
                        List images2 = cartItemsItem.getImages();
                        if (images2 == null) {
                            images2 = EmptyList.INSTANCE;
                        }
                        cartItem2.additiveNames = images2;
                        cartItem2.note = categoryName;
                        // This position places the new row after every row with a smaller position
                        // wherever rows are ordered by position.
                        cartItem2.position = Integer.MAX_VALUE - 1;
                        // The id returned by the insert must be set before the promo row below can
                        // refer to it.
                        cartItem2.id = shopRootPresenter.shopRepository.shopDao.insertBlock(cartItem2);
                        PromoInfoResponse promoInfo2 = cartItemsItem.getPromoInfo();
                        if (promoInfo2 != null && promoInfo2.getId() != null && promoInfo2.getCodeId() != null) {
                            CartItemPromoInfo cartItemPromoInfo2 = new CartItemPromoInfo(cartItem2.id, promoInfo2.getId().toString(), promoInfo2.getCodeId().toString());
                            shopRootPresenter.shopRepository.upsertCartItem(cartItemPromoInfo2);
                        }
                        items.add(cartItem2);
                    }
                }
            }
            String deliveryCost = costResult.getDeliveryCost();
            Double parsedDeliveryCost;
            // A null or non-numeric delivery cost counts as 0.0.
            double deliveryCostValue = (deliveryCost == null || (parsedDeliveryCost = StringsKt.toDoubleOrNull(deliveryCost)) == null) ? 0.0 : parsedDeliveryCost;
            // The cost is kept only for delivery type "delivery". For example, a cost of "150"
            // with any other type stores 0.0 in the presenter, the order and the order repository,
            // while the view is still passed 150.0.
            double appliedDeliveryCost = Intrinsics.areEqual(shopRootPresenter.getOrder().deliveryType, "delivery") ? deliveryCostValue : 0.0;
            shopRootPresenter.price = appliedDeliveryCost;
            shopRootPresenter.getOrder().deliveryCost = appliedDeliveryCost;
            shopRootPresenter.orderRepository.updateDeliveryCost(shopRootPresenter.getOrder().id, String.valueOf(appliedDeliveryCost));
            String summaryCost = costResult.getSummaryCost();
            // A null or non-numeric summary becomes 0.0. The undiscounted summary stays null in
            // the same case.
            double summary = 0.0;
            if (summaryCost != null) {
                Double parsedSummary = StringsKt.toDoubleOrNull(summaryCost);
                if (parsedSummary != null) {
                    summary = parsedSummary;
                }
            }
            String summaryCostNoDiscount = costResult.getSummaryCostNoDiscount();
            Double summaryNoDiscount = summaryCostNoDiscount == null ? null : StringsKt.toDoubleOrNull(summaryCostNoDiscount);
            String discount = costResult.getDiscount();
            // A discount of exactly "0" reaches the view as null; any other text passes unchanged.
            if (Intrinsics.areEqual(costResult.getDiscount(), "0")) {
                discount = null;
            }
            ((CartView)shopRootPresenter.getViewState()).showReceivedCartItems(CollectionsKt.toList(items), summary, summaryNoDiscount, deliveryCostValue, promoCode, discount, costResult.getCommentOrder(), notices, costResult.getPromoActive());
        }
    }

    /**
     * Any failure prints its stack trace and blocks the cart. Only a ResponseException also shows
     * a warning, whose text ErrorMessageUtils builds from the throwable and the context; other
     * errors show no message.
     */
    @Override
    public final void onError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        throwable.printStackTrace();
        ((CartView)this.presenter.getViewState()).showState("BLOCKED");
        if (throwable instanceof ResponseException) {
            ((CartView)this.presenter.getViewState()).showScreenState(new ScreenState.Warning(ErrorMessageUtils.getErrorText(ErrorHandler.DEFAULT, throwable, this.context, "context.getString(ErrorU\u2026orDescription(throwable))")));
        }
    }

    @Override
    public final void onFlagChanged(boolean flag) {
    }

    @Override
    public final void onNewsLoaded(ProviderNewsResult providerNewsResult) {
        ApiCallback.DefaultImpls.onNewsLoaded(this, providerNewsResult);
    }

    @Override
    public final void onProviderItemLoaded(ProviderItemResult providerItemResult) {
        ApiCallback.DefaultImpls.onProviderItemLoaded(this, providerItemResult);
    }

    @Override
    public final void onOrderCreated(CreateOrderResult createOrderResult) {
        ApiCallback.DefaultImpls.onOrderCreated(this, createOrderResult);
    }

    @Override
    public final void onOrderInfo(OrderInfo orderInfo) {
        ApiCallback.DefaultImpls.onOrderInfo(this, orderInfo);
    }

    @Override
    public final void onProfileUpdated(UpdateProfileResult updateProfileResult) {
        ApiCallback.DefaultImpls.onProfileUpdated(this, updateProfileResult);
    }

    @Override
    public final void onStateChanged(Disposable disposable) {
        // Only checks that the disposable is non-null; it is not kept.
        Intrinsics.checkNotNullParameter(disposable, "disposable");
    }

    @Override
    public final void onTripRejected(RejectTripResult rejectTripResult) {
        ApiCallback.DefaultImpls.onTripRejected(this, rejectTripResult);
    }
}
