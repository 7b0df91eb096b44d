/*
 * Converts a cart line from a network response into a CartItem. Each additive becomes an Additive
 * that carries its position, the type cost becomes a string, and the additive ids are joined into
 * one comma-separated string stored on the item.
 */
package app.mapper3;

import com.calrinor.client.data.network.response.order.AdditiveResponse;
import com.calrinor.client.data.network.response.order.CartResponseItem;

import app.catalog.Additive;
import app.catalog.CartItem;
import app.common.Mapper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CartItemMapper implements Mapper<CartResponseItem, CartItem> {
    @Override
    public final CartItem map(CartResponseItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        Iterable<AdditiveResponse> additiveArray = item.getAdditiveArray();
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(additiveArray, 10));
        Iterator it = additiveArray.iterator();
        int i = 0;
        while (it.hasNext()) {
            int i2 = i + 1;
            // Guards the position counter: if it wraps past Integer.MAX_VALUE and turns negative,
            // throwIndexOverflow throws instead of storing a negative position.
            if (i >= 0) {
                AdditiveResponse additiveResponse = (AdditiveResponse) it.next();
                // i is the additive's zero-based position in the response, and the cost is
                // stringified as is, so a cost of 12.5 gives "12.5".
                arrayList.add(new Additive((long) 0, additiveResponse.getId(), additiveResponse.getName(), String.valueOf(additiveResponse.getCost()), (String) null, (String) null, (String) null, (String) null, i, false, 753, null));
                i = i2;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
        List list = arrayList;
        String productId = item.getProductId();
        String typeId = item.getTypeId();
        String productName = item.getProductName();
        String typeName = item.getTypeName();
        Double typeCost = item.getTypeCost();
        // A missing type cost falls back to "0.00". Otherwise the Double is printed by
        // String.valueOf, so 150.0 becomes "150.0", not "150.00".
        CartItem cartItem = new CartItem(productId, typeId, productName, typeName, list, item.getQuantity(), typeCost != null ? String.valueOf(typeCost) : "0.00", String.valueOf(item.getShopProvider()));
        Iterable<Additive> iterable = list;
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Additive add : iterable) {
            arrayList2.add(add.additiveId);
        }
        // Comma-separated list of the additive ids
        StringBuilder sb = new StringBuilder();
        int i3 = 0;
        for (Object next : (Iterable) arrayList2) {
            int i4 = i3 + 1;
            String str = (String) next;
            sb.append(str);
            // No comma follows the last id: ids a, b, c give "a,b,c", a single id gives just that
            // id, and no additives give an empty string.
            sb.append(Intrinsics.stringPlus(i3 == arrayList2.size() - 1 ? "" : ",", ""));
            i3 = i4;
        }
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "strArray.toString()");
        cartItem.additiveIds = sb2;
        return cartItem;
    }
}
