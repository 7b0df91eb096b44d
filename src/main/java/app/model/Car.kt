/*
 * Holds one car's position, heading, number, class and free flag, and converts its coordinates to
 * a map LatLng. equals and hashCode use lat, lon, bearing, number and isFree. carClass is left out
 * of both, so two cars that differ only in class are equal.
 */
package app.model

import app.car.CarInfo
import com.google.android.gms.maps.model.LatLng

class Car() : CarInfo {
    var number: String = ""
    var carClass: String = ""
    var lat: Double = 0.0
    var lon: Double = 0.0
    var bearing: Float = 0f
    var isFree: Boolean = false

    constructor(lat: Double, lon: Double, bearing: Float) : this() {
        this.lat = lat
        this.lon = lon
        this.bearing = bearing
    }

    constructor(lat: Double, lon: Double, bearing: Float, number: String, carClass: String, isFree: Boolean) : this() {
        this.lat = lat
        this.lon = lon
        this.bearing = bearing
        this.number = number
        this.carClass = carClass
        this.isFree = isFree
    }

    override fun hashCode(): Int {
        var result: Int
        var temp: Long
        // Each Double is hashed through its raw bit pattern folded to 32 bits, the same way
        // Double.hashCode does it.
        temp = java.lang.Double.doubleToLongBits(lat)
        result = (temp xor (temp ushr 32)).toInt()
        temp = java.lang.Double.doubleToLongBits(lon)
        result = 31 * result + (temp xor (temp ushr 32)).toInt()
        result = 31 * result + java.lang.Float.floatToIntBits(bearing)
        result = 31 * result + number.hashCode()
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = 31 * result + if (isFree) 1231 else 1237
        return result
    }

    override fun toString() : String {
        return "Car(lat=$lat, lon=$lon, bearing=$bearing, number='$number', carClass=$carClass, isFree=$isFree)"
    }

    /**
     * Creates a new LatLng on each call from the current lat and lon.
     */
    fun toLatLng(): LatLng {
        return LatLng(lat, lon)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (javaClass != other?.javaClass)
            return false

        other as Car

        if (lat != other.lat)
            return false

        if (lon != other.lon)
            return false

        if (bearing != other.bearing)
            return false

        if (number != other.number)
            return false

        return isFree == other.isFree
    }

}
