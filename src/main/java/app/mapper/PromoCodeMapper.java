/*
 * Converts a promo-code result into a Coupon. Text fields default to empty, the period end is
 * multiplied by 1000, the validity text is matched to a CouponValidStatus, and each product
 * becomes a PromoProductInfo. mapList runs map over every item through the Mapper default and
 * casts the result to a list of Coupons.
 */
package app.mapper;

import app.common.Mapper;

import app.model.Coupon;
import app.model.CouponValidStatus;

import app.order4.PromoProductInfo;

import com.calrinor.client.data.network.response.PromoCodeProductResponse;
import com.calrinor.client.data.network.response.PromoCodeResult;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class PromoCodeMapper implements Mapper {
	@Override
	public final Object map(Object obj) {
		PromoCodeResult promoCodeResult = (PromoCodeResult) obj;
		Intrinsics.checkNotNullParameter(promoCodeResult, "item");
		String name = promoCodeResult.getName();
		if (name == null) {
			name = "";
		}
		String code = promoCodeResult.getCode();
		if (code == null) {
			code = "";
		}
		// For example, a period end of 5 becomes 5000, and a missing period end gives 0.
		long longValue = promoCodeResult.getPeriodEnd() != null ? promoCodeResult.getPeriodEnd().longValue() * 1000 : 0L;
		String statusLabel = promoCodeResult.getStatusLabel();
		if (statusLabel == null) {
			statusLabel = "";
		}
		String promoType = promoCodeResult.getPromoType();
		if (promoType == null) {
			promoType = "";
		}
		CouponValidStatus.Companion couponValidStatusCompanion = CouponValidStatus.Companion;
		String valid = promoCodeResult.getValid();
		if (valid == null) {
			valid = "";
		}
		Objects.requireNonNull(couponValidStatusCompanion);
		// Matching ignores case because the validity text is uppercased with Locale.ROOT first, so
		// "every" and "Every" both end up as EVERY.
		String upperCase = valid.toUpperCase(Locale.ROOT);
		Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
		int hashCode = upperCase.hashCode();
		// Each hash comparison only narrows the candidate. The equals check against "EVERY",
		// "FIRST" or "IMMEDIATELY" decides the result, and any other text, including empty, gives
		// UNKNOWN.
		CouponValidStatus couponValidStatus = hashCode != 66353915 ? hashCode != 66902672 ? (hashCode == 352923870 && upperCase.equals("IMMEDIATELY")) ? CouponValidStatus.IMMEDIATELY : CouponValidStatus.UNKNOWN : upperCase.equals("FIRST") ? CouponValidStatus.FIRST : CouponValidStatus.UNKNOWN : upperCase.equals("EVERY") ? CouponValidStatus.EVERY : CouponValidStatus.UNKNOWN;
		String value = promoCodeResult.getValue();
		String str2 = value == null ? "" : value;
		Iterable productList = promoCodeResult.getProductList();
		List products;
		if (productList == null) {
			products = null;
		} else {
			// The capacity is the list size when it is known, otherwise 10.
			ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(productList, 10));
			Iterator it = productList.iterator();
			while (it.hasNext()) {
				PromoCodeProductResponse promoCodeProductResponse = (PromoCodeProductResponse) it.next();
				String productImage = promoCodeProductResponse.getProductImage();
				if (productImage == null) {
					productImage = "";
				}
				String productName = promoCodeProductResponse.getProductName();
				if (productName == null) {
					productName = "";
				}
				// The shop item id is passed as it is, while a missing image or name becomes an
				// empty string.
				arrayList.add(new PromoProductInfo(promoCodeProductResponse.getShopItemId(), productImage, productName));
			}
			products = arrayList;
		}
		// A null product list becomes an empty list, so the Coupon never receives null products.
		List productInfos = products == null ? EmptyList.INSTANCE : products;
		return new Coupon(name, code, longValue, statusLabel, couponValidStatus, promoType, str2, productInfos);
	}

	/**
	 * Maps each item in order.
	 */
	@SuppressWarnings("unchecked")
	public final java.util.List<Coupon> mapList(java.util.List<? extends PromoCodeResult> list) {
		// The double cast bridges the generic types. Each element is a Coupon because map returns
		// one for every input.
		return (java.util.List<Coupon>) (java.util.List<?>) app.common.Mapper.MapperDefaults.mapList((app.common.Mapper<Object, Object>) this, list);
	}
}
