/*
 * Holds one saved address: the street-level fields live in BaseAddress, and this class adds flat,
 * contact and bookkeeping fields, plus alias properties that expose them under the names callers
 * use. It travels between Android components as a Parcelable, so writeToParcel and the Parcel
 * constructor must list the fields in exactly the same order and with the same types. equals and
 * hashCode both rest only on version, createdAt and hash, which keeps them consistent for sets and
 * maps.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.address.BaseAddress
import app.address.CostInfo
import com.google.android.gms.maps.model.LatLng

/**
 * Адрес
 */
class Address() : BaseAddress(), CostInfo, Parcelable {
    /**
     * timeStamp is written to and read from the parcel, but it takes no part in equality or in the
     * alias properties below.
     */
    @JvmField var timeStamp: Long = 0
    @JvmField var version: Int = 0
    @JvmField var createdAt: Long = 0
    @JvmField var type: String = ""
    /**
     * hash is part of identity in equals and hashCode, and getPrice also returns it as the
     * CostInfo price.
     */
    @JvmField var hash: String = ""
    @JvmField var apt: String = ""
    @JvmField var isPrimary: Boolean = false
    @JvmField var isChecked: Boolean = false
    /**
     * This is the only nullable field declared here, but a parcel round trip turns null into ""
     * because the Parcel constructor reads it with a fallback.
     */
    @JvmField var intercom: String? = null
    @JvmField var floor: String = ""
    @JvmField var entrance: String = ""
    @JvmField var notes: String = ""
    @JvmField var phone: String = ""
    @JvmField var region: String = ""

    // Names the callers use for the fields above and in BaseAddress.
    var addressQuery: String
        get() = useType ?: ""
        set(value) { useType = value }
    var title: String
        get() = label ?: ""
        set(value) { label = value }
    val name: String
        get() = label ?: ""
    var subtitle: String
        get() = city ?: ""
        set(value) { city = value }
    var apartment: String
        get() = apt
        set(value) { apt = value }
    var porchNumber: String
        get() = porch ?: ""
        set(value) { porch = value }
    val details: String
        get() = comment ?: ""
    /**
     * orderId and timestamp both read and write createdAt, so setting one changes the other and
     * also changes equals and hashCode.
     */
    var orderId: Long
        get() = createdAt
        set(value) { createdAt = value }
    /** The order the address is picked for (MapPresenter), stored as order_id; timeStamp is the row id. */
    var timestamp: Long
        get() = createdAt
        set(value) { createdAt = value }
    val isCustom: Boolean
        get() = isPrimary
    /** An empty address (the empty_address column) is left out of the order requests. */
    val excluded: Boolean
        get() = isChecked
    /** True when there is no city to show under the street. */
    val hideDetails: Boolean
        get() = city.isNullOrEmpty()
    /** The point index a map pick was made for; the map screen keeps it in cityId. */
    val pointNumber: Int
        get() = cityId?.toIntOrNull() ?: 0

    /** Keeps the geocoder's place type, e.g. "public_place", in notes. */
    fun updateType(type: String) {
        notes = type
    }

    /**
     * Reads fields in the same order that writeToParcel writes them. Each string comes back as ""
     * when it was null, except lat and lon, which stay nullable.
     */
    constructor(parcel: Parcel) : this() {
        timeStamp = parcel.readLong()
        version = parcel.readInt()
        createdAt = parcel.readLong()
        label = parcel.readString() ?: ""
        city = parcel.readString() ?: ""
        street = parcel.readString() ?: ""
        house = parcel.readString() ?: ""
        housing = parcel.readString() ?: ""
        porch = parcel.readString() ?: ""
        lat = parcel.readString()
        lon = parcel.readString()
        comment = parcel.readString() ?: ""
        useType = parcel.readString() ?: ""
        type = parcel.readString() ?: ""
        hash = parcel.readString() ?: ""
        apt = parcel.readString() ?: ""
        // Each boolean travels as one byte: 1 for true and 0 for false. Any non-zero byte reads
        // back as true.
        isPrimary = parcel.readByte() != 0.toByte()
        isChecked = parcel.readByte() != 0.toByte()
        intercom = parcel.readString() ?: ""
        floor = parcel.readString() ?: ""
        entrance = parcel.readString() ?: ""
        notes = parcel.readString() ?: ""
    }

    /**
     * Coordinates are stored as Double.toString text, so 55.75 becomes "55.75".
     */
    constructor(location: LatLng) : this() {
        lat = location.latitude.toString()
        lon = location.longitude.toString()
    }

    constructor(useType: String, type: String) : this() {
        this.useType = useType
        this.type = type
    }

    constructor(
        city: String,
        street: String,
        house: String,
        housing: String,
        porch: String,
        lat: String?,
        lon: String?,
        label: String
    ) : this() {
        this.city = city
        this.street = street
        this.house = house
        this.housing = housing
        this.porch = porch
        this.lat = lat
        this.lon = lon
        this.label = label
    }

    constructor(isChecked: Boolean, useType: String) : this() {
        this.isChecked = isChecked
        this.useType = useType
    }

    constructor(isChecked: Boolean, useType: String, label: String) : this() {
        this.isChecked = isChecked
        this.useType = useType
        this.label = label
    }

    override fun getPrice(): String {
        return hash
    }

    override fun getPriceType(): Int {
        // Returns a fixed 0 for every address.
        return 0
    }

    override fun toString(): String {
        return "Address(cityId='$cityId', label='$label', city='$city', street='$street', house='$house', housing='$housing', porch='$porch', comment='$comment', isChecked=$flagged, useType='$useType', hash='$hash', apt='$apt', intercom=$intercom, floor='$floor')"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (javaClass != other?.javaClass)
            return false

        other as Address

        // Only version, createdAt and hash are compared, so two addresses with different streets
        // or labels but the same three values are equal.
        if (version != other.version)
            return false

        if (createdAt != other.createdAt)
            return false

        return hash == other.hash
    }


    override fun hashCode(): Int {
        var result: Int
        var temp: Long

        result = version

        temp = createdAt
        // Folds the 64-bit createdAt into an Int by xoring its high and low halves, as
        // Long.hashCode does, so hashCode stays consistent with equals.
        result = 31 * result + (temp xor (temp ushr 32)).toInt()

        result = 31 * result + hash.hashCode()

        return result
    }

    /**
     * The field order here is the wire format. Adding or moving a field means changing the Parcel
     * constructor in the same way, or every later field reads back the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(timeStamp)
        parcel.writeInt(version)
        parcel.writeLong(createdAt)
        parcel.writeString(label)
        parcel.writeString(city)
        parcel.writeString(street)
        parcel.writeString(house)
        parcel.writeString(housing)
        parcel.writeString(porch)
        parcel.writeString(lat)
        parcel.writeString(lon)
        parcel.writeString(comment)
        parcel.writeString(useType)
        parcel.writeString(type)
        parcel.writeString(hash)
        parcel.writeString(apt)
        parcel.writeByte(if (isPrimary) 1.toByte() else 0.toByte())
        parcel.writeByte(if (isChecked) 1.toByte() else 0.toByte())
        parcel.writeString(intercom)
        parcel.writeString(floor)
        parcel.writeString(entrance)
        parcel.writeString(notes)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android's Parcelable machinery can find it. createFromParcel delegates
     * to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel): Address {
            return Address(parcel)
        }

        override fun newArray(size: Int): Array<Address?> {
            return arrayOfNulls(size)
        }
    }
}
