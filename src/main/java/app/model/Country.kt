/*
 * Country record read by Gson from the JSON keys cc, mask, name_en, desc_en, name_ru and desc_ru,
 * with names and descriptions in two languages. Identity rests only on countryCode, so equals and
 * hashCode agree.
 */
package app.model

import com.google.gson.annotations.SerializedName as b_2

class Country constructor(@field:b_2("cc")
                          val countryCode: String) {
    var serverId: Long = 0
    var countryId: Long = 0

    @field:b_2("mask")
    var mask: String? = null

    @field:b_2("name_en")
    var nameEn: String? = null
    @field:b_2("desc_en")
    var descEn: String? = null
    @field:b_2("name_ru")
    var nameRu: String? = null
    @field:b_2("desc_ru")
    var descRu: String? = null


    override fun toString(): String {
        return "Country(countryCode='$countryCode', countryId=$countryId, mask=$mask, nameEn=$nameEn, descEn=$descEn, nameRu=$nameRu, descRu=$descRu)"
    }

    /**
     * Picks nameRu when isRuLocale is true and nameEn otherwise, returning "" if the chosen name
     * is null.
     */
    fun getLocalizedName(isRuLocale: Boolean): String {
        return if (isRuLocale) nameRu ?: "" else nameEn ?: ""
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (javaClass != other?.javaClass)
            return false

        other as Country

        if (countryCode != other.countryCode)
            return false

        return true
    }

    override fun hashCode(): Int {
        return countryCode.hashCode()
    }
}
