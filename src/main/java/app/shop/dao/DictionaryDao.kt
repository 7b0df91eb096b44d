/*
 * Declares a data-access contract for products, sections, photos, tags, properties and related
 * records. Most of it is abstract, with a few open suspend methods that chain the abstract calls
 * into larger reads and writes. Reads go through lookupWithReadings and findWord: each fetches
 * products, then attaches photo URLs and tags from separate queries. Writes go through
 * refreshWordList, populateWord and populateSenses, which split one object into batch saves of its
 * photos, tags, properties and remainders. The companion object forwards to ShopDaoImpl hooks,
 * passing an explicit Continuation.
 */
package app.shop.dao

import app.catalog.Additive
import app.catalog.CartItem
import app.catalog.CartItemPromoInfo
import app.catalog.CategoryTitle
import app.catalog.Product
import app.catalog.ProductPhoto
import app.catalog.ProductRemainders
import app.catalog.ProductType
import app.catalog.Provider
import app.catalog.Section
import app.catalog.Specialization
import app.model2.ProviderAddress
import app.model2.ProviderAddressPolygon
import product.property.Property
import product.property.ProductProperty
import product.property.PropertyType
import kotlin.coroutines.Continuation

abstract class DictionaryDao {

    /**
     * lookupWithReadings passes a page or section id first and the searched word second.
     */
    abstract suspend fun fetchWordsByReading(word: String?, reading: String): List<Product>

    abstract fun saveNote(word: Provider?)

    abstract suspend fun saveNoteSuspend(word: Provider?)

    abstract fun updateNote(word: Provider?)

    abstract fun getNoteByKey(pageId: String?): Provider?

    abstract fun clearAll()

    abstract suspend fun deleteByKey(key: String?)

    abstract suspend fun fetchBlocksFor(fieldType: String?, layoutName: String?): List<CartItem>

    abstract fun getBlockByTriple(
        pageId: String?,
        fieldType: String?,
        layoutName: String?
    ): CartItem?

    abstract fun getCurrentBlock(): CartItem?

    abstract fun queryBlocks(pageId: String?, layoutName: String?): List<CartItem?>

    abstract fun saveCategory(categoryType: PropertyType?)

    abstract fun updateAccent(accentWord: Additive?)

    abstract fun getAccent(pageId: String?, word: String?, text: String?): Additive?

    abstract fun getAccentByKeys(pageId: String?, word: String?, type: String?, text: String?): Additive?

    abstract fun listAllCategories(): List<PropertyType>

    abstract fun deleteAccent(accentWord: Additive?)

    abstract fun insertAccent(accentWord: Additive?)

    abstract suspend fun fetchCategoryById(id: Long): CartItemPromoInfo?

    abstract fun saveBlock(block: CartItem?)

    abstract suspend fun findWordByKey(pageId: String?): Product?

    abstract fun getCategoryByName(text: String?): CartItemPromoInfo?

    abstract fun getWordByPair(pageId: String?, layoutName: String?): Product?

    abstract fun countByIdAndKey(id: Long): Int

    abstract fun updateSenseOrder(pageId: String?, word: String?, sort: Int)

    abstract fun saveAccent(accentWord: ProductProperty?)

    abstract suspend fun countByIdSuspend(id: Long): Int

    abstract fun updateWord(word: Product?)

    abstract fun insertWord(word: Product?)

    abstract fun getSenseFor(pageId: String?, word: String?, meaning: String?): ProductRemainders?

    abstract fun updateSense(sense: ProductRemainders?): Int

    /**
     * populateSenses calls this once per category, with that category's typeList.
     */
    abstract suspend fun saveBlocks(wrapper: List<Property>?)

    abstract fun saveProperty(property: Property?)

    abstract fun flushAll()

    abstract fun setFlagState(pageId: String?, flag: Boolean)

    abstract fun insertCategory(catWord: CartItemPromoInfo?)

    abstract fun getWordByKey(word: String?): Product?

    abstract suspend fun fetchBlocks(pageId: String?): List<CartItem?>

