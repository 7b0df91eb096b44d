/*
 * Zero-argument function that captures six values and builds a new PagingSourceProduct from them
 * on every invoke, so each call gets a fresh source rather than a shared one.
 */
package app.repository;

import app.model.Profile;
import data.paging.PagingSourceProduct;
import app.shop.mapper.ProductItemMapper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreateClientLambda extends Lambda implements Function0 {
    public CreateClientLambda(ProductItemMapper productMapper2, ShopRepository shopRepository2, String addressId2, String providerId2, Profile profile, String tariffId2) {
        // Arity 0 matches Function0; the captured values are only read by invoke, and none of them
        // is null-checked here.
        super(0);
        this.productMapper = productMapper2;
        this.shopRepository = shopRepository2;
        this.addressId = addressId2;
        this.providerId = providerId2;
        this.profile = profile;
        this.tariffId = tariffId2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new PagingSourceProduct(this.productMapper, this.shopRepository, this.addressId, this.providerId, this.profile, this.tariffId);
    }

    public final String addressId;
    public final Profile profile;
    public final ProductItemMapper productMapper;
    public final String providerId;
    public final ShopRepository shopRepository;
    public final String tariffId;
}
