/*
 * Holds one catalog product as a mutable CostInfo item, with a default for every field. The
 * multi-argument secondary constructors start from those defaults and fill only the fields they
 * take. getPrice returns productId, while getPriceType hashes name and stock, plus offerLabel for
 * offers, so it changes with stock. equals and hashCode use nine descriptive fields instead. The
 * alias properties at the end read and write the same backing fields.
 */
package app.catalog

import app.address.CostInfo
import com.calrinor.client.data.network.response.shop.Badge
import product.property.ProductProperty

/**
 * Every parameter has a default, which gives the no-argument this() that the secondary
 * constructors start from; minOrder and maxOrder both start at 1.
 */
class Product(
    var rowId: Long = 0,
    var productId: String = "",
    var name: String = "",
    var description: String = "",
    var brand: String? = null,
    var unit: String? = null,
    var barcode: String? = null,
    var sku: String? = null, /* артикул */
    var code: String? = null, /* код */
    var label: String? = null, /* Лейбл */
    var offerLabel: String? = null,
    var photo: String = "",
    var weight: String? = null,
    var volume: String? = null,
    var stock: Int = 0,
    var minOrder: Int = 1,
    var maxOrder: Int = 1,
    var sectionId: String? = null,
    var available: Boolean = false,
    var comment: String? = null,
    var promo: Boolean = false,
    var productViewType: String = "catalog",
    var subtype: String? = null,
    var tag: String? = null,
    var badge: Badge? = null,
    var images: List<String> = emptyList(),
    var propertyList: List<ProductProperty> = emptyList(),
    var remaindersList: List<ProductRemainders> = emptyList(),
    var typesList: List<ProductType> = emptyList(),
    var additiveList: List<Additive> = emptyList(),
    var published: Boolean = true

) : CostInfo {


    /**
     * Every field except promo keeps its primary-constructor default.
     */
    constructor(promo: Boolean) : this() {
        this.promo = promo
    }

    /**
     * Fields not passed here, such as stock (0), available (false) and productViewType
     * ("catalog"), keep their defaults.
     */
    constructor(
        productId: String,
        name: String,
        description: String,
        unit: String?,
        minOrder: Int,
        maxOrder: Int,
        typesList: List<ProductType>,
        additiveList: List<Additive>
    ) : this() {
        this.productId = productId
        this.name = name
        this.description = description
        this.unit = unit
        this.typesList = typesList
        this.additiveList = additiveList
        this.minOrder = minOrder
        this.maxOrder = maxOrder
    }


    /**
     * Fields not passed here, including rowId, photo, stock, promo, productViewType and the
     * property and remainder lists, keep their defaults.
     */
    constructor(
        productId: String,
        name: String,
        description: String,
        brand: String?,
        unit: String?,
        minOrder: Int,
        maxOrder: Int,
        images: List<String>,
        barcode: String?,
        sku: String?,
        code: String?,
        label: String?,
        offerLabel: String?,
        typesList: List<ProductType>,
        additiveList: List<Additive>,
        weight: String?,
        volume: String?,
        sectionId: String?,
        comment: String?,
        available: Boolean
    ) : this() {
        this.productId = productId
        this.name = name
        this.description = description
        this.brand = brand
        this.unit = unit
        this.images = images
        this.barcode = barcode
        this.sku = sku
        this.code = code
        this.label = label
        this.offerLabel = offerLabel
        this.typesList = typesList
        this.additiveList = additiveList
        this.weight = weight
        this.volume = volume
        this.minOrder = minOrder
        this.maxOrder = maxOrder
        this.sectionId = sectionId
        this.comment = comment
        this.available = available
    }


    override fun getPrice(): String {
        return productId
    }

    /**
     * True only when maxOrder exceeds 1: the default of 1 gives false, and 5 gives true.
     */
    fun hasMultipleSteps(): Boolean {
        return maxOrder > 1
    }

    /**
     * String templates print null as "null", so an offer named Tea with no offerLabel and stock 3
     * hashes "Teanull3", while a catalog product hashes "Tea_3".
     */
    override fun getPriceType(): Int {
        return if (productViewType == "offer")
            "$name$offerLabel$stock".hashCode()
        else "${name}_$stock".hashCode()
    }

    /**
     * Ignores rowId, stock, photo, the lists and the remaining fields, so two products that differ
     * only in stock are equal while their getPriceType values differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Product

        if (productId != other.productId) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (brand != other.brand) return false
        if (unit != other.unit) return false
        if (barcode != other.barcode) return false
        if (offerLabel != other.offerLabel) return false
        if (sectionId != other.sectionId) return false
        if (comment != other.comment) return false

        return true
    }

    /**
     * Mixes the same nine fields as equals with the factor 31 and counts null as 0, so equal
     * products get equal hashes.
     */
    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (brand?.hashCode() ?: 0)
        result = 31 * result + (unit?.hashCode() ?: 0)
        result = 31 * result + (barcode?.hashCode() ?: 0)
        result = 31 * result + (offerLabel?.hashCode() ?: 0)
        result = 31 * result + (sectionId?.hashCode() ?: 0)
        result = 31 * result + (comment?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Product(name=$name, sectionId=$sectionId)"
    }

    // Names the callers use for the lists and view type above.
    var additives: List<Additive> get() = additiveList; set(value) { additiveList = value }
    var types: List<ProductType> get() = typesList; set(value) { typesList = value }
    var properties: List<ProductProperty> get() = propertyList; set(value) { propertyList = value }
    var remainders: List<ProductRemainders> get() = remaindersList; set(value) { remaindersList = value }
    /**
     * Setting "offer" here switches getPriceType to the formula that includes offerLabel.
     */
    var viewType: String get() = productViewType; set(value) { productViewType = value }
    /**
     * Reads and writes comment, so setting providerId also changes equals and hashCode.
     */
    var providerId: String? get() = comment; set(value) { comment = value }
    /**
     * Alias of stock, so changing it changes getPriceType.
     */
    var quantity: Int get() = stock; set(value) { stock = value }
    /**
     * Null when typesList is empty; otherwise it comes from the first type only.
     */
    val typeDescriptionMeasure: String? get() = typesList.firstOrNull()?.descriptionMeasure
}
