/*
 * Converts order-response address items, each paired with a city id, into app.model.Address
 * objects, putting "" in place of any missing text field. mapAddresses maps a list in its original
 * order. It stamps each result with its zero-based position as version and with a hash built from
 * that version and the address's key fields, so the same address at two positions gets different
 * hash input.
 */
package app.mapper2;

import com.calrinor.client.data.network.response.order.AddressItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import app.common.Mapper;
import app.media2.HashUtils;

import kotlin.collections.CollectionsKt;

public final class AddressItemMapper implements Mapper<AddressItemMapper.CityAddress, app.model.Address> {

    /**
     * Pairs an address item with the city id that map stores on the resulting address. Both values
     * are required to be non-null.
     */
    public static final class CityAddress {
        public final String cityId;
        public final AddressItem addressItem;

        public CityAddress(String cityId, AddressItem addressItem) {
            Intrinsics.checkNotNullParameter(cityId, "cityId");
            Intrinsics.checkNotNullParameter(addressItem, "addressItem");
            this.cityId = cityId;
            this.addressItem = addressItem;
        }
    }

    @Override
    public app.model.Address map(CityAddress cityAddress) {
        Intrinsics.checkNotNullParameter(cityAddress, "item");
        AddressItem addressItem = cityAddress.addressItem;
        String city = addressItem.getCity();
        if (city == null) {
            city = "";
        }
        String street = addressItem.getStreet();
        if (street == null) {
            street = "";
        }
        String house = addressItem.getHouse();
        if (house == null) {
            house = "";
        }
        String housing = addressItem.getHousing();
        if (housing == null) {
            housing = "";
        }
        String porch = addressItem.getPorch();
        if (porch == null) {
            porch = "";
        }
        String lat = addressItem.getLat();
        String lon = addressItem.getLon();
        // The constructor's label falls back to the street when the item has no label. A later
        // step, however, sets address.label to the item's own label or "", so that field ends up
        // "" when the label is missing.
        String label = addressItem.getLabel();
        if (label == null) {
            label = addressItem.getStreet();
            if (label == null) {
                label = "";
            }
        }
        // lat and lon are passed exactly as received, so they can be null here, unlike the text
        // fields above.
        app.model.Address address = new app.model.Address(city, street, house, housing, porch, lat, lon, label);
        address.setCityId(cityAddress.cityId);
        // The comment arrives as an Object. Only a String is kept; any other type, or null, is
        // stored as "".
        Object comment = cityAddress.addressItem.getComment();
        String addressLabel = addressItem.getLabel();
        if (addressLabel == null) {
            addressLabel = "";
        }
        address.label = addressLabel;
        String floor = addressItem.getFloor();
        if (floor == null) {
            floor = "";
        }
        address.floor = floor;
        String apt = addressItem.getApt();
        if (apt == null) {
            apt = "";
        }
        address.apt = apt;
        String intercom = addressItem.getIntercom();
        if (intercom == null) {
            intercom = "";
        }
        address.intercom = intercom;
        String commentText = comment instanceof String ? (String) comment : null;
        if (commentText == null) {
            commentText = "";
        }
        address.comment = commentText;
        String phone = addressItem.getPhone();
        address.phone = phone != null ? phone : "";
        return address;
    }

    public final List<app.model.Address> mapAddresses(List<CityAddress> list) {
        // Pre-sizes the result to the input's size, or 10 when the size cannot be read.
        ArrayList<app.model.Address> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        int index = 0;
        for (CityAddress cityAddress : list) {
            int nextIndex = index + 1;
            // The index goes negative only after it wraps past Integer.MAX_VALUE items, and the
            // loop throws at that point instead of storing a negative version.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            app.model.Address address = map(cityAddress);
            // version is the zero-based position in the input list: 0 for the first address, 1 for
            // the second, and so on.
            address.version = index;
            HashUtils.Companion hasher = HashUtils.Companion;
            // The text built from version, city, street, house, label and lat is passed, together
            // with lon and the HashUtils companion, to produce the hash. Because version comes
            // first, two identical addresses at positions 0 and 1 start from "0…" and "1…"
            // respectively.
            address.hash = android.support.v4.media.a_2.k(new StringBuilder().append(address.version).append(address.city).append(address.street).append(address.house).append(address.label).append(address.lat), address.lon, hasher);
            arrayList.add(address);
            index = nextIndex;
        }
        return arrayList;
    }
}
