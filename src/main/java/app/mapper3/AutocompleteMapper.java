/*
 * Turns an autocomplete suggestion into an Address by copying its location and label fields. It
 * marks the address with the AUTOCOMPLETE use type and sets the city id, which the constructor
 * does not take.
 */
package app.mapper3;

import app.common.Mapper;
import app.model.Address;
import app.model2.ProviderAddress;
import kotlin.jvm.internal.Intrinsics;

public final class AutocompleteMapper implements Mapper<ProviderAddress, Address> {
    @Override
    public final Address map(ProviderAddress providerAddress) {
        Intrinsics.checkNotNullParameter(providerAddress, "item");
        Address address = new Address(providerAddress.city, providerAddress.street, providerAddress.house, providerAddress.housing, providerAddress.porch, providerAddress.lat, providerAddress.lon, providerAddress.label);
        address.useType = "AUTOCOMPLETE";
        address.setCityId(providerAddress.cityId);
        return address;
    }
}
