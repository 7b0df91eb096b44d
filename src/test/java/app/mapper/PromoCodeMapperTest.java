/*
 * Checks PromoCodeMapper on PromoCodeResult values built with fixed coupon fields, varying only
 * the validity word, the period end and the product list. The validity word maps to a
 * CouponValidStatus whatever its letter case, with unknown words and null giving UNKNOWN. The
 * period end is scaled from seconds to milliseconds, and missing values become empty or zero.
 */
package app.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.model.Coupon;
import app.model.CouponValidStatus;

import com.calrinor.client.data.network.response.PromoCodeProductResponse;
import com.calrinor.client.data.network.response.PromoCodeResult;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The coupons screen shows what this mapper makes of get_active_promocode's items. */
public class PromoCodeMapperTest {
    /**
     * One mapper serves both tests; the casts to Coupon show that map is declared with a wider
     * return type.
     */
    private final PromoCodeMapper mapper = new PromoCodeMapper();

    private static PromoCodeResult result(String valid, Long periodEnd, List<PromoCodeProductResponse> products) {
        // Only valid, periodEnd and products vary; the other arguments stay fixed.
        return new PromoCodeResult("SPRING", "Spring", "10", periodEnd, "active", "percent", valid, products);
    }

    @Test
    public void validityIsReadWhateverItsCaseAndUnknownOtherwise() {
        assertEquals(CouponValidStatus.FIRST, ((Coupon) mapper.map(result("first", 1L, null))).validStatus);
        assertEquals(CouponValidStatus.EVERY, ((Coupon) mapper.map(result("Every", 1L, null))).validStatus);
        assertEquals(CouponValidStatus.IMMEDIATELY, ((Coupon) mapper.map(result("IMMEDIATELY", 1L, null))).validStatus);
        assertEquals(CouponValidStatus.UNKNOWN, ((Coupon) mapper.map(result("sometimes", 1L, null))).validStatus);
        assertEquals(CouponValidStatus.UNKNOWN, ((Coupon) mapper.map(result(null, 1L, null))).validStatus);
    }

    @Test
    public void periodEndBecomesMillisecondsAndMissingPartsBecomeEmpty() {
        Coupon coupon = (Coupon) mapper.map(result("EVERY", 1_700_000_000L, null));
        // Seconds are multiplied by 1000: 1_700_000_000 becomes 1_700_000_000_000.
        assertEquals(1_700_000_000_000L, coupon.periodEnd);
        assertTrue(coupon.productList.isEmpty());
        // A null period end gives 0 rather than failing.
        assertEquals(0L, ((Coupon) mapper.map(result("EVERY", null, null))).periodEnd);

        PromoCodeProductResponse product = new PromoCodeProductResponse(null, null, "7");
        Coupon withProduct = (Coupon) mapper.map(result("EVERY", 1L, Arrays.asList(product)));
        assertEquals(1, withProduct.productList.size());
        // The product's null fields come out as an empty name, while the given id passes through
        // unchanged.
        assertEquals("", withProduct.productList.get(0).name);
        assertEquals("7", withProduct.productList.get(0).productId);
    }
}
