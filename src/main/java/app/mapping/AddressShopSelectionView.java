/*
 * Converts a city list item from the network into a City model, turning its contacts and payment
 * types into child records that carry the city id. Each contact's type text is mapped to a fixed
 * code, and the value of the first contact left as CALL_OFFICE becomes the city's own contact
 * value. Missing names, values and lists become empty strings or EmptyList.INSTANCE rather than
 * null, while coordinates, currency and reception area are passed on without defaults.
 */
package app.mapping;

import com.calrinor.client.data.network.response.tenant.CityContactsResponse;
import com.calrinor.client.data.network.response.tenant.CityListItem;
import com.calrinor.client.data.network.response.tenant.CityPaymentResponse;

import kotlin.jvm.internal.Intrinsics;
import app.common.Mapper;
import app.model3.City;
import app.model3.CityContact;
import app.model3.CityPayment;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AddressShopSelectionView implements Mapper {
    @Override // app.common.Mapper
    public final Object map(Object obj) {
        // A non-CityListItem argument fails this cast with ClassCastException, and null is
        // rejected by the check below.
        CityListItem cityListItem = (CityListItem) obj;
        Intrinsics.checkNotNullParameter(cityListItem, "item");
        String cityId = cityListItem.getCityId();
        Object obj2 = null;
        List<CityContactsResponse> contacts = cityListItem.getContacts();
        List arrayList = null;
        if (contacts == null) {
            arrayList = null;
        } else {
            // collectionSizeOrDefault returns the list size when it is a Collection, else 10, so
            // the list is sized up front.
            arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(contacts, 10));
            for (CityContactsResponse cityContactsResponse : contacts) {
                String name = cityContactsResponse.getName();
                String str = "";
                if (name == null) {
                    name = "";
                }
                String type = cityContactsResponse.getType();
                if (type == null) {
                    type = "";
                }
                // Any type not listed below, including the empty string used for null and
                // differently cased text such as "Telegram", keeps CALL_OFFICE, since the switch
                // matches exact strings only.
                String str2 = "CALL_OFFICE";
                switch (type) {
                    case "telegram":
                        str2 = "CONTACT_TYPE_UNKNOWN_TELEGRAM";
                        break;
                    case "link":
                        str2 = "CONTACT_TYPE_UNKNOWN_LINK";
                        break;
                    case "viber":
                        str2 = "CONTACT_TYPE_UNKNOWN_VIBER";
                        break;
                    case "whatsapp":
                        str2 = "CONTACT_TYPE_UNKNOWN_WHATSAPP";
                        break;
                }
                String value = cityContactsResponse.getValue();
                if (value != null) {
                    str = value;
                }
                arrayList.add(new CityContact(cityId, name, str2, str));
            }
        }
        if (arrayList == null) {
            arrayList = EmptyList.INSTANCE;
        }
        // Linear search for the first CALL_OFFICE contact; obj2 stays null when none exists, for
        // example when the contact list is null or empty.
        Iterator it = arrayList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            if (Intrinsics.areEqual(((CityContact) next).type, "CALL_OFFICE")) {
                obj2 = next;
                break;
            }
        }
        CityContact cityContact = (CityContact) obj2;
        String str3 = cityContact == null ? null : cityContact.value;
        // A matched contact's value is never null here (null values were already turned into ""),
        // so str3 ends up as "" when no CALL_OFFICE contact exists or its value was empty.
        if (str3 == null) {
            str3 = "";
        }
        String cityId2 = cityListItem.getCityId();
        String cityName = cityListItem.getCityName();
        // Double.parseDouble throws NumberFormatException on non-numeric text and
        // NullPointerException on null, so malformed coordinates abort the whole mapping.
        double parseDouble = Double.parseDouble(cityListItem.getCityLat());
        double parseDouble2 = Double.parseDouble(cityListItem.getCityLon());
        String currency = cityListItem.getCurrency();
        String obj3 = cityListItem.getCityReseptionArea().toString();
        String cityId3 = cityListItem.getCityId();
        List<CityPaymentResponse> paymentType = cityListItem.getPaymentType();
        List arrayList2 = null;
        if (paymentType != null) {
            arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(paymentType, 10));
            for (CityPaymentResponse cityPaymentResponse : paymentType) {
                // Payment type and sort are copied as they are, with no defaults, each tied to the
                // same city id as the contacts.
                arrayList2.add(new CityPayment(cityId3, cityPaymentResponse.getType(), cityPaymentResponse.getSort()));
            }
        }
        if (arrayList2 == null) {
            arrayList2 = EmptyList.INSTANCE;
        }
        return new City(cityId2, cityName, parseDouble, parseDouble2, currency, str3, obj3, arrayList, arrayList2);
    }
}
