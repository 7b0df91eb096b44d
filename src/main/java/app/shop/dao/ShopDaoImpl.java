/*
 * Implements DictionaryDao over the shop tables with one adapter or prepared statement per write,
 * all built in the constructor and kept in fields. Reads pass an SQL string and a static
 * CursorReader to DaoSupport; each reader sends the cursor through __read to one of the column
 * converters at the end of the class, which match columns by name. Writes go through the private
 * helpers __insert, __insertAndReturnId, __insertAsync, __insertAllAsync and __update, each
 * wrapping one adapter call in a DaoSupport Work. The six open suspend members run under Room's
 * withTransaction with a block object, and their bodies reach DictionaryDao's own code through the
 * package-private super bridges. Suspend members appear in Java as methods that take a
 * Continuation and return Object, which is either the result or the coroutine suspension marker.
 */
package app.shop.dao;

import android.database.Cursor;

import androidx.room.RoomDatabaseKt;
import androidx.room.util.CursorUtil;

import java.util.List;

import app.catalog.Additive;
import app.catalog.CartItem;
import app.catalog.CartItemPromoInfo;
import app.catalog.Product;
import app.catalog.ProductPhoto;
import app.catalog.ProductRemainders;
import app.catalog.ProductType;
import app.catalog.Provider;
import app.catalog.Section;
import app.catalog.Specialization;
import app.model2.ProviderAddress;
import app.model2.ProviderAddressPolygon;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import product.property.ProductProperty;
import product.property.Property;
import product.property.PropertyType;
import t1.a0_2;
import t1.i0_2;
import t1.m_2;
import x1.h_2;

/**
 * DictionaryDao over the shop tables (products and their types, photos, properties and
 * remainders, the cart and its promo rows, providers with their addresses and delivery polygons,
 * sections, specializations and property types), in the form Room generates. The open suspend
 * members of DictionaryDao run in one transaction each: the transaction body is the base
 * implementation, reached through the super bridges at the end of this class.
 */
public final class ShopDaoImpl extends DictionaryDao {
    /**
     * The one database handle that every adapter, prepared statement, query and transaction here
     * is built on or run against; the constructor passes this same object to each of them, and
     * withTransaction takes it directly.
     */
    private final a0_2 __db;
    /**
     * Product writes: insertWord and saveWordSuspend share this insertion adapter, while
     * updateWord uses the update adapter declared on the next line.
     */
    private final ProductInsert __insertionAdapterOfProduct;
    private final ProductUpdateAdapter __updateAdapterOfProduct;
    /**
     * Provider has two insertion adapters of different classes: saveNote writes through this one,
     * saveNoteSuspend through the _1 field below. The same split appears for properties
     * (saveBlocks and saveProperty), photos (saveReadings and saveReading) and provider addresses
     * (saveLink and saveLinks).
     */
    private final ShopProviderInsert __insertionAdapterOfProvider;
    private final ShopProviderInsertAdapter __insertionAdapterOfProvider_1;
    private final ShopProviderUpdateAdapter __updateAdapterOfProvider;
    private final ShopCartInsert __insertionAdapterOfCartItem;
    private final ShopPromoInfoInsertAdapter __insertionAdapterOfCartItemPromoInfo;
    private final ShopPromoInfoUpdateAdapter __updateAdapterOfCartItemPromoInfo;
    /**
     * The only adapter whose SQL appears in this class, in the anonymous subclass the constructor
     * builds; saveCategory and saveCategories are its only users here.
     */
    private final m_2 __insertionAdapterOfPropertyType;
    private final ProductAdditiveUpdate __updateAdapterOfAdditive;
    private final ProductAdditiveInsertAdapter __insertionAdapterOfAdditive;
    private final ProductPropertyInsert __insertionAdapterOfProductProperty;
    private final ShopRemaindersInsertAdapter __insertionAdapterOfProductRemainders;
    private final ShopRemaindersUpdateAdapter __updateAdapterOfProductRemainders;
    private final PropertyInsert __insertionAdapterOfProperty;
    private final PropertyInsertAbort __insertionAdapterOfProperty_1;
    private final ProductImageInsertAdapter __insertionAdapterOfProductPhoto;
    private final ProductImageReplaceAdapter __insertionAdapterOfProductPhoto_1;
    private final ProductTypeInsertAdapter __insertionAdapterOfProductType;
    private final ProductTypeUpdate __updateAdapterOfProductType;
    private final ShopProviderAddressInsert __insertionAdapterOfProviderAddress;
    private final ShopProviderAddressInsertAdapter __insertionAdapterOfProviderAddress_1;
    private final ShopProviderAddressUpdateAdapter __updateAdapterOfProviderAddress;
    private final ShopProviderAddressPolygonInsert __insertionAdapterOfProviderAddressPolygon;
    private final ShopProviderAddressPolygonUpdateAdapter __updateAdapterOfProviderAddressPolygon;
    private final ShopSectionInsertAdapter __insertionAdapterOfSection;
    private final ShopSectionUpdate __updateAdapterOfSection;
    private final ShopSpecializationInsertAdapter __insertionAdapterOfSpecialization;
    private final SpecializationUpdateAdapter __updateAdapterOfSpecialization;
    /**
     * Which statement a member runs follows the field's class, not its field name: prune runs
     * ProductDeleteAllQuery, commit runs DeleteAllProductProperties, beginTransaction runs
     * DeleteAllProperties, and saveLinkPair and saveLinkPairSync both run
     * DeleteProductImagesBySection.
     */
    private final ProductDeleteAllQuery __preparedStmtOfPrune;
    private final ProductDeleteByProductIdQuery __preparedStmtOfDeleteWord;
    private final ProductCountUpdateQuery __preparedStmtOfUpdateSenseOrder;
    private final ShopCartDeleteAll __preparedStmtOfClearAll;
    private final ShopCartByTariffDelete __preparedStmtOfDeleteByKey;
    private final UnselectedShopCartDelete __preparedStmtOfFlushAll;
    private final DeleteProductAdditive __preparedStmtOfDeleteAccent;
    private final DeleteProductImagesBySection __preparedStmtOfSaveLinkPair;
    private final ShopSectionCheckedUpdate __preparedStmtOfSetFlagState;
    private final ShopProviderAddressDeleteAll __preparedStmtOfOptimize;
    private final ShopRemaindersDeleteAll __preparedStmtOfClose;
    private final DeleteAllShopSpecializations __preparedStmtOfVacuum;
    private final DeleteAllShopProviders __preparedStmtOfClearProviders;
    private final ShopSectionDeleteAll __preparedStmtOfRebuildIndex;
    private final DeleteAllProductTypes __preparedStmtOfReset;
    private final DeleteAllProductProperties __preparedStmtOfCommit;
    private final ProductAdditiveDeleteAll __preparedStmtOfRollback;
    private final DeleteAllProperties __preparedStmtOfBeginTransaction;
    private final DeleteAllPropertyTypes __preparedStmtOfEndTransaction;
    /**
     * Built in the constructor from the shop_cart price UPDATE text, not from a named statement
     * class; updateById is its only user.
     */
    private final i0_2 __preparedStmtOfUpdateById;

    /**
     * Builds every adapter and statement once per instance, so members reuse them instead of
     * building a new one per call. countByIdAndKey is the exception: it builds a
     * ShopCartDeleteById on each call.
     */
    public ShopDaoImpl(a0_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfProduct = new ProductInsert(__db);
        this.__updateAdapterOfProduct = new ProductUpdateAdapter(__db);
        this.__insertionAdapterOfProvider = new ShopProviderInsert(__db);
        this.__insertionAdapterOfProvider_1 = new ShopProviderInsertAdapter(__db);
        this.__updateAdapterOfProvider = new ShopProviderUpdateAdapter(__db);
        this.__insertionAdapterOfCartItem = new ShopCartInsert(__db);
        this.__insertionAdapterOfCartItemPromoInfo = new ShopPromoInfoInsertAdapter(__db);
        this.__updateAdapterOfCartItemPromoInfo = new ShopPromoInfoUpdateAdapter(__db);
        // Inline adapter for property_type: c supplies the SQL and e fills it from one entity. The
        // member order in e follows the four columns named in c.
        this.__insertionAdapterOfPropertyType = new m_2(__db) {
            @Override
            public String c() {
                // INSERT OR REPLACE: when the new row clashes with a stored row on a primary or
                // unique key, SQLite deletes the stored row and inserts this one. nullif(?, 0)
                // writes NULL into id in place of a bound 0, so the value 0 itself is never stored
                // in that slot. On reading back, __entityCursorConverter_propertyType puts id into
                // the timestamp field.
                return "INSERT OR REPLACE INTO `property_type` (`id`,`type_id`,`name`,`property_list`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void e(h_2 statement, Object entity) {
                // The adapter takes Object, so this cast is the only type check; passing anything
                // other than a PropertyType fails here with ClassCastException before the
                // statement is filled.
                final PropertyType propertyType = (PropertyType) entity;
                statement.F(1, propertyType.timestamp);
                DaoSupport.bindText(statement, 2, propertyType.typeId, "");
                DaoSupport.bindText(statement, 3, propertyType.name, "");
                // The properties of a type are rows of the property table, written on their own.
                statement.o(4, "");
            }
        };
        this.__updateAdapterOfAdditive = new ProductAdditiveUpdate(__db);
        this.__insertionAdapterOfAdditive = new ProductAdditiveInsertAdapter(__db);
        this.__insertionAdapterOfProductProperty = new ProductPropertyInsert(__db);
        this.__insertionAdapterOfProductRemainders = new ShopRemaindersInsertAdapter(__db);
        this.__updateAdapterOfProductRemainders = new ShopRemaindersUpdateAdapter(__db);
        this.__insertionAdapterOfProperty = new PropertyInsert(__db);
        this.__insertionAdapterOfProperty_1 = new PropertyInsertAbort(__db);
        this.__insertionAdapterOfProductPhoto = new ProductImageInsertAdapter(__db);
        this.__insertionAdapterOfProductPhoto_1 = new ProductImageReplaceAdapter(__db);
        this.__insertionAdapterOfProductType = new ProductTypeInsertAdapter(__db);
        this.__updateAdapterOfProductType = new ProductTypeUpdate(__db);
        this.__insertionAdapterOfProviderAddress = new ShopProviderAddressInsert(__db);
        this.__insertionAdapterOfProviderAddress_1 = new ShopProviderAddressInsertAdapter(__db);
        this.__updateAdapterOfProviderAddress = new ShopProviderAddressUpdateAdapter(__db);
        this.__insertionAdapterOfProviderAddressPolygon = new ShopProviderAddressPolygonInsert(__db);
        this.__updateAdapterOfProviderAddressPolygon = new ShopProviderAddressPolygonUpdateAdapter(__db);
        this.__insertionAdapterOfSection = new ShopSectionInsertAdapter(__db);
        this.__updateAdapterOfSection = new ShopSectionUpdate(__db);
        this.__insertionAdapterOfSpecialization = new ShopSpecializationInsertAdapter(__db);
        this.__updateAdapterOfSpecialization = new SpecializationUpdateAdapter(__db);
        this.__preparedStmtOfPrune = new ProductDeleteAllQuery(__db);
        this.__preparedStmtOfDeleteWord = new ProductDeleteByProductIdQuery(__db);
        this.__preparedStmtOfUpdateSenseOrder = new ProductCountUpdateQuery(__db);
        this.__preparedStmtOfClearAll = new ShopCartDeleteAll(__db);
        this.__preparedStmtOfDeleteByKey = new ShopCartByTariffDelete(__db);
        this.__preparedStmtOfFlushAll = new UnselectedShopCartDelete(__db);
        this.__preparedStmtOfDeleteAccent = new DeleteProductAdditive(__db);
        this.__preparedStmtOfSaveLinkPair = new DeleteProductImagesBySection(__db);
        this.__preparedStmtOfSetFlagState = new ShopSectionCheckedUpdate(__db);
        this.__preparedStmtOfOptimize = new ShopProviderAddressDeleteAll(__db);
        this.__preparedStmtOfClose = new ShopRemaindersDeleteAll(__db);
        this.__preparedStmtOfVacuum = new DeleteAllShopSpecializations(__db);
        this.__preparedStmtOfClearProviders = new DeleteAllShopProviders(__db);
        this.__preparedStmtOfRebuildIndex = new ShopSectionDeleteAll(__db);
        this.__preparedStmtOfReset = new DeleteAllProductTypes(__db);
        this.__preparedStmtOfCommit = new DeleteAllProductProperties(__db);
        this.__preparedStmtOfRollback = new ProductAdditiveDeleteAll(__db);
        this.__preparedStmtOfBeginTransaction = new DeleteAllProperties(__db);
        this.__preparedStmtOfEndTransaction = new DeleteAllPropertyTypes(__db);
        // value is passed before id, matching the placeholder order price = ? then id = ?;
        // swapping them in updateById would write the id into price.
        this.__preparedStmtOfUpdateById = DaoSupport.statement(__db, "UPDATE shop_cart SET price = ? WHERE id = ?");
    }