    open suspend fun lookupWithReadings(
        word: String,
        pageId: String,
        fieldType: String
    ): MutableList<Any>? {
        val doShowCategories = true
        // The page's own products come first. The cast lets section titles be mixed in later, so
        // the result holds both Product and CategoryTitle items.
        val data = fetchWordsByReading(pageId, word) as MutableList<Any>
        // An empty fieldType skips the section lookup, so only the page's own products are
        // returned.
        if (fieldType.length > 0) {
            val sections =
                fetchKanjiList(fieldType)
            for (sec in sections) {
                val sectionProducts =
                    fetchWordsByReading(sec.sectionId, word)
                // A section title goes before its products only when there are several sections
                if (doShowCategories && sections.size > 1) {
                    // With sections A and B, the list becomes page products, title A, A's
                    // products, title B, B's products. With a single section no title is added.
                    data.add(CategoryTitle(sec.sectionId, sec.name))
                }
                data.addAll(fetchWordsByReading(sec.sectionId, word))
            }
        }
        // Only Product items get a photo, because the filter skips titles. A product without a
        // section is looked up with an empty section key, and one with no photos gets an empty
        // string rather than null.
        for (word in data.filterIsInstance<Product>()) {
            val pageKey = if (word.sectionId == null) "" else word.sectionId
            val images = fetchReadings(word.productId, pageKey)
            word.photo = images.getOrNull(0)?.url ?: ""
        }
        return data
    }

    open suspend fun refreshWordList(words: MutableList<Product>?) {
        // A null list throws here. Products with a section have their link pair saved before being
        // populated, and products without one save no link.
        for (word in words!!) {
            if (word.sectionId != null) {
                saveLinkPair(word.productId, word.sectionId)
            }
            populateWord(word)
        }
    }

    open suspend fun populateWord(word: Product) {

        val images: MutableList<ProductPhoto> = ArrayList<ProductPhoto>()
        // Each photo's position comes from the list size before the add, giving 0, 1, 2 for three
        // images. sectionId is forced non-null inside the loop, so a product with no section
        // throws only when it has images.
        for (index in word.images) {
            val entity = ProductPhoto(word.productId, word.sectionId!!, index, images.size)
            images.add(entity)
        }
        saveReadings(images)
        // photo is set from the first built photo before the product is saved, so the saved
        // product carries it. A product without images gets an empty string.
        word.photo = images.getOrNull(0)?.url ?: ""
        saveWordSuspend(word)
        // Tags, properties and remainders are saved after the product, each as one batch.
        saveTags(word.types)
        saveAccents(word.properties)
        saveSenses(word.remainders)
    }

    /**
     * populateWord calls this after setting the photo field and before saving tags, properties and
     * remainders.
     */
    abstract suspend fun saveWordSuspend(word: Product?)

    /**
     * populateWord passes every photo it built for one product, and the list may be empty.
     */
    abstract suspend fun saveReadings(wrapper: List<ProductPhoto>?)

    abstract fun saveReading(photo: ProductPhoto?)

    abstract fun listBlocksByKey(pageId: String?): MutableList<CartItem?>?

    abstract suspend fun saveBlockSuspend(blk: CartItem?)

    open suspend fun populateSenses(properties: MutableList<PropertyType>?) {
        // Categories are saved before their blocks. A null list is still passed to saveCategories
        // and then throws at the loop.
        saveCategories(properties)
        for (category in properties!!) {
            saveBlocks(category.typeList)
        }
    }

    /**
     * populateSenses calls this before any block is saved, and may pass null.
     */
    abstract suspend fun saveCategories(categoryType: MutableList<PropertyType>?)

    open suspend fun findWord(word: String): Product? {
        // A missing product returns null before any tag or photo query runs.
        val entity =
            findWordByKey(word)
                ?: return null
        // Tags are fetched with the same key the product was found by.
        val tagsList = fetchTags(word)
        entity.typesList = tagsList
        // Without a section the product comes back with its tags, but images and photo stay as
        // loaded.
        if (entity.sectionId == null) return entity
        val entities =
            fetchReadings(word, entity.sectionId)
        val urls: MutableList<String?> = ArrayList<String?>()
        for (entity1 in entities) urls.add(entity1.url)
        // images keeps only non-null URLs, but photo takes the first URL as fetched. So URLs
        // [null, b] give images [b] and an empty photo.
        entity.images = urls.filterNotNull()
        entity.photo = urls.getOrNull(0) ?: ""

        return entity
    }

    /**
     * findWord assigns the result directly to the product's typesList.
     */
    abstract suspend fun fetchTags(word: String?): List<ProductType>

    abstract suspend fun saveSenses(senseList: List<ProductRemainders>?)

    abstract fun insertBlock(blk: CartItem?): Long

    /**
     * Called with a product id and a section key. lookupWithReadings turns a null section into an
     * empty string.
     */
    abstract suspend fun fetchReadings(word: String?, sectionId: String?): List<ProductPhoto>

    abstract fun getBlockByPair(pageId: String?, fieldType: String?): CartItem?

    abstract fun saveLink(link: ProviderAddress?)

    abstract fun listReadingsFor(word: String?, reading: String?): List<ProductPhoto>

