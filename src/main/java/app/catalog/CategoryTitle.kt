/*
 * Holds a catalog section heading as a CostInfo item: getPrice yields sectionId, getPriceType
 * hashes text, and equality uses both fields.
 */
package app.catalog

import app.address.CostInfo

class CategoryTitle(
        var sectionId: String,
        var text: String
) : CostInfo {
    override fun getPrice(): String = sectionId

    override fun getPriceType(): Int = text.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CategoryTitle

        if (sectionId != other.sectionId) return false
        if (text != other.text) return false

        return true
    }

    /**
     * Both fields are var, so changing either one changes the hash of an instance that is already
     * stored in a hash-based collection.
     */
    override fun hashCode(): Int {
        var result = sectionId.hashCode()
        result = 31 * result + text.hashCode()
        return result
    }

    override fun toString(): String {
        return "CategoryTitle(text='$text')"
    }
}