    /**
     * Wraps __read for one fixed class. type.cast checks the converter's result at run time, so
     * for a class __read does not list, the property_type converter runs and the cast then throws
     * ClassCastException unless the class is PropertyType.
     */
    private static <T> DaoSupport.CursorReader<T> reader(final Class<T> type) {
        return new DaoSupport.CursorReader<T>() {
            @Override
            public T read(Cursor cursor) {
                return type.cast(__read(type, cursor));
            }
        };
    }

    /**
     * Chooses the converter by exact class identity with ==, so a subclass of a listed entity does
     * not match and reaches the last line. The chain is walked for every row read; Specialization
     * has no branch.
     */
    private static Object __read(final Class<?> type, final Cursor cursor) {
        if (type == Product.class) return __entityCursorConverter_product(cursor);
        if (type == CartItem.class) return __entityCursorConverter_cartItem(cursor);
        if (type == CartItemPromoInfo.class) return __entityCursorConverter_cartItemPromoInfo(cursor);
        if (type == Additive.class) return __entityCursorConverter_additive(cursor);
        if (type == ProductProperty.class) return __entityCursorConverter_productProperty(cursor);
        if (type == ProductRemainders.class) return __entityCursorConverter_productRemainders(cursor);
        if (type == ProductPhoto.class) return __entityCursorConverter_productPhoto(cursor);
        if (type == ProductType.class) return __entityCursorConverter_productType(cursor);
        if (type == ProviderAddress.class) return __entityCursorConverter_providerAddress(cursor);
        if (type == ProviderAddressPolygon.class) return __entityCursorConverter_providerAddressPolygon(cursor);
        if (type == Section.class) return __entityCursorConverter_section(cursor);
        if (type == Provider.class) return __entityCursorConverter_provider(cursor);
        // The fallthrough for any class not matched above, which is why PropertyType needs no test
        // of its own.
        return __entityCursorConverter_propertyType(cursor);
    }

    /**
     * One reader per entity, created once when the class is loaded and shared by every instance;
     * each captures only its class object.
     */
    private static final DaoSupport.CursorReader<Product> PRODUCT = reader(Product.class);
    private static final DaoSupport.CursorReader<CartItem> CART_ITEM = reader(CartItem.class);
    private static final DaoSupport.CursorReader<CartItemPromoInfo> PROMO_INFO = reader(CartItemPromoInfo.class);
    private static final DaoSupport.CursorReader<Additive> ADDITIVE = reader(Additive.class);
    private static final DaoSupport.CursorReader<ProductProperty> PRODUCT_PROPERTY = reader(ProductProperty.class);
    private static final DaoSupport.CursorReader<ProductRemainders> REMAINDERS = reader(ProductRemainders.class);
    private static final DaoSupport.CursorReader<ProductPhoto> PHOTO = reader(ProductPhoto.class);
    private static final DaoSupport.CursorReader<ProductType> PRODUCT_TYPE = reader(ProductType.class);
    private static final DaoSupport.CursorReader<ProviderAddress> PROVIDER_ADDRESS = reader(ProviderAddress.class);
    private static final DaoSupport.CursorReader<ProviderAddressPolygon> POLYGON = reader(ProviderAddressPolygon.class);
    private static final DaoSupport.CursorReader<Section> SECTION = reader(Section.class);
    private static final DaoSupport.CursorReader<Provider> PROVIDER = reader(Provider.class);
    private static final DaoSupport.CursorReader<PropertyType> PROPERTY_TYPE = reader(PropertyType.class);

    // ---- shared write helpers ----

