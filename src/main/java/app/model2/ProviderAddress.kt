/*
 * Models a provider's address, adding availability, delivery type, working period and coverage
 * polygons to the location and street fields it inherits from BaseAddress. As a CostInfo,
 * getPriceType hashes several display fields into an Int and getPrice joins the two ids into a
 * String. equals and hashCode read one shared set of fields. Two addresses that differ only in
 * enablement, delivery type, extra info, disabled message, sort or polygons therefore compare
 * equal and hash alike.
 */
package app.model2

import app.address.BaseAddress
import app.address.CostInfo

class ProviderAddress : BaseAddress, CostInfo {
    var addressId = ""
    var providerId = ""
    var addressEnabled = true
    var workingNow = false
    var period = ""
    var extraInfo: String? = null
    var deliveryType = "delivery"
    var disabledAddressMessage: String? = null
    var sort = 0
    var polygons =
        listOf<ProviderAddressPolygon>()

    // Names the map fragments read these under.
    val deliveryTypes: String
        get() = deliveryType
    /**
     * A null label reads as an empty name rather than null.
     */
    val name: String
        get() = label ?: ""


    constructor()

    /**
     * providerId and sort are not parameters, so they stay "" and 0 until set later. message is
     * stored as disabledAddressMessage, and comment is left as BaseAddress has it.
     */
    constructor(
        lat: String, lon: String,
        addressId: String,
        addressEnabled: Boolean,
        message: String?,
        deliveryType: String, workingNow: Boolean, label: String, city: String,
        street: String, house: String, housing: String, period: String, extraInfo: String?, porch: String,
        polygons: List<ProviderAddressPolygon>
    ) : this() {
        this.lat = lat
        this.lon = lon
        this.addressId = addressId
        this.addressEnabled = addressEnabled
        this.disabledAddressMessage = message
        this.deliveryType = deliveryType
        this.workingNow = workingNow
        this.label = label
        this.city = city
        this.street = street
        this.house = house
        this.housing = housing
        this.period = period
        this.extraInfo = extraInfo
        this.porch = porch
        this.polygons = polygons
    }

    /**
     * The fields are joined without separators, so a null extraInfo adds the text "null", and
     * label "ab" with city "c" gives the same string as "a" with "bc". Distinct addresses can also
     * share a hash.
     */
    override fun getPriceType() =
        (flagged.toString() + label + city + house + street + extraInfo).hashCode()

    /**
     * Plain joining with no separator means addressId "12" with providerId "3" and "1" with "23"
     * both give "123".
     */
    override fun getPrice(): String {
        return addressId + providerId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an instance of a subclass never equals a plain
        // ProviderAddress.
        if (javaClass != other?.javaClass) return false

        other as ProviderAddress

        if (providerId != other.providerId) return false
        if (addressId != other.addressId) return false
        if (workingNow != other.workingNow) return false
        if (period != other.period) return false
        if (label != other.label) return false
        if (city != other.city) return false
        if (comment != other.comment) return false
        if (street != other.street) return false
        if (house != other.house) return false
        if (housing != other.housing) return false
        if (porch != other.porch) return false
        if (lat != other.lat) return false
        if (lon != other.lon) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal objects always get equal hashes. A field added to
     * equals must also be added here.
     */
    override fun hashCode(): Int {
        var result = providerId.hashCode()
        result = 31 * result + addressId.hashCode()
        result = 31 * result + workingNow.hashCode()
        result = 31 * result + period.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + city.hashCode()
        result = 31 * result + comment.hashCode()
        result = 31 * result + street.hashCode()
        result = 31 * result + house.hashCode()
        result = 31 * result + housing.hashCode()
        result = 31 * result + porch.hashCode()
        // A null coordinate contributes 0.
        result = 31 * result + (lat?.hashCode() ?: 0)
        result = 31 * result + (lon?.hashCode() ?: 0)
        return result
    }

    /**
     * Polygons appear only as a count, which keeps the output short for addresses with large
     * coverage areas.
     */
    override fun toString(): String {
        return "ProviderAddress(addressId='$addressId', providerId='$providerId', " +
                "isAddressEnabled=$addressEnabled, isWorkingNow=$workingNow, " +
                "period='$period', label='$label', street='$street', " +
                "city='$city', disabledAddressMessage=$disabledAddressMessage, " +
                "sort=$sort, polygons=${polygons.size}" +
                ")"
    }


}