    abstract suspend fun saveTags(tagsList: List<ProductType>?)

    abstract fun insertTag(tag: ProductType?): Long

    abstract fun updateTag(tag: ProductType?): Int

    abstract fun getTagByKey(word: String?): ProductType?

    abstract suspend fun fetchTagByPair(word: String?, title: String?): ProductType?

    abstract fun saveHistory(lookupWord: ProviderAddressPolygon?)

    abstract fun updateCategory(categoryType: CartItemPromoInfo?)

    abstract fun listBlocks(pageId: String?): MutableList<CartItem?>?

    abstract suspend fun saveLinkPair(id: String?, sectionId: String?)

    abstract fun saveLinkPairSync(id: String?, sectionId: String?)

    abstract fun getCategoryById(id: Long): CartItemPromoInfo?

    abstract fun getLinkByPair(pageId: String?, word: String?): ProviderAddress?

    abstract fun listTags(word: String?): List<ProductType>

    abstract suspend fun saveLinks(wrapper: List<ProviderAddress?>?)

    abstract fun insertSense(word: ProductRemainders?): Long

    abstract fun updateById(id: Long, value: String?): Int

    abstract fun updateLink(link: ProviderAddress?)

    abstract suspend fun fetchLinkByKey(word: String?): ProviderAddress?

    abstract fun listLinks(word: String?): List<ProviderAddress?>?

    abstract fun listHistory(word: String?): MutableList<ProviderAddressPolygon?>?

    abstract fun listAccents(pageId: String?, description: String?): MutableList<ProductProperty?>?

    abstract suspend fun fetchAccents(pageId: String?, description: String?): List<ProductProperty?>?

    abstract suspend fun saveAccents(anAccentList: List<ProductProperty>?)

    abstract fun updateHistory(lookupWord: ProviderAddressPolygon?)

    abstract fun getTagByPair(word: String?, title: String?): ProductType?

    abstract fun deleteWord(word: Product?)

    abstract fun getLinkByKey(word: String?): ProviderAddress?

    abstract fun saveKanjiList(sections: List<Section?>?)

    abstract fun saveKanji(kw: Section?)

    abstract fun updateMeta(metaWord: Specialization?)

    abstract suspend fun saveMeta(metaWord: Specialization?)

    abstract fun getHistoryByPair(word: String?, hint: String?): ProviderAddressPolygon?

    abstract fun getKanjiByKey(word: String?): Section?

    abstract fun updateKanji(kw: Section?)

    /**
     * Returns the sections that lookupWithReadings walks; there the argument is its fieldType.
     */
    abstract suspend fun fetchKanjiList(word: String?): List<Section>

    abstract fun prune()

    abstract fun clearProviders()

    abstract fun vacuum()

    abstract fun optimize()

    abstract fun rebuildIndex()

    abstract fun close()

    abstract fun reset()

    abstract fun commit()

    abstract fun rollback()

    abstract suspend fun beginTransaction()

    abstract suspend fun endTransaction()

    /**
     * Opens a transaction and ends it with no work in between; begin must come before end.
     */
    open suspend fun refreshAll() {
        beginTransaction()
        endTransaction()
    }

    /**
     * The bodies of the open members above, for the transaction blocks of ShopDaoImpl: each runs
     * DictionaryDao's own implementation of one member (a super call), not the override that
     * opened the transaction.
     */
    companion object {
        @JvmStatic
        fun loadDictionaryEntries(dao: ShopDaoImpl, word: String, pageId: String, fieldType: String, showCategories: Boolean, continuation: Continuation<Any?>): Any? =
            dao.superLookupWithReadings(word, pageId, fieldType, continuation)

        @JvmStatic
        fun saveWords(dao: ShopDaoImpl, words: MutableList<Product>?, continuation: Continuation<Any?>): Any? =
            dao.superRefreshWordList(words, continuation)

        @JvmStatic
        fun saveProduct(dao: ShopDaoImpl, word: Product, continuation: Continuation<Any?>): Any? =
            dao.superPopulateWord(word, continuation)

        @JvmStatic
        fun saveLanguages(dao: ShopDaoImpl, properties: MutableList<PropertyType>?, continuation: Continuation<Any?>): Any? =
            dao.superPopulateSenses(properties, continuation)

        @JvmStatic
        fun findByLanguage(dao: ShopDaoImpl, word: String, continuation: Continuation<Any?>): Any? =
            dao.superFindWord(word, continuation)

        @JvmStatic
        fun initializeCache(dao: ShopDaoImpl, continuation: Continuation<Any?>): Any? =
            dao.superRefreshAll(continuation)
    }
}