    private void __insert(final m_2 adapter, final Object entity) {
        // Runs one insert as a DaoSupport Work and discards any result; Unit.INSTANCE is returned
        // only because Work is typed by its result. Java picks this overload when the adapter's
        // declared type is m_2, as for __insertionAdapterOfPropertyType.
        DaoSupport.inTransaction(__db, new DaoSupport.Work<Unit>() {
            @Override
            public Unit run() {
                adapter.insert(entity);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Same body as the overload above, chosen when the adapter argument's declared type is
     * database.InsertionAdapter.
     */
    private void __insert(final database.InsertionAdapter adapter, final Object entity) {
        DaoSupport.inTransaction(__db, new DaoSupport.Work<Unit>() {
            @Override
            public Unit run() {
                adapter.insert(entity);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Returns the row id that Room's insertAndReturnId reports, boxed as Long by Work and unboxed
     * to long on return. An insert that stores no row reports -1. insertBlock, insertSense and
     * insertTag are the callers.
     */
    private long __insertAndReturnId(final androidx.room.EntityInsertionAdapter<Object> adapter, final Object entity) {
        return DaoSupport.inTransaction(__db, new DaoSupport.Work<Long>() {
            @Override
            public Long run() {
                return adapter.insertAndReturnId(entity);
            }
        });
    }

    /**
     * Inserts every element inside a single Work run rather than one DaoSupport call per row. The
     * continuation lets suspend callers in DictionaryDao await completion; the Object returned is
     * either Unit or the suspension marker.
     */
    private Object __insertAllAsync(final androidx.room.EntityInsertionAdapter<Object> adapter, final Iterable<?> entities, final Continuation<? super Unit> continuation) {
        return DaoSupport.inTransactionAsync(__db, new DaoSupport.Work<Unit>() {
            @Override
            public Unit run() {
                // saveCategories, saveBlocks, saveAccents, saveSenses, saveReadings, saveTags and
                // saveLinks hand their list straight through, so a null list reaches here; it is
                // treated like an empty one, and both give Unit with no row written.
                if (entities != null) {
                    for (Object entity : entities) {
                        // Elements are inserted in iteration order. Where the adapter's SQL
                        // replaces on conflict, a later element clashing on a key with an earlier
                        // one ends up stored; for example, two PropertyType entries with the same
                        // id in one saveCategories list leave the second.
                        adapter.insert(entity);
                    }
                }
                return Unit.INSTANCE;
            }
        }, continuation);
    }

    /**
     * Single-entity form of __insertAllAsync; saveWordSuspend, saveNoteSuspend, saveBlockSuspend
     * and saveMeta use it.
     */
    private Object __insertAsync(final androidx.room.EntityInsertionAdapter<Object> adapter, final Object entity, final Continuation<? super Unit> continuation) {
        return DaoSupport.inTransactionAsync(__db, new DaoSupport.Work<Unit>() {
            @Override
            public Unit run() {
                adapter.insert(entity);
                return Unit.INSTANCE;
            }
        }, continuation);
    }

    /**
     * Returns adapter.handle's count of changed rows, which for Room's update adapters is 0 when
     * no stored row has the entity's primary key. updateSense and updateTag pass that count on;
     * updateWord, updateNote, updateCategory, updateAccent, updateLink, updateHistory, updateKanji
     * and updateMeta drop it, so their callers cannot tell a miss from a hit.
     */
    private int __update(final androidx.room.EntityDeletionOrUpdateAdapter<Object> adapter, final Object entity) {
        return DaoSupport.inTransaction(__db, new DaoSupport.Work<Integer>() {
            @Override
            public Integer run() {
                return adapter.handle(entity);
            }
        });
    }

    // ---- products ----

    @Override
    public Object fetchWordsByReading(final String sectionId, final String search, final Continuation<? super List<Product>> continuation) {
        // Substring match on name within one section: search "ap" becomes the pattern '%ap%' and
        // matches "Grape". SQLite's LIKE ignores case for ASCII letters only, and a % or _ inside
        // search acts as a wildcard. An empty search matches every product of the section, and a
        // null search makes the whole pattern NULL, so no row matches.
        return DaoSupport.listAsync(__db, "SELECT * FROM product WHERE section_id = ? AND name LIKE '%' || ? || '%'", PRODUCT, continuation, sectionId, search);
    }

    @Override
    public Object findWordByKey(final String productId, final Continuation<? super Product> continuation) {
        // The SQL has no LIMIT; if several product rows share one product_id, all of them match
        // and only one reaches the caller through DaoSupport.oneAsync.
        return DaoSupport.oneAsync(__db, "SELECT * FROM product WHERE product_id = ?", PRODUCT, continuation, productId);
    }

    @Override
    public Product getWordByKey(final String productId) {
        // Blocking twin of findWordByKey with the same SQL; it runs on the caller's thread.
        return DaoSupport.one(__db, "SELECT * FROM product WHERE product_id = ?", PRODUCT, productId);
    }

    @Override
    public Product getWordByPair(final String productId, final String sectionId) {
        // getWordByKey narrowed by section_id. A product whose section_id is NULL is never found
        // here, because NULL = ? is never true in SQL.
        return DaoSupport.one(__db, "SELECT * FROM product WHERE product_id = ? AND section_id = ?", PRODUCT, productId, sectionId);
    }

    @Override
    public void insertWord(final Product word) {
        __insert(__insertionAdapterOfProduct, word);
    }

    @Override
    public void updateWord(final Product word) {
        __update(__updateAdapterOfProduct, word);
    }

    @Override
    public Object saveWordSuspend(final Product word, final Continuation<? super Unit> continuation) {
        return __insertAsync(__insertionAdapterOfProduct, word, continuation);
    }

    /** Deletes the product by its product id; its property rows go with it (ON DELETE CASCADE). */
    @Override
    public void deleteWord(final Product word) {
        // Only word.getProductId() is passed, so every other field of word, its row id included,
        // plays no part in which rows go.
        DaoSupport.execute(__db, __preparedStmtOfDeleteWord, word.getProductId());
    }

    /** The product's stock count. */
    @Override
    public void updateSenseOrder(final String productId, final String providerId, final int count) {
        // count is passed first, then providerId, then productId; a change to
        // ProductCountUpdateQuery's SQL must keep its placeholders in that order or the count
        // lands in an id column.
        DaoSupport.execute(__db, __preparedStmtOfUpdateSenseOrder, count, providerId, productId);
    }

    // ---- providers ----

    @Override
    public void saveNote(final Provider provider) {
        __insert(__insertionAdapterOfProvider, provider);
    }

    @Override
    public Object saveNoteSuspend(final Provider provider, final Continuation<? super Unit> continuation) {
        // Suspend path for providers, through the _1 adapter rather than the one saveNote uses.
        return __insertAsync(__insertionAdapterOfProvider_1, provider, continuation);
    }

    @Override
    public void updateNote(final Provider provider) {
        __update(__updateAdapterOfProvider, provider);
    }

    @Override
    public Provider getNoteByKey(final String providerId) {
        // No LIMIT: duplicate provider_id rows all match, and one of them is returned.
        return DaoSupport.one(__db, "SELECT * FROM shop_provider WHERE provider_id = ?", PROVIDER, providerId);
    }

    // ---- cart ----

    @Override
    public Object deleteByKey(final String tariffId, final Continuation<? super Unit> continuation) {
        // Runs ShopCartByTariffDelete with tariffId as its single argument, as a suspend call.
        return DaoSupport.executeAsync(__db, __preparedStmtOfDeleteByKey, continuation, tariffId);
    }

    @Override
    public Object fetchBlocksFor(final String productId, final String tariffId, final Continuation<? super List<CartItem>> continuation) {
        // Same SQL as queryBlocks and getBlockByPair: this one suspends, queryBlocks runs on the
        // caller's thread, and getBlockByPair returns a single row.
        return DaoSupport.listAsync(__db, "SELECT * FROM shop_cart WHERE product_id = ? AND tariff_id = ?", CART_ITEM, continuation, productId, tariffId);
    }

    @Override
    public CartItem getBlockByTriple(final String productId, final String tariffId, final String typeId) {
        // The narrowest cart lookup: adding type_id separates rows of one product in one tariff
        // that differ by product type. A row whose type_id is NULL never matches.
        return DaoSupport.one(__db, "SELECT * FROM shop_cart WHERE product_id = ? AND tariff_id = ? AND type_id = ?", CART_ITEM, productId, tariffId, typeId);
    }

    @Override
    public CartItem getBlockByPair(final String productId, final String tariffId) {
        // Without type_id, one product in one tariff can match several rows, one per type; the SQL
        // returns them all but only one reaches the caller, so use queryBlocks when all of them
        // are needed.
        return DaoSupport.one(__db, "SELECT * FROM shop_cart WHERE product_id = ? AND tariff_id = ?", CART_ITEM, productId, tariffId);
    }

    /** The cart row added last. */
    @Override
    public CartItem getCurrentBlock() {
        // The highest id wins, which is the most recent insert only while ids rise with each
        // insert. An empty cart has no row to return.
        return DaoSupport.one(__db, "SELECT * FROM shop_cart ORDER BY id DESC LIMIT 1", CART_ITEM);
    }

    @Override
    public List<CartItem> queryBlocks(final String productId, final String tariffId) {
        return DaoSupport.list(__db, "SELECT * FROM shop_cart WHERE product_id = ? AND tariff_id = ?", CART_ITEM, productId, tariffId);
    }

    @Override
    public List<CartItem> listBlocks(final String productId) {
        // Every cart row of the product, whatever its tariff.
        return DaoSupport.list(__db, "SELECT * FROM shop_cart WHERE product_id = ?", CART_ITEM, productId);
    }

    @Override
    public List<CartItem> listBlocksByKey(final String tariffId) {
        // Every cart row of one tariff; fetchBlocks is its suspend twin with the same SQL.
        return DaoSupport.list(__db, "SELECT * FROM shop_cart WHERE tariff_id = ?", CART_ITEM, tariffId);
    }

    @Override
    public Object fetchBlocks(final String tariffId, final Continuation<? super List<CartItem>> continuation) {
        return DaoSupport.listAsync(__db, "SELECT * FROM shop_cart WHERE tariff_id = ?", CART_ITEM, continuation, tariffId);
    }

    @Override
    public void saveBlock(final CartItem block) {
        // saveBlock, saveBlockSuspend and insertBlock share one adapter, so all three treat key
        // conflicts alike; only insertBlock reports the new row id.
        __insert(__insertionAdapterOfCartItem, block);
    }

    @Override
    public Object saveBlockSuspend(final CartItem block, final Continuation<? super Unit> continuation) {
        return __insertAsync(__insertionAdapterOfCartItem, block, continuation);
    }

    @Override
    public long insertBlock(final CartItem block) {
        return __insertAndReturnId(__insertionAdapterOfCartItem, block);
    }

    @Override
    public int countByIdAndKey(final long id) {
        // Passes the id to a ShopCartDeleteById built on this call and returns, as an int,
        // whatever DaoSupport.execute gives back for it.
        return DaoSupport.execute(__db, new ShopCartDeleteById(__db), id);
    }

    @Override
    public Object countByIdSuspend(final long id, final Continuation<? super Integer> continuation) {
        // Suspend form that runs countByIdAndKey inside DaoSupport.inTransactionAsync; the int
        // result is boxed to Integer for the continuation.
        return DaoSupport.inTransactionAsync(__db, () -> countByIdAndKey(id), continuation);
    }

    /** The cart row's price. */
    @Override
    public int updateById(final long id, final String value) {
        // value goes to price and id to the row id, following the constructor's SQL; the int
        // returned is what DaoSupport.execute reports.
        return DaoSupport.execute(__db, __preparedStmtOfUpdateById, value, id);
    }

    // ---- cart promo rows ----

    @Override
    public Object fetchCategoryById(final long cartId, final Continuation<? super CartItemPromoInfo> continuation) {
        // LIMIT 1 without ORDER BY: a cart row with several promo rows yields just one, and which
        // one SQLite picks is not fixed.
        return DaoSupport.oneAsync(__db, "SELECT * FROM shop_promo_info WHERE cart_id = ? LIMIT 1", PROMO_INFO, continuation, cartId);
    }

    @Override
    public CartItemPromoInfo getCategoryById(final long cartId) {
        // Blocking twin of fetchCategoryById with the same SQL and the same one-row limit.
        return DaoSupport.one(__db, "SELECT * FROM shop_promo_info WHERE cart_id = ? LIMIT 1", PROMO_INFO, cartId);
    }

    @Override
    public CartItemPromoInfo getCategoryByName(final String promoInfoId) {
        // Looks up by promo_info_id instead of cart_id, again keeping at most one row.
        return DaoSupport.one(__db, "SELECT * FROM shop_promo_info WHERE promo_info_id = ? LIMIT 1", PROMO_INFO, promoInfoId);
    }

    @Override
    public void insertCategory(final CartItemPromoInfo info) {
        // Writes one promo row; updateCategory below changes a stored one through the update
        // adapter.
        __insert(__insertionAdapterOfCartItemPromoInfo, info);
    }

    @Override
    public void updateCategory(final CartItemPromoInfo info) {
        __update(__updateAdapterOfCartItemPromoInfo, info);
    }

    // ---- property types and properties ----

    @Override
    public void saveCategory(final PropertyType categoryType) {
        // Goes through the m_2 overload of __insert with the inline property_type adapter.
        __insert(__insertionAdapterOfPropertyType, categoryType);
    }

    @Override
    public Object saveCategories(final List<PropertyType> categoryType, final Continuation<? super Unit> continuation) {
        // Same adapter over a whole list inside one Work, so the INSERT OR REPLACE rule in the
        // adapter's SQL applies to each element in list order.
        return __insertAllAsync(__insertionAdapterOfPropertyType, categoryType, continuation);
    }

    @Override
    public List<PropertyType> listAllCategories() {
        // No WHERE or ORDER BY: every property type, in whatever order SQLite returns the rows;
        // property_list is not read back.
        return DaoSupport.list(__db, "SELECT * FROM property_type", PROPERTY_TYPE);
    }

    @Override
    public Object saveBlocks(final List<Property> wrapper, final Continuation<? super Unit> continuation) {
        // Bulk path through PropertyInsert; single-row saveProperty uses the other adapter class,
        // PropertyInsertAbort.
        return __insertAllAsync(__insertionAdapterOfProperty, wrapper, continuation);
    }

    @Override
    public void saveProperty(final Property property) {
        __insert(__insertionAdapterOfProperty_1, property);
    }

    // ---- additives ----

    @Override
    public void insertAccent(final Additive accentWord) {
        // Insert and update for additives use separate adapter classes; deleteAccent goes through
        // a prepared statement instead.
        __insert(__insertionAdapterOfAdditive, accentWord);
    }

    @Override
    public void updateAccent(final Additive accentWord) {
        __update(__updateAdapterOfAdditive, accentWord);
    }

    @Override
    public Additive getAccent(final String productId, final String sectionId, final String additiveId) {
        // Matches on product, section and additive, not on type_id; getAccentByKeys adds type_id
        // for additives that differ by product type.
        return DaoSupport.one(__db, "SELECT * FROM product_additive WHERE product_id = ? AND section_id = ? AND additive_id = ?", ADDITIVE, productId, sectionId, additiveId);
    }

    @Override
    public Additive getAccentByKeys(final String productId, final String sectionId, final String typeId, final String additiveId) {
        return DaoSupport.one(__db, "SELECT * FROM product_additive WHERE product_id = ? AND section_id = ? AND type_id = ? AND additive_id = ?", ADDITIVE, productId, sectionId, typeId, additiveId);
    }

    @Override
    public void deleteAccent(final Additive accentWord) {
        // Only accentWord.id is passed; the additive's other fields do not take part in choosing
        // the row.
        DaoSupport.execute(__db, __preparedStmtOfDeleteAccent, accentWord.id);
    }

    // ---- product properties ----

    @Override
    public void saveAccent(final ProductProperty accentWord) {
        __insert(__insertionAdapterOfProductProperty, accentWord);
    }

    @Override
    public Object saveAccents(final List<ProductProperty> anAccentList, final Continuation<? super Unit> continuation) {
        // Bulk form of saveAccent using the same adapter inside one Work.
        return __insertAllAsync(__insertionAdapterOfProductProperty, anAccentList, continuation);
    }

    @Override
    public List<ProductProperty> listAccents(final String productId, final String typeId) {
        // The property_type_id column is compared with typeId, and the converter maps that same
        // column back into typeId, so a row read here has typeId equal to the argument.
        return DaoSupport.list(__db, "SELECT * FROM product_property WHERE product_id = ? AND property_type_id = ?", PRODUCT_PROPERTY, productId, typeId);
    }

    @Override
    public Object fetchAccents(final String productId, final String typeId, final Continuation<? super List<ProductProperty>> continuation) {
        return DaoSupport.listAsync(__db, "SELECT * FROM product_property WHERE product_id = ? AND property_type_id = ?", PRODUCT_PROPERTY, continuation, productId, typeId);
    }

    // ---- remainders ----

    @Override
    public ProductRemainders getSenseFor(final String productId, final String addressId, final String typeId) {
        // All three keys must match; NULL in any of those columns makes the row unreachable
        // through this query.
        return DaoSupport.one(__db, "SELECT * FROM shop_remainders WHERE product_id = ? AND address_id = ? AND type_id = ?", REMAINDERS, productId, addressId, typeId);
    }

    @Override
    public int updateSense(final ProductRemainders sense) {
        // Passes on __update's count of changed rows: 0 means no stored row had the entity's
        // primary key.
        return __update(__updateAdapterOfProductRemainders, sense);
    }

    @Override
    public Object saveSenses(final List<ProductRemainders> senseList, final Continuation<? super Unit> continuation) {
        return __insertAllAsync(__insertionAdapterOfProductRemainders, senseList, continuation);
    }

    @Override
    public long insertSense(final ProductRemainders word) {
        // Returns the new row id from __insertAndReturnId, or -1 when nothing was inserted.
        return __insertAndReturnId(__insertionAdapterOfProductRemainders, word);
    }

    // ---- photos ----

    @Override
    public Object saveReadings(final List<ProductPhoto> wrapper, final Continuation<? super Unit> continuation) {
        // Bulk photos go through ProductImageInsertAdapter, while saveReading below uses
        // ProductImageReplaceAdapter; the two paths use different adapter classes for the same
        // entity.
        return __insertAllAsync(__insertionAdapterOfProductPhoto, wrapper, continuation);
    }

    @Override
    public void saveReading(final ProductPhoto photo) {
        __insert(__insertionAdapterOfProductPhoto_1, photo);
    }

    @Override
    public Object fetchReadings(final String productId, final String sectionId, final Continuation<? super List<ProductPhoto>> continuation) {
        // ORDER BY sort puts photos in the sort column's order; photos with equal sort come back
        // in no fixed order.
        return DaoSupport.listAsync(__db, "SELECT * FROM product_images WHERE product_id = ? AND section_id = ? ORDER BY sort", PHOTO, continuation, productId, sectionId);
    }

    @Override
    public List<ProductPhoto> listReadingsFor(final String productId, final String sectionId) {
        return DaoSupport.list(__db, "SELECT * FROM product_images WHERE product_id = ? AND section_id = ? ORDER BY sort", PHOTO, productId, sectionId);
    }

    /** Drops the product's photos under that section. */
    @Override
    public Object saveLinkPair(final String productId, final String sectionId, final Continuation<? super Unit> continuation) {
        // Runs DeleteProductImagesBySection with productId then sectionId; saveLinkPairSync runs
        // the same statement on the caller's thread.
        return DaoSupport.executeAsync(__db, __preparedStmtOfSaveLinkPair, continuation, productId, sectionId);
    }

    @Override
    public void saveLinkPairSync(final String productId, final String sectionId) {
        DaoSupport.execute(__db, __preparedStmtOfSaveLinkPair, productId, sectionId);
    }

    // ---- product types ----

    @Override
    public Object fetchTags(final String productId, final Continuation<? super List<ProductType>> continuation) {
        // Product types of one product ordered by sort; listTags is the blocking twin with the
        // same SQL.
        return DaoSupport.listAsync(__db, "SELECT * FROM product_type WHERE product_id = ? ORDER BY sort", PRODUCT_TYPE, continuation, productId);
    }

    @Override
    public List<ProductType> listTags(final String productId) {
        return DaoSupport.list(__db, "SELECT * FROM product_type WHERE product_id = ? ORDER BY sort", PRODUCT_TYPE, productId);
    }

    @Override
    public Object saveTags(final List<ProductType> tagsList, final Continuation<? super Unit> continuation) {
        // Bulk insert in one Work; insertTag is the single-row form that also reports the new row
        // id.
        return __insertAllAsync(__insertionAdapterOfProductType, tagsList, continuation);
    }

    @Override
    public long insertTag(final ProductType tag) {
        return __insertAndReturnId(__insertionAdapterOfProductType, tag);
    }

    @Override
    public int updateTag(final ProductType tag) {
        // Returns the changed-row count, 0 when no stored product type has tag's primary key.
        return __update(__updateAdapterOfProductType, tag);
    }

    @Override
    public ProductType getTagByKey(final String typeId) {
        // type_id alone with LIMIT 1: if two products hold the same type_id, whichever row SQLite
        // meets first is returned. getTagByPair narrows the search by product_id.
        return DaoSupport.one(__db, "SELECT * FROM product_type WHERE type_id = ? LIMIT 1", PRODUCT_TYPE, typeId);
    }

    @Override
    public ProductType getTagByPair(final String productId, final String typeId) {
        return DaoSupport.one(__db, "SELECT * FROM product_type WHERE product_id = ? AND type_id = ? LIMIT 1", PRODUCT_TYPE, productId, typeId);
    }

    @Override
    public Object fetchTagByPair(final String productId, final String typeId, final Continuation<? super ProductType> continuation) {
        // Suspend twin of getTagByPair with the same SQL and limit.
        return DaoSupport.oneAsync(__db, "SELECT * FROM product_type WHERE product_id = ? AND type_id = ? LIMIT 1", PRODUCT_TYPE, continuation, productId, typeId);
    }

    // ---- provider addresses and polygons ----

    @Override
    public void saveLink(final ProviderAddress link) {
        // Single-address insert through ShopProviderAddressInsert; the bulk saveLinks uses the _1
        // adapter of another class.
        __insert(__insertionAdapterOfProviderAddress, link);
    }

    /** Replaces addresses by address id; a replaced address loses its polygons (ON DELETE CASCADE). */
    @Override
    public Object saveLinks(final List<ProviderAddress> wrapper, final Continuation<? super Unit> continuation) {
        return __insertAllAsync(__insertionAdapterOfProviderAddress_1, wrapper, continuation);
    }

    @Override
    public void updateLink(final ProviderAddress link) {
        __update(__updateAdapterOfProviderAddress, link);
    }

    @Override
    public ProviderAddress getLinkByKey(final String addressId) {
        // No LIMIT on address_id, so duplicate rows all match and only one comes back;
        // fetchLinkByKey is the suspend twin.
        return DaoSupport.one(__db, "SELECT * FROM shop_provider_address WHERE address_id = ?", PROVIDER_ADDRESS, addressId);
    }

    @Override
    public Object fetchLinkByKey(final String addressId, final Continuation<? super ProviderAddress> continuation) {
        return DaoSupport.oneAsync(__db, "SELECT * FROM shop_provider_address WHERE address_id = ?", PROVIDER_ADDRESS, continuation, addressId);
    }

    @Override
    public ProviderAddress getLinkByPair(final String providerId, final String addressId) {
        // Adds provider_id to the address lookup, so an address stored under another provider is
        // not returned.
        return DaoSupport.one(__db, "SELECT * FROM shop_provider_address WHERE provider_id = ? AND address_id = ?", PROVIDER_ADDRESS, providerId, addressId);
    }

    @Override
    public List<ProviderAddress> listLinks(final String providerId) {
        // Addresses of one provider ordered by sort; ties come back in no fixed order.
        return DaoSupport.list(__db, "SELECT * FROM shop_provider_address WHERE provider_id = ? ORDER BY sort", PROVIDER_ADDRESS, providerId);
    }

    @Override
    public void saveHistory(final ProviderAddressPolygon polygon) {
        // Polygon rows have their own insert and update adapters; nothing in this class deletes
        // single polygons.
        __insert(__insertionAdapterOfProviderAddressPolygon, polygon);
    }

    @Override
    public void updateHistory(final ProviderAddressPolygon polygon) {
        __update(__updateAdapterOfProviderAddressPolygon, polygon);
    }

    @Override
    public List<ProviderAddressPolygon> listHistory(final String addressId) {
        // No ORDER BY: polygons of one address in whatever order SQLite returns them.
        return DaoSupport.list(__db, "SELECT * FROM shop_provider_address_polygon WHERE address_id = ?", POLYGON, addressId);
    }

    @Override
    public ProviderAddressPolygon getHistoryByPair(final String polygonId, final String addressId) {
        // Both polygon_id and address_id must match, so the same polygon_id under another address
        // is not returned.
        return DaoSupport.one(__db, "SELECT * FROM shop_provider_address_polygon WHERE polygon_id = ? AND address_id = ?", POLYGON, polygonId, addressId);
    }

    // ---- sections and specializations ----

    @Override
    public void saveKanjiList(final List<Section> sections) {
        DaoSupport.inTransaction(__db, new DaoSupport.Work<Unit>() {
            @Override
            public Unit run() {
                // The whole list goes to the section adapter in one call inside one Work, rather
                // than through __insertAllAsync and its per-element loop.
                __insertionAdapterOfSection.insert(sections);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void saveKanji(final Section kw) {
        __insert(__insertionAdapterOfSection, kw);
    }

    @Override
    public void updateKanji(final Section kw) {
        __update(__updateAdapterOfSection, kw);
    }

    @Override
    public Section getKanjiByKey(final String sectionId) {
        // LIMIT 1 on section_id: duplicate section ids yield one row only.
        return DaoSupport.one(__db, "SELECT * FROM shop_section WHERE section_id = ? LIMIT 1", SECTION, sectionId);
    }

    /** The sections under a parent section. */
    @Override
    public Object fetchKanjiList(final String parentId, final Continuation<? super List<Section>> continuation) {
        // ORDER BY sort gives the children in the sort column's order; children with equal sort
        // have no fixed order.
        return DaoSupport.listAsync(__db, "SELECT * FROM shop_section WHERE parent_id = ? ORDER BY sort", SECTION, continuation, parentId);
    }

    @Override
    public void setFlagState(final String sectionId, final boolean flag) {
        // flag is passed before sectionId; ShopSectionCheckedUpdate's placeholders must take them
        // in that order.
        DaoSupport.execute(__db, __preparedStmtOfSetFlagState, flag, sectionId);
    }

    @Override
    public void updateMeta(final Specialization metaWord) {
        // Specialization has update and insert paths here but no read query, and __read has no
        // branch for it.
        __update(__updateAdapterOfSpecialization, metaWord);
    }

    @Override
    public Object saveMeta(final Specialization metaWord, final Continuation<? super Unit> continuation) {
        return __insertAsync(__insertionAdapterOfSpecialization, metaWord, continuation);
    }

    // ---- clearing: each no-argument member empties one table ----

    /** The cart. */
    @Override
    public void clearAll() {
        DaoSupport.execute(__db, __preparedStmtOfClearAll);
    }

    /** Cart rows the user did not select. */
    @Override
    public void flushAll() {
        DaoSupport.execute(__db, __preparedStmtOfFlushAll);
    }

    /** Products. */
    @Override
    public void prune() {
        DaoSupport.execute(__db, __preparedStmtOfPrune);
    }

    /** Provider addresses, and with them their polygons. */
    @Override
    public void optimize() {
        DaoSupport.execute(__db, __preparedStmtOfOptimize);
    }

    /** Remainders. */
    @Override
    public void close() {
        DaoSupport.execute(__db, __preparedStmtOfClose);
    }

    /** Providers. */
    @Override
    public void clearProviders() {
        DaoSupport.execute(__db, __preparedStmtOfClearProviders);
    }

    /** Specializations. */
    @Override
    public void vacuum() {
        DaoSupport.execute(__db, __preparedStmtOfVacuum);
    }

    /** Sections. */
    @Override
    public void rebuildIndex() {
        DaoSupport.execute(__db, __preparedStmtOfRebuildIndex);
    }

    /** Product types. */
    @Override
    public void reset() {
        DaoSupport.execute(__db, __preparedStmtOfReset);
    }

    /** Product properties. */
    @Override
    public void commit() {
        DaoSupport.execute(__db, __preparedStmtOfCommit);
    }

    /** Additives. */
    @Override
    public void rollback() {
        DaoSupport.execute(__db, __preparedStmtOfRollback);
    }

    /** Properties. */
    @Override
    public Object beginTransaction(final Continuation<? super Unit> continuation) {
        // Together with endTransaction, the only clearing members that suspend; both hand the
        // continuation to DaoSupport.executeAsync.
        return DaoSupport.executeAsync(__db, __preparedStmtOfBeginTransaction, continuation);
    }

    /** Property types. */
    @Override
    public Object endTransaction(final Continuation<? super Unit> continuation) {
        return DaoSupport.executeAsync(__db, __preparedStmtOfEndTransaction, continuation);
    }

    // ---- the open members, each in one transaction ----

    @Override
    public Object lookupWithReadings(final String word, final String pageId, final String fieldType, final Continuation<? super List<Object>> continuation) {
        // Room's withTransaction runs the block as one transaction: it commits when the block
        // completes and rolls back when it throws, so a failure part way through leaves none of
        // the block's writes behind.
        return RoomDatabaseKt.withTransaction(__db, new RequestAdapter(this, word, pageId, fieldType), continuation);
    }

    @Override
    public Object refreshWordList(final List<Product> words, final Continuation<? super Unit> continuation) {
        // OrderSwitchBlock serves both refreshWordList, built with 0, and populateSenses, built
        // with 1; apart from the list's element type, that number is all that sets the two uses
        // apart.
        return RoomDatabaseKt.withTransaction(__db, new OrderSwitchBlock(this, words, 0), continuation);
    }

    @Override
    public Object populateWord(final Product word, final Continuation<? super Unit> continuation) {
        // OrderDispatchBlock serves populateWord, with a Product and 0, and findWord, with a
        // String and 1.
        return RoomDatabaseKt.withTransaction(__db, new OrderDispatchBlock(this, word, 0), continuation);
    }

    @Override
    public Object populateSenses(final List<PropertyType> properties, final Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(__db, new OrderSwitchBlock(this, properties, 1), continuation);
    }

    @Override
    public Object findWord(final String word, final Continuation<? super Product> continuation) {
        return RoomDatabaseKt.withTransaction(__db, new OrderDispatchBlock(this, word, 1), continuation);
    }

    @Override
    public Object refreshAll(final Continuation<? super Unit> continuation) {
        // OrderCallBlock gets only this, since refreshAll takes no argument besides the
        // continuation.
        return RoomDatabaseKt.withTransaction(__db, new OrderCallBlock(this), continuation);
    }

    // The bodies of the open members, run by the transaction blocks through DictionaryDao's statics.

    Object superLookupWithReadings(final String word, final String pageId, final String fieldType, final Continuation<? super List<Object>> continuation) {
        // super names DictionaryDao's implementation. Calling lookupWithReadings on this would
        // reach the override above and start another withTransaction rather than run the body. The
        // bridges are package-private because Java lets only the subclass itself reach its
        // parent's code through super.
        return super.lookupWithReadings(word, pageId, fieldType, continuation);
    }

    Object superRefreshWordList(final List<Product> words, final Continuation<? super Unit> continuation) {
        return super.refreshWordList(words, continuation);
    }

    Object superPopulateWord(final Product word, final Continuation<? super Unit> continuation) {
        return super.populateWord(word, continuation);
    }

    Object superPopulateSenses(final List<PropertyType> properties, final Continuation<? super Unit> continuation) {
        return super.populateSenses(properties, continuation);
    }

    Object superFindWord(final String word, final Continuation<? super Product> continuation) {
        return super.findWord(word, continuation);
    }

    Object superRefreshAll(final Continuation<? super Unit> continuation) {
        return super.refreshAll(continuation);
    }

    /**
     * Maps columns by name, so the column order of SELECT * does not matter. A column absent from
     * the result leaves Product's own default. NULL text in product_id, name, description and
     * photo becomes "", while section_id and provider_id keep null.
     */
    private static Product __entityCursorConverter_product(Cursor cursor) {
        // CursorUtil.getColumnIndex gives -1 when the cursor has no such column, the value every
        // check below tests for.
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfProductId = CursorUtil.getColumnIndex(cursor, "product_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(cursor, "description");
        final int _cursorIndexOfPhoto = CursorUtil.getColumnIndex(cursor, "photo");
        final int _cursorIndexOfCount = CursorUtil.getColumnIndex(cursor, "count");
        final int _cursorIndexOfCountMin = CursorUtil.getColumnIndex(cursor, "count_min");
        final int _cursorIndexOfCountMax = CursorUtil.getColumnIndex(cursor, "count_max");
        final int _cursorIndexOfSectionId = CursorUtil.getColumnIndex(cursor, "section_id");
        final int _cursorIndexOfProviderId = CursorUtil.getColumnIndex(cursor, "provider_id");
        final Product _entity = new Product();
        if (_cursorIndexOfId != -1) {
            _entity.setRowId(cursor.getLong(_cursorIndexOfId));
        }
        if (_cursorIndexOfProductId != -1) {
            _entity.setProductId(cursor.isNull(_cursorIndexOfProductId) ? "" : cursor.getString(_cursorIndexOfProductId));
        }
        if (_cursorIndexOfName != -1) {
            _entity.setName(cursor.isNull(_cursorIndexOfName) ? "" : cursor.getString(_cursorIndexOfName));
        }
        if (_cursorIndexOfDescription != -1) {
            _entity.setDescription(cursor.isNull(_cursorIndexOfDescription) ? "" : cursor.getString(_cursorIndexOfDescription));
        }
        if (_cursorIndexOfPhoto != -1) {
            _entity.setPhoto(cursor.isNull(_cursorIndexOfPhoto) ? "" : cursor.getString(_cursorIndexOfPhoto));
        }
        if (_cursorIndexOfCount != -1) {
            // count, count_min and count_max are read with getInt and no isNull check, into stock,
            // minOrder and maxOrder.
            _entity.setStock(cursor.getInt(_cursorIndexOfCount));
        }
        if (_cursorIndexOfCountMin != -1) {
            _entity.setMinOrder(cursor.getInt(_cursorIndexOfCountMin));
        }
        if (_cursorIndexOfCountMax != -1) {
            _entity.setMaxOrder(cursor.getInt(_cursorIndexOfCountMax));
        }
        if (_cursorIndexOfSectionId != -1) {
            _entity.setSectionId(cursor.isNull(_cursorIndexOfSectionId) ? null : cursor.getString(_cursorIndexOfSectionId));
        }
        if (_cursorIndexOfProviderId != -1) {
            _entity.setProviderId(cursor.isNull(_cursorIndexOfProviderId) ? null : cursor.getString(_cursorIndexOfProviderId));
        }
        return _entity;
    }

    /**
     * Unlike the product converter, every text column here keeps NULL as null. Several columns
     * land in fields with other names: price_discount in priceWithDiscount, additive_cost in
     * totalPrice, shop_provider in note, tariff_id in promoCode, selected_by_user in available and
     * sort in position.
     */
    private static CartItem __entityCursorConverter_cartItem(Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfProductId = CursorUtil.getColumnIndex(cursor, "product_id");
        final int _cursorIndexOfSectionId = CursorUtil.getColumnIndex(cursor, "section_id");
        final int _cursorIndexOfTypeId = CursorUtil.getColumnIndex(cursor, "type_id");
        final int _cursorIndexOfProductName = CursorUtil.getColumnIndex(cursor, "productName");
        final int _cursorIndexOfTypeName = CursorUtil.getColumnIndex(cursor, "typeName");
        final int _cursorIndexOfAdditiveIds = CursorUtil.getColumnIndex(cursor, "additive_ids");
        final int _cursorIndexOfQuantity = CursorUtil.getColumnIndex(cursor, "quantity");
        final int _cursorIndexOfPrice = CursorUtil.getColumnIndex(cursor, "price");
        final int _cursorIndexOfPriceDiscount = CursorUtil.getColumnIndex(cursor, "price_discount");
        final int _cursorIndexOfAdditiveCost = CursorUtil.getColumnIndex(cursor, "additive_cost");
        final int _cursorIndexOfShopProvider = CursorUtil.getColumnIndex(cursor, "shop_provider");
        final int _cursorIndexOfTariffId = CursorUtil.getColumnIndex(cursor, "tariff_id");
        final int _cursorIndexOfSelectedByUser = CursorUtil.getColumnIndex(cursor, "selected_by_user");
        final int _cursorIndexOfSort = CursorUtil.getColumnIndex(cursor, "sort");
        final CartItem _entity = new CartItem();
        if (_cursorIndexOfId != -1) {
            _entity.id = cursor.getLong(_cursorIndexOfId);
        }
        if (_cursorIndexOfProductId != -1) {
            _entity.productId = cursor.isNull(_cursorIndexOfProductId) ? null : cursor.getString(_cursorIndexOfProductId);
        }
        if (_cursorIndexOfSectionId != -1) {
            _entity.sectionId = cursor.isNull(_cursorIndexOfSectionId) ? null : cursor.getString(_cursorIndexOfSectionId);
        }
        if (_cursorIndexOfTypeId != -1) {
            _entity.typeId = cursor.isNull(_cursorIndexOfTypeId) ? null : cursor.getString(_cursorIndexOfTypeId);
        }
        if (_cursorIndexOfProductName != -1) {
            _entity.productName = cursor.isNull(_cursorIndexOfProductName) ? null : cursor.getString(_cursorIndexOfProductName);
        }
        if (_cursorIndexOfTypeName != -1) {
            _entity.typeName = cursor.isNull(_cursorIndexOfTypeName) ? null : cursor.getString(_cursorIndexOfTypeName);
        }
        if (_cursorIndexOfAdditiveIds != -1) {
            _entity.additiveIds = cursor.isNull(_cursorIndexOfAdditiveIds) ? null : cursor.getString(_cursorIndexOfAdditiveIds);
        }
        if (_cursorIndexOfQuantity != -1) {
            _entity.quantity = cursor.getInt(_cursorIndexOfQuantity);
        }
        if (_cursorIndexOfPrice != -1) {
            _entity.price = cursor.isNull(_cursorIndexOfPrice) ? null : cursor.getString(_cursorIndexOfPrice);
        }
        if (_cursorIndexOfPriceDiscount != -1) {
            _entity.priceWithDiscount = cursor.isNull(_cursorIndexOfPriceDiscount) ? null : cursor.getString(_cursorIndexOfPriceDiscount);
        }
        if (_cursorIndexOfAdditiveCost != -1) {
            _entity.totalPrice = cursor.isNull(_cursorIndexOfAdditiveCost) ? null : cursor.getString(_cursorIndexOfAdditiveCost);
        }
        if (_cursorIndexOfShopProvider != -1) {
            _entity.note = cursor.isNull(_cursorIndexOfShopProvider) ? null : cursor.getString(_cursorIndexOfShopProvider);
        }
        if (_cursorIndexOfTariffId != -1) {
            // The tariff id of a read CartItem sits in promoCode, so code that checks a row's
            // tariff must read that field.
            _entity.promoCode = cursor.isNull(_cursorIndexOfTariffId) ? null : cursor.getString(_cursorIndexOfTariffId);
        }
        if (_cursorIndexOfSelectedByUser != -1) {
            // Any nonzero integer reads as true, so 2 gives available = true and only 0 gives
            // false.
            _entity.available = cursor.getInt(_cursorIndexOfSelectedByUser) != 0;
        }
        if (_cursorIndexOfSort != -1) {
            _entity.position = cursor.getInt(_cursorIndexOfSort);
        }
        return _entity;
    }

    /**
     * Built through the constructor: a missing cart_id column gives 0L, and missing or NULL
     * promo_info_id and code_id give "".
     */
    private static CartItemPromoInfo __entityCursorConverter_cartItemPromoInfo(Cursor cursor) {
        final int _cursorIndexOfCartId = CursorUtil.getColumnIndex(cursor, "cart_id");
        final int _cursorIndexOfPromoInfoId = CursorUtil.getColumnIndex(cursor, "promo_info_id");
        final int _cursorIndexOfCodeId = CursorUtil.getColumnIndex(cursor, "code_id");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final CartItemPromoInfo _entity = new CartItemPromoInfo(_cursorIndexOfCartId == -1 ? 0L : (cursor.getLong(_cursorIndexOfCartId)), _cursorIndexOfPromoInfoId == -1 ? "" : (cursor.isNull(_cursorIndexOfPromoInfoId) ? "" : cursor.getString(_cursorIndexOfPromoInfoId)), _cursorIndexOfCodeId == -1 ? "" : (cursor.isNull(_cursorIndexOfCodeId) ? "" : cursor.getString(_cursorIndexOfCodeId)));
        // id is not a constructor argument, so it is set afterwards, and only when the column is
        // present.
        if (_cursorIndexOfId != -1) {
            _entity.id = cursor.getLong(_cursorIndexOfId);
        }
        return _entity;
    }

    /**
     * Field by field on a fresh Additive; text columns keep NULL as null, and sort is read with
     * getInt.
     */
    private static Additive __entityCursorConverter_additive(Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfAdditiveId = CursorUtil.getColumnIndex(cursor, "additive_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
        final int _cursorIndexOfCost = CursorUtil.getColumnIndex(cursor, "cost");
        final int _cursorIndexOfSectionId = CursorUtil.getColumnIndex(cursor, "section_id");
        final int _cursorIndexOfProductId = CursorUtil.getColumnIndex(cursor, "product_id");
        final int _cursorIndexOfTypeId = CursorUtil.getColumnIndex(cursor, "type_id");
        final int _cursorIndexOfSort = CursorUtil.getColumnIndex(cursor, "sort");
        final Additive _entity = new Additive();
        if (_cursorIndexOfId != -1) {
            _entity.id = cursor.getLong(_cursorIndexOfId);
        }
        if (_cursorIndexOfAdditiveId != -1) {
            _entity.additiveId = cursor.isNull(_cursorIndexOfAdditiveId) ? null : cursor.getString(_cursorIndexOfAdditiveId);
        }
        if (_cursorIndexOfName != -1) {
            _entity.name = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
        }
        if (_cursorIndexOfCost != -1) {
            _entity.cost = cursor.isNull(_cursorIndexOfCost) ? null : cursor.getString(_cursorIndexOfCost);
        }
        if (_cursorIndexOfSectionId != -1) {
            _entity.sectionId = cursor.isNull(_cursorIndexOfSectionId) ? null : cursor.getString(_cursorIndexOfSectionId);
        }
        if (_cursorIndexOfProductId != -1) {
            _entity.productId = cursor.isNull(_cursorIndexOfProductId) ? null : cursor.getString(_cursorIndexOfProductId);
        }
        if (_cursorIndexOfTypeId != -1) {
            _entity.typeId = cursor.isNull(_cursorIndexOfTypeId) ? null : cursor.getString(_cursorIndexOfTypeId);
        }
        if (_cursorIndexOfSort != -1) {
            _entity.sort = cursor.getInt(_cursorIndexOfSort);
        }
        return _entity;
    }

    /**
     * The row's id goes into timestamp and property_type_id into typeId, the field listAccents and
     * fetchAccents filter on through the same column.
     */
    private static ProductProperty __entityCursorConverter_productProperty(Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfPropertyId = CursorUtil.getColumnIndex(cursor, "property_id");
        final int _cursorIndexOfPropertyTypeId = CursorUtil.getColumnIndex(cursor, "property_type_id");
        final int _cursorIndexOfProductId = CursorUtil.getColumnIndex(cursor, "product_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
        final ProductProperty _entity = new ProductProperty();
        if (_cursorIndexOfId != -1) {
            _entity.timestamp = cursor.getLong(_cursorIndexOfId);
        }
        if (_cursorIndexOfPropertyId != -1) {
            _entity.propertyId = cursor.isNull(_cursorIndexOfPropertyId) ? null : cursor.getString(_cursorIndexOfPropertyId);
        }
        if (_cursorIndexOfPropertyTypeId != -1) {
            _entity.typeId = cursor.isNull(_cursorIndexOfPropertyTypeId) ? null : cursor.getString(_cursorIndexOfPropertyTypeId);
        }
        if (_cursorIndexOfProductId != -1) {
            _entity.productId = cursor.isNull(_cursorIndexOfProductId) ? null : cursor.getString(_cursorIndexOfProductId);
        }
        if (_cursorIndexOfName != -1) {
            _entity.name = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
        }
        return _entity;
    }

    /**
     * Text keys keep NULL as null; count is read with getInt and no isNull check.
     */
    private static ProductRemainders __entityCursorConverter_productRemainders(Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfProductId = CursorUtil.getColumnIndex(cursor, "product_id");
        final int _cursorIndexOfTypeId = CursorUtil.getColumnIndex(cursor, "type_id");
        final int _cursorIndexOfAddressId = CursorUtil.getColumnIndex(cursor, "address_id");
        final int _cursorIndexOfCount = CursorUtil.getColumnIndex(cursor, "count");
        final ProductRemainders _entity = new ProductRemainders();
        if (_cursorIndexOfId != -1) {
            _entity.id = cursor.getLong(_cursorIndexOfId);
        }
        if (_cursorIndexOfProductId != -1) {
            _entity.productId = cursor.isNull(_cursorIndexOfProductId) ? null : cursor.getString(_cursorIndexOfProductId);
        }
        if (_cursorIndexOfTypeId != -1) {
            _entity.typeId = cursor.isNull(_cursorIndexOfTypeId) ? null : cursor.getString(_cursorIndexOfTypeId);
        }
        if (_cursorIndexOfAddressId != -1) {
            _entity.addressId = cursor.isNull(_cursorIndexOfAddressId) ? null : cursor.getString(_cursorIndexOfAddressId);
        }
        if (_cursorIndexOfCount != -1) {
            _entity.count = cursor.getInt(_cursorIndexOfCount);
        }
        return _entity;
    }

    /**
     * Missing or NULL product_id, section_id and url give "", and a missing sort gives 0; id is
     * set after construction when present.
     */
    private static ProductPhoto __entityCursorConverter_productPhoto(Cursor cursor) {
        final int _cursorIndexOfProductId = CursorUtil.getColumnIndex(cursor, "product_id");
        final int _cursorIndexOfSectionId = CursorUtil.getColumnIndex(cursor, "section_id");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(cursor, "url");
        final int _cursorIndexOfSort = CursorUtil.getColumnIndex(cursor, "sort");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final ProductPhoto _entity = new ProductPhoto(_cursorIndexOfProductId == -1 ? "" : (cursor.isNull(_cursorIndexOfProductId) ? "" : cursor.getString(_cursorIndexOfProductId)), _cursorIndexOfSectionId == -1 ? "" : (cursor.isNull(_cursorIndexOfSectionId) ? "" : cursor.getString(_cursorIndexOfSectionId)), _cursorIndexOfUrl == -1 ? "" : (cursor.isNull(_cursorIndexOfUrl) ? "" : cursor.getString(_cursorIndexOfUrl)), _cursorIndexOfSort == -1 ? 0 : (cursor.getInt(_cursorIndexOfSort)));
        if (_cursorIndexOfId != -1) {
            _entity.id = cursor.getLong(_cursorIndexOfId);
        }
        return _entity;
    }

    /**
     * type_id, name, cost and description default to "" when missing or NULL, while cost_discount
     * and product_id keep null and sort defaults to 0. The id column is stored in updatedAt.
     */
    private static ProductType __entityCursorConverter_productType(Cursor cursor) {
        final int _cursorIndexOfTypeId = CursorUtil.getColumnIndex(cursor, "type_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
        final int _cursorIndexOfCost = CursorUtil.getColumnIndex(cursor, "cost");
        final int _cursorIndexOfCostDiscount = CursorUtil.getColumnIndex(cursor, "cost_discount");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(cursor, "description");
        final int _cursorIndexOfProductId = CursorUtil.getColumnIndex(cursor, "product_id");
        final int _cursorIndexOfSort = CursorUtil.getColumnIndex(cursor, "sort");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final ProductType _entity = new ProductType(_cursorIndexOfTypeId == -1 ? "" : (cursor.isNull(_cursorIndexOfTypeId) ? "" : cursor.getString(_cursorIndexOfTypeId)), _cursorIndexOfName == -1 ? "" : (cursor.isNull(_cursorIndexOfName) ? "" : cursor.getString(_cursorIndexOfName)), _cursorIndexOfCost == -1 ? "" : (cursor.isNull(_cursorIndexOfCost) ? "" : cursor.getString(_cursorIndexOfCost)), _cursorIndexOfCostDiscount == -1 ? null : (cursor.isNull(_cursorIndexOfCostDiscount) ? null : cursor.getString(_cursorIndexOfCostDiscount)), _cursorIndexOfDescription == -1 ? "" : (cursor.isNull(_cursorIndexOfDescription) ? "" : cursor.getString(_cursorIndexOfDescription)), _cursorIndexOfProductId == -1 ? null : (cursor.isNull(_cursorIndexOfProductId) ? null : cursor.getString(_cursorIndexOfProductId)), _cursorIndexOfSort == -1 ? 0 : (cursor.getInt(_cursorIndexOfSort)));
        if (_cursorIndexOfId != -1) {
            _entity.updatedAt = cursor.getLong(_cursorIndexOfId);
        }
        return _entity;
    }

    /**
     * Uses setters for the first nine columns and direct field writes for the rest. NULL becomes
     * "" for address_id, provider_id, period and delivery_type but stays null for text_period,
     * disabled_message and every text column after sort.
     */
    private static ProviderAddress __entityCursorConverter_providerAddress(Cursor cursor) {
        final int _cursorIndexOfAddressId = CursorUtil.getColumnIndex(cursor, "address_id");
        final int _cursorIndexOfProviderId = CursorUtil.getColumnIndex(cursor, "provider_id");
        final int _cursorIndexOfIsAddressEnabled = CursorUtil.getColumnIndex(cursor, "is_address_enabled");
        final int _cursorIndexOfIsWorkingNow = CursorUtil.getColumnIndex(cursor, "is_working_now");
        final int _cursorIndexOfPeriod = CursorUtil.getColumnIndex(cursor, "period");
        final int _cursorIndexOfTextPeriod = CursorUtil.getColumnIndex(cursor, "text_period");
        final int _cursorIndexOfDeliveryType = CursorUtil.getColumnIndex(cursor, "delivery_type");
        final int _cursorIndexOfDisabledMessage = CursorUtil.getColumnIndex(cursor, "disabled_message");
        final int _cursorIndexOfSort = CursorUtil.getColumnIndex(cursor, "sort");
        final int _cursorIndexOfCityId = CursorUtil.getColumnIndex(cursor, "city_id");
        final int _cursorIndexOfLabel = CursorUtil.getColumnIndex(cursor, "label");
        final int _cursorIndexOfCity = CursorUtil.getColumnIndex(cursor, "city");
        final int _cursorIndexOfStreet = CursorUtil.getColumnIndex(cursor, "street");
        final int _cursorIndexOfHouse = CursorUtil.getColumnIndex(cursor, "house");
        final int _cursorIndexOfHousing = CursorUtil.getColumnIndex(cursor, "housing");
        final int _cursorIndexOfPorch = CursorUtil.getColumnIndex(cursor, "porch");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndex(cursor, "comment");
        final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndex(cursor, "is_checked");
        final int _cursorIndexOfUseType = CursorUtil.getColumnIndex(cursor, "use_type");
        final int _cursorIndexOfLat = CursorUtil.getColumnIndex(cursor, "lat");
        final int _cursorIndexOfLon = CursorUtil.getColumnIndex(cursor, "lon");
        final ProviderAddress _entity = new ProviderAddress();
        if (_cursorIndexOfAddressId != -1) {
            _entity.setAddressId(cursor.isNull(_cursorIndexOfAddressId) ? "" : cursor.getString(_cursorIndexOfAddressId));
        }
        if (_cursorIndexOfProviderId != -1) {
            _entity.setProviderId(cursor.isNull(_cursorIndexOfProviderId) ? "" : cursor.getString(_cursorIndexOfProviderId));
        }
        if (_cursorIndexOfIsAddressEnabled != -1) {
            _entity.setAddressEnabled(cursor.getInt(_cursorIndexOfIsAddressEnabled) != 0);
        }
        if (_cursorIndexOfIsWorkingNow != -1) {
            _entity.setWorkingNow(cursor.getInt(_cursorIndexOfIsWorkingNow) != 0);
        }
        if (_cursorIndexOfPeriod != -1) {
            _entity.setPeriod(cursor.isNull(_cursorIndexOfPeriod) ? "" : cursor.getString(_cursorIndexOfPeriod));
        }
        if (_cursorIndexOfTextPeriod != -1) {
            // text_period is stored through setExtraInfo; there is no field named after the
            // column.
            _entity.setExtraInfo(cursor.isNull(_cursorIndexOfTextPeriod) ? null : cursor.getString(_cursorIndexOfTextPeriod));
        }
        if (_cursorIndexOfDeliveryType != -1) {
            _entity.setDeliveryType(cursor.isNull(_cursorIndexOfDeliveryType) ? "" : cursor.getString(_cursorIndexOfDeliveryType));
        }
        if (_cursorIndexOfDisabledMessage != -1) {
            _entity.setDisabledAddressMessage(cursor.isNull(_cursorIndexOfDisabledMessage) ? null : cursor.getString(_cursorIndexOfDisabledMessage));
        }
        if (_cursorIndexOfSort != -1) {
            _entity.setSort(cursor.getInt(_cursorIndexOfSort));
        }
        if (_cursorIndexOfCityId != -1) {
            _entity.cityId = cursor.isNull(_cursorIndexOfCityId) ? null : cursor.getString(_cursorIndexOfCityId);
        }
        if (_cursorIndexOfLabel != -1) {
            _entity.label = cursor.isNull(_cursorIndexOfLabel) ? null : cursor.getString(_cursorIndexOfLabel);
        }
        if (_cursorIndexOfCity != -1) {
            _entity.city = cursor.isNull(_cursorIndexOfCity) ? null : cursor.getString(_cursorIndexOfCity);
        }
        if (_cursorIndexOfStreet != -1) {
            _entity.street = cursor.isNull(_cursorIndexOfStreet) ? null : cursor.getString(_cursorIndexOfStreet);
        }
        if (_cursorIndexOfHouse != -1) {
            _entity.house = cursor.isNull(_cursorIndexOfHouse) ? null : cursor.getString(_cursorIndexOfHouse);
        }
        if (_cursorIndexOfHousing != -1) {
            _entity.housing = cursor.isNull(_cursorIndexOfHousing) ? null : cursor.getString(_cursorIndexOfHousing);
        }
        if (_cursorIndexOfPorch != -1) {
            _entity.porch = cursor.isNull(_cursorIndexOfPorch) ? null : cursor.getString(_cursorIndexOfPorch);
        }
        if (_cursorIndexOfComment != -1) {
            _entity.comment = cursor.isNull(_cursorIndexOfComment) ? null : cursor.getString(_cursorIndexOfComment);
        }
        if (_cursorIndexOfIsChecked != -1) {
            // is_checked lands in flagged, true for any nonzero value.
            _entity.flagged = cursor.getInt(_cursorIndexOfIsChecked) != 0;
        }
        if (_cursorIndexOfUseType != -1) {
            _entity.useType = cursor.isNull(_cursorIndexOfUseType) ? null : cursor.getString(_cursorIndexOfUseType);
        }
        if (_cursorIndexOfLat != -1) {
            // lat and lon are read with getString, so a number stored there comes back in its text
            // form and callers must parse it themselves.
            _entity.lat = cursor.isNull(_cursorIndexOfLat) ? null : cursor.getString(_cursorIndexOfLat);
        }
        if (_cursorIndexOfLon != -1) {
            _entity.lon = cursor.isNull(_cursorIndexOfLon) ? null : cursor.getString(_cursorIndexOfLon);
        }
        return _entity;
    }

    /**
     * Built entirely through the constructor, with no id column read. Missing or NULL polygon_id,
     * address_id, provider_id and polygon give "", a missing delivery_time gives 0, and
     * min_delivery_sum keeps null.
     */
    private static ProviderAddressPolygon __entityCursorConverter_providerAddressPolygon(Cursor cursor) {
        final int _cursorIndexOfPolygonId = CursorUtil.getColumnIndex(cursor, "polygon_id");
        final int _cursorIndexOfAddressId = CursorUtil.getColumnIndex(cursor, "address_id");
        final int _cursorIndexOfProviderId = CursorUtil.getColumnIndex(cursor, "provider_id");
        final int _cursorIndexOfDeliveryTime = CursorUtil.getColumnIndex(cursor, "delivery_time");
        final int _cursorIndexOfMinDeliverySum = CursorUtil.getColumnIndex(cursor, "min_delivery_sum");
        final int _cursorIndexOfPolygon = CursorUtil.getColumnIndex(cursor, "polygon");
        final ProviderAddressPolygon _entity = new ProviderAddressPolygon(_cursorIndexOfPolygonId == -1 ? "" : (cursor.isNull(_cursorIndexOfPolygonId) ? "" : cursor.getString(_cursorIndexOfPolygonId)), _cursorIndexOfAddressId == -1 ? "" : (cursor.isNull(_cursorIndexOfAddressId) ? "" : cursor.getString(_cursorIndexOfAddressId)), _cursorIndexOfProviderId == -1 ? "" : (cursor.isNull(_cursorIndexOfProviderId) ? "" : cursor.getString(_cursorIndexOfProviderId)), _cursorIndexOfDeliveryTime == -1 ? 0 : (cursor.getInt(_cursorIndexOfDeliveryTime)), _cursorIndexOfMinDeliverySum == -1 ? null : (cursor.isNull(_cursorIndexOfMinDeliverySum) ? null : cursor.getString(_cursorIndexOfMinDeliverySum)), _cursorIndexOfPolygon == -1 ? "" : (cursor.isNull(_cursorIndexOfPolygon) ? "" : cursor.getString(_cursorIndexOfPolygon)));
        return _entity;
    }

    /**
     * Seven columns go through the constructor, and the rest are set afterwards: id into
     * lastUpdated, product_count into order, span_ratio into weight as a double, and sort into
     * level.
     */
    private static Section __entityCursorConverter_section(Cursor cursor) {
        final int _cursorIndexOfSectionId = CursorUtil.getColumnIndex(cursor, "section_id");
        final int _cursorIndexOfProviderId = CursorUtil.getColumnIndex(cursor, "provider_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
        final int _cursorIndexOfLogo = CursorUtil.getColumnIndex(cursor, "logo");
        // NULL parent_id reads as "", but fetchKanjiList("") finds only rows whose parent_id is
        // the empty text, not NULL ones, so a section can be read here yet missed by that query.
        final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(cursor, "parent_id");
        final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
        final int _cursorIndexOfChecked = CursorUtil.getColumnIndex(cursor, "checked");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfProductCount = CursorUtil.getColumnIndex(cursor, "product_count");
        final int _cursorIndexOfSpanRatio = CursorUtil.getColumnIndex(cursor, "span_ratio");
        final int _cursorIndexOfSort = CursorUtil.getColumnIndex(cursor, "sort");
        final Section _entity = new Section(_cursorIndexOfSectionId == -1 ? "" : (cursor.isNull(_cursorIndexOfSectionId) ? "" : cursor.getString(_cursorIndexOfSectionId)), _cursorIndexOfProviderId == -1 ? null : (cursor.isNull(_cursorIndexOfProviderId) ? null : cursor.getString(_cursorIndexOfProviderId)), _cursorIndexOfName == -1 ? "" : (cursor.isNull(_cursorIndexOfName) ? "" : cursor.getString(_cursorIndexOfName)), _cursorIndexOfLogo == -1 ? "" : (cursor.isNull(_cursorIndexOfLogo) ? "" : cursor.getString(_cursorIndexOfLogo)), _cursorIndexOfParentId == -1 ? "" : (cursor.isNull(_cursorIndexOfParentId) ? "" : cursor.getString(_cursorIndexOfParentId)), _cursorIndexOfType == -1 ? "" : (cursor.isNull(_cursorIndexOfType) ? "" : cursor.getString(_cursorIndexOfType)), _cursorIndexOfChecked == -1 ? false : (cursor.getInt(_cursorIndexOfChecked) != 0));
        if (_cursorIndexOfId != -1) {
            _entity.lastUpdated = cursor.getLong(_cursorIndexOfId);
        }
        if (_cursorIndexOfProductCount != -1) {
            _entity.order = cursor.getInt(_cursorIndexOfProductCount);
        }
        if (_cursorIndexOfSpanRatio != -1) {
            _entity.weight = cursor.getDouble(_cursorIndexOfSpanRatio);
        }
        if (_cursorIndexOfSort != -1) {
            _entity.level = cursor.getInt(_cursorIndexOfSort);
        }
        return _entity;
    }

    /**
     * Fifteen constructor arguments, in the order of the indexes above. Missing text gives "",
     * missing preorder, show_section_title and add_cutlery give false, and missing numbers give 0.
     * The id column is set afterwards into lastModified.
     */
    private static Provider __entityCursorConverter_provider(Cursor cursor) {
        final int _cursorIndexOfProviderId = CursorUtil.getColumnIndex(cursor, "provider_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(cursor, "description");
        final int _cursorIndexOfLogo = CursorUtil.getColumnIndex(cursor, "logo");
        final int _cursorIndexOfPromo = CursorUtil.getColumnIndex(cursor, "promo");
        final int _cursorIndexOfPreorder = CursorUtil.getColumnIndex(cursor, "preorder");
        final int _cursorIndexOfCookingTime = CursorUtil.getColumnIndex(cursor, "cooking_time");
        final int _cursorIndexOfCatalogType = CursorUtil.getColumnIndex(cursor, "catalog_type");
        final int _cursorIndexOfImageFormat = CursorUtil.getColumnIndex(cursor, "image_format");
        final int _cursorIndexOfProductRowSize = CursorUtil.getColumnIndex(cursor, "product_row_size");
        final int _cursorIndexOfShowSectionTitle = CursorUtil.getColumnIndex(cursor, "show_section_title");
        final int _cursorIndexOfAddCutlery = CursorUtil.getColumnIndex(cursor, "add_cutlery");
        final int _cursorIndexOfCutleryCost = CursorUtil.getColumnIndex(cursor, "cutlery_cost");
        final int _cursorIndexOfPreOrderDays = CursorUtil.getColumnIndex(cursor, "pre_order_days");
        final int _cursorIndexOfSort = CursorUtil.getColumnIndex(cursor, "sort");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final Provider _entity = new Provider(_cursorIndexOfProviderId == -1 ? "" : (cursor.isNull(_cursorIndexOfProviderId) ? "" : cursor.getString(_cursorIndexOfProviderId)), _cursorIndexOfName == -1 ? "" : (cursor.isNull(_cursorIndexOfName) ? "" : cursor.getString(_cursorIndexOfName)), _cursorIndexOfDescription == -1 ? "" : (cursor.isNull(_cursorIndexOfDescription) ? "" : cursor.getString(_cursorIndexOfDescription)), _cursorIndexOfLogo == -1 ? "" : (cursor.isNull(_cursorIndexOfLogo) ? "" : cursor.getString(_cursorIndexOfLogo)), _cursorIndexOfPromo == -1 ? "" : (cursor.isNull(_cursorIndexOfPromo) ? "" : cursor.getString(_cursorIndexOfPromo)), _cursorIndexOfPreorder == -1 ? false : (cursor.getInt(_cursorIndexOfPreorder) != 0), _cursorIndexOfCookingTime == -1 ? 0 : (cursor.getInt(_cursorIndexOfCookingTime)), _cursorIndexOfCatalogType == -1 ? "" : (cursor.isNull(_cursorIndexOfCatalogType) ? "" : cursor.getString(_cursorIndexOfCatalogType)), _cursorIndexOfImageFormat == -1 ? "" : (cursor.isNull(_cursorIndexOfImageFormat) ? "" : cursor.getString(_cursorIndexOfImageFormat)), _cursorIndexOfProductRowSize == -1 ? 0 : (cursor.getInt(_cursorIndexOfProductRowSize)), _cursorIndexOfShowSectionTitle == -1 ? false : (cursor.getInt(_cursorIndexOfShowSectionTitle) != 0), _cursorIndexOfAddCutlery == -1 ? false : (cursor.getInt(_cursorIndexOfAddCutlery) != 0), _cursorIndexOfCutleryCost == -1 ? "" : (cursor.isNull(_cursorIndexOfCutleryCost) ? "" : cursor.getString(_cursorIndexOfCutleryCost)), _cursorIndexOfPreOrderDays == -1 ? 0 : (cursor.getInt(_cursorIndexOfPreOrderDays)), _cursorIndexOfSort == -1 ? 0 : (cursor.getInt(_cursorIndexOfSort)));
        if (_cursorIndexOfId != -1) {
            _entity.lastModified = cursor.getLong(_cursorIndexOfId);
        }
        return _entity;
    }

    /**
     * Reads id, type_id and name only. property_list, a column the inline adapter writes, is not
     * read back, so the returned object's property list is whatever PropertyType's constructor
     * leaves.
     */
    private static PropertyType __entityCursorConverter_propertyType(Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfTypeId = CursorUtil.getColumnIndex(cursor, "type_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
        final PropertyType _entity = new PropertyType();
        if (_cursorIndexOfId != -1) {
            // The row's id goes into timestamp, as in the product property converter.
            _entity.timestamp = cursor.getLong(_cursorIndexOfId);
        }
        if (_cursorIndexOfTypeId != -1) {
            _entity.typeId = cursor.isNull(_cursorIndexOfTypeId) ? null : cursor.getString(_cursorIndexOfTypeId);
        }
        if (_cursorIndexOfName != -1) {
            _entity.name = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
        }
        return _entity;
    }
}
