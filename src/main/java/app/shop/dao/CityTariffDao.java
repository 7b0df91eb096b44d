/*
 * Reads and writes the tenant's local SQLite tables for cities with their contacts and payment
 * types, tariffs with their options, car models, bonus data, referral codes, news and the screen
 * config, overriding the supertype's members over the database handle __db. Each read passes a SQL
 * string and one of the CursorReader constants to a DaoSupport helper, and the readers turn rows
 * into entities through the static __entityCursorConverter_ methods. Composite results take one
 * query for the parent and more per parent: cities with contacts and payments, tariffs with
 * options, AppConfig with blocks and cities. Writes go through adapters and prepared statement
 * objects built once in the constructor and reused on every call, and the Continuation-taking
 * members are the coroutine forms of the blocking ones. Member names follow the supertype, so the
 * SQL strings and the clearing section's comments tell which table each one touches.
 */
package app.shop.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabaseKt;
import androidx.room.util.CursorUtil;

import java.util.List;
import java.util.concurrent.Callable;

import app.catalog.News;
import app.model.CarModel;
import app.model3.AppConfig;
import app.model3.City;
import app.model3.CityContact;
import app.model3.CityPayment;
import app.model3.Referral;
import app.screen.model.ScreenBlock;
import app.screen.model.ScreenCity;
import app.screen.model.ScreenConfig;
import app.tariff.BonusData;
import app.tariff.Tariff;
import app.tariff.TariffOption;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import t1.a0_2;
import t1.i0_2;

/**
 * DataStore over the tenant's tables, in the form Room generates: cities ("providers") with their
 * contacts ("services" of a provider) and payment types ("items" of a provider), tariffs
 * ("services"), tariff options ("items"), car models, referral codes, bonus data, news and the
 * app screen config. syncProviderList runs in one transaction, its body reached through
 * BaseCityTariffDao.
 */
public final class CityTariffDao extends DataStore {
    /**
     * The database handle shared by every adapter, statement and query here; fetchCurrentUser also
     * begins and ends transactions on it directly, and syncProviderList hands it to
     * RoomDatabaseKt.withTransaction.
     */
    private final a0_2 __db;
    /**
     * One adapter per entity and operation, each built over __db in the constructor; the shared
     * write helpers take them as EntityInsertionAdapter<Object> or
     * EntityDeletionOrUpdateAdapter<Object>, so any of them fits the same helper.
     */
    private final CityInsertion __insertionAdapterOfCity;
    private final InsertCityContact __insertionAdapterOfCityContact;
    private final CityPaymentInsertion __insertionAdapterOfCityPayment;
    private final InsertTariff __insertionAdapterOfTariff;
    private final TariffOptionInsertion __insertionAdapterOfTariffOption;
    /**
     * The only deletion adapter; deleteItem and removeItem both use it, so an option is removed by
     * the entity passed in, not by an id argument.
     */
    private final TariffOptionDeletion __deletionAdapterOfTariffOption;
    private final CarModelInsertion __insertionAdapterOfCarModel;
    private final BonusDataInsertion __insertionAdapterOfBonusData;
    private final InsertShopNews __insertionAdapterOfNews;
    private final ShopNewsUpdate __updateAdapterOfNews;
    private final InsertReferralCode __insertionAdapterOfReferral;
    private final ReferralCodeUpdate __updateAdapterOfReferral;
    private final InsertAppConfig __insertionAdapterOfScreenConfig;
    private final InsertAppConfigBlock __insertionAdapterOfScreenBlock;
    private final AppConfigCityInsertion __insertionAdapterOfScreenCity;
    /**
     * Prepared statements for the bulk deletes and the column updates, each made once and reused;
     * their SQL sits in their own classes, and the members below only pass them, with any
     * arguments, to DaoSupport.execute or executeAsync.
     */
    private final DeleteAllCities __preparedStmtOfDeleteAllCities;
    private final DeleteCityContacts __preparedStmtOfDeleteCityContacts;
    private final DeleteCityPayments __preparedStmtOfDeleteCityPayments;
    private final DeleteAllTariffs __preparedStmtOfDeleteAllTariffs;
    private final DeleteAllTariffGroups __preparedStmtOfDeleteAllTariffGroups;
    private final DeleteAllTariffOptions __preparedStmtOfDeleteAllTariffOptions;
    private final DeleteCarModels __preparedStmtOfDeleteCarModels;
    private final DeleteAllReferralCodes __preparedStmtOfDeleteAllReferralCodes;
    private final DeleteAllBonusData __preparedStmtOfDeleteAllBonusData;
    private final DeleteAppConfigs __preparedStmtOfDeleteAppConfigs;
    private final DeleteAppConfigBlocks __preparedStmtOfDeleteAppConfigBlocks;
    private final DeleteAppConfigCities __preparedStmtOfDeleteAppConfigCities;
    private final DeleteFakeNews __preparedStmtOfDeleteFakeNews;
    private final DeletePromoNews __preparedStmtOfDeletePromoNews;
    private final ResetAllTariffOptionCount __preparedStmtOfResetAllTariffOptionCount;
    private final UpdateCarModelChecked __preparedStmtOfUpdateCarModelChecked;
    private final UpdateTariffOptionCount __preparedStmtOfUpdateTariffOptionCount;
    private final UpdateTariffPrices __preparedStmtOfUpdateTariffPrices;
    /**
     * Unlike the fields above, this statement is built from inline SQL through
     * DaoSupport.statement; deleteProviderById and removeProvider share it, binding the city_id as
     * its single parameter.
     */
    private final i0_2 __preparedStmtOfDeleteCity;

    /**
     * Builds every adapter and statement once over the same handle, so all writes in this class go
     * through __db; nothing is read from the database here.
     */
    public CityTariffDao(a0_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfCity = new CityInsertion(__db);
        this.__insertionAdapterOfCityContact = new InsertCityContact(__db);
        this.__insertionAdapterOfCityPayment = new CityPaymentInsertion(__db);
        this.__insertionAdapterOfTariff = new InsertTariff(__db);
        this.__insertionAdapterOfTariffOption = new TariffOptionInsertion(__db);
        this.__deletionAdapterOfTariffOption = new TariffOptionDeletion(__db);
        this.__insertionAdapterOfCarModel = new CarModelInsertion(__db);
        this.__insertionAdapterOfBonusData = new BonusDataInsertion(__db);
        this.__insertionAdapterOfNews = new InsertShopNews(__db);
        this.__updateAdapterOfNews = new ShopNewsUpdate(__db);
        this.__insertionAdapterOfReferral = new InsertReferralCode(__db);
        this.__updateAdapterOfReferral = new ReferralCodeUpdate(__db);
        this.__insertionAdapterOfScreenConfig = new InsertAppConfig(__db);
        this.__insertionAdapterOfScreenBlock = new InsertAppConfigBlock(__db);
        this.__insertionAdapterOfScreenCity = new AppConfigCityInsertion(__db);
        this.__preparedStmtOfDeleteAllCities = new DeleteAllCities(__db);
        this.__preparedStmtOfDeleteCityContacts = new DeleteCityContacts(__db);
        this.__preparedStmtOfDeleteCityPayments = new DeleteCityPayments(__db);
        this.__preparedStmtOfDeleteAllTariffs = new DeleteAllTariffs(__db);
        this.__preparedStmtOfDeleteAllTariffGroups = new DeleteAllTariffGroups(__db);
        this.__preparedStmtOfDeleteAllTariffOptions = new DeleteAllTariffOptions(__db);
        this.__preparedStmtOfDeleteCarModels = new DeleteCarModels(__db);
        this.__preparedStmtOfDeleteAllReferralCodes = new DeleteAllReferralCodes(__db);
        this.__preparedStmtOfDeleteAllBonusData = new DeleteAllBonusData(__db);
        this.__preparedStmtOfDeleteAppConfigs = new DeleteAppConfigs(__db);
        this.__preparedStmtOfDeleteAppConfigBlocks = new DeleteAppConfigBlocks(__db);
        this.__preparedStmtOfDeleteAppConfigCities = new DeleteAppConfigCities(__db);
        this.__preparedStmtOfDeleteFakeNews = new DeleteFakeNews(__db);
        this.__preparedStmtOfDeletePromoNews = new DeletePromoNews(__db);
        this.__preparedStmtOfResetAllTariffOptionCount = new ResetAllTariffOptionCount(__db);
        this.__preparedStmtOfUpdateCarModelChecked = new UpdateCarModelChecked(__db);
        this.__preparedStmtOfUpdateTariffOptionCount = new UpdateTariffOptionCount(__db);
        this.__preparedStmtOfUpdateTariffPrices = new UpdateTariffPrices(__db);
        this.__preparedStmtOfDeleteCity = DaoSupport.statement(__db, "DELETE FROM city WHERE city_id = ?");
    }

    /**
     * Static because it calls only the static converter; it reads one city row and leaves contacts
     * and payments unset, which getProviders fills in afterwards.
     */
    private static final DaoSupport.CursorReader<City> CITY = new DaoSupport.CursorReader<City>() {
        @Override
        public City read(Cursor cursor) {
            return __entityCursorConverter_city(cursor);
        }
    };
    /** A tariff comes with its options, which are kept in tariff_options. */
    private final DaoSupport.CursorReader<Tariff> TARIFF = new DaoSupport.CursorReader<Tariff>() {
        @Override
        public Tariff read(Cursor cursor) {
            Tariff tariff = __entityCursorConverter_tariff(cursor);
            // Not static, unlike the other readers, because it calls the instance method
            // getItemsByProvider; every tariff row costs one more query, so reading 10 tariffs
            // runs 1 + 10 = 11 queries. The options are keyed by the text tariffId, not by the row
            // id in key.
            tariff.options = getItemsByProvider(tariff.tariffId);
            return tariff;
        }
    };
    private static final DaoSupport.CursorReader<CarModel> CAR_MODEL = new DaoSupport.CursorReader<CarModel>() {
        @Override
        public CarModel read(Cursor cursor) {
            return __entityCursorConverter_carModel(cursor);
        }
    };
    private static final DaoSupport.CursorReader<Referral> REFERRAL = new DaoSupport.CursorReader<Referral>() {
        @Override
        public Referral read(Cursor cursor) {
            return __entityCursorConverter_referral(cursor);
        }
    };
    /**
     * Used by the three option queries; the converter leaves nestedOption as the TariffOption
     * constructor sets it, since nested options are their own rows, fetched with
     * getItemsByService.
     */
    private static final DaoSupport.CursorReader<TariffOption> TARIFF_OPTION = new DaoSupport.CursorReader<TariffOption>() {
        @Override
        public TariffOption read(Cursor cursor) {
            return __entityCursorConverter_tariffOption(cursor);
        }
    };
    /**
     * The contact and payment readers build their entities through constructors, which get the
     * empty string in place of a missing column or SQL NULL.
     */
    private static final DaoSupport.CursorReader<CityContact> CITY_CONTACT = new DaoSupport.CursorReader<CityContact>() {
        @Override
        public CityContact read(Cursor cursor) {
            return __entityCursorConverter_cityContact(cursor);
        }
    };
    private static final DaoSupport.CursorReader<CityPayment> CITY_PAYMENT = new DaoSupport.CursorReader<CityPayment>() {
        @Override
        public CityPayment read(Cursor cursor) {
            return __entityCursorConverter_cityPayment(cursor);
        }
    };
    private static final DaoSupport.CursorReader<BonusData> BONUS_DATA = new DaoSupport.CursorReader<BonusData>() {
        @Override
        public BonusData read(Cursor cursor) {
            return __entityCursorConverter_bonusData(cursor);
        }
    };
    private static final DaoSupport.CursorReader<ScreenConfig> SCREEN_CONFIG = new DaoSupport.CursorReader<ScreenConfig>() {
        @Override
        public ScreenConfig read(Cursor cursor) {
            return __entityCursorConverter_screenConfig(cursor);
        }
    };
    private static final DaoSupport.CursorReader<ScreenBlock> SCREEN_BLOCK = new DaoSupport.CursorReader<ScreenBlock>() {
        @Override
        public ScreenBlock read(Cursor cursor) {
            return __entityCursorConverter_screenBlock(cursor);
        }
    };
    private static final DaoSupport.CursorReader<ScreenCity> SCREEN_CITY = new DaoSupport.CursorReader<ScreenCity>() {
        @Override
        public ScreenCity read(Cursor cursor) {
            return __entityCursorConverter_screenCity(cursor);
        }
    };

    // ---- shared write helpers ----

    private long __insertAndReturnId(final EntityInsertionAdapter<Object> adapter, final Object entity) {
        // Wraps one insert in DaoSupport.inTransaction and returns the row id the adapter reports;
        // insertService, insertBonus, insertProviderInfoRow, insertClient and the three
        // screen-config inserts return it, while insertItem drops it.
        return DaoSupport.inTransaction(__db, new DaoSupport.Work<Long>() {
            @Override
            public Long run() {
                return adapter.insertAndReturnId(entity);
            }
        });
    }

    /**
     * Coroutine form of the helper above: the same single insert, with the row id delivered
     * through the continuation; saveProvider and saveAddress use it.
     */
    private Object __insertAndReturnIdAsync(final EntityInsertionAdapter<Object> adapter, final Object entity, final Continuation<? super Long> continuation) {
        return DaoSupport.inTransactionAsync(__db, new DaoSupport.Work<Long>() {
            @Override
            public Long run() {
                return adapter.insertAndReturnId(entity);
            }
        }, continuation);
    }

    /**
     * Backs saveProviderServices, saveProviderItems and saveAddresses: elements are inserted one
     * at a time in iteration order inside one inTransactionAsync work block, which resolves to
     * Unit. If one insert throws, the loop stops at that element and the exception leaves run.
     */
    private Object __insertAllAsync(final EntityInsertionAdapter<Object> adapter, final Iterable<?> entities, final Continuation<? super Unit> continuation) {
        return DaoSupport.inTransactionAsync(__db, new DaoSupport.Work<Unit>() {
            @Override
            public Unit run() {
                // A null iterable is skipped, so saving null acts like saving an empty list and
                // still completes with Unit.
                if (entities != null) {
                    for (Object entity : entities) {
                        adapter.insert(entity);
                    }
                }
                return Unit.INSTANCE;
            }
        }, continuation);
    }

    /**
     * Runs one update or delete adapter call inside DaoSupport.inTransaction and returns the
     * adapter's affected-row count; deleteItem, saveProviderInfo and insertClientRow all drop that
     * count.
     */
    private int __handle(final EntityDeletionOrUpdateAdapter<Object> adapter, final Object entity) {
        return DaoSupport.inTransaction(__db, new DaoSupport.Work<Integer>() {
            @Override
            public Integer run() {
                return adapter.handle(entity);
            }
        });
    }

    // ---- cities ("providers"), their contacts and payment types ----

    @Override
    public City getProvider(final String cityId) {
        // Looks up by city_id, not by the id column; the query has no ORDER BY, so if two rows
        // shared one city_id, SQLite decides which comes back. Contacts and payments stay unset.
        return DaoSupport.one(__db, "SELECT * FROM city WHERE city_id = ?", CITY, cityId);
    }

    @Override
    public Object fetchProvider(final String cityId, final Continuation<? super City> continuation) {
        // Same query and reader as getProvider, delivered through the continuation, with contacts
        // and payments left unset as well.
        return DaoSupport.oneAsync(__db, "SELECT * FROM city WHERE city_id = ?", CITY, continuation, cityId);
    }

    /** Each city with its contacts and payments, as Room's relation would read them. */
    @Override
    public List<City> getProviders() {
        // One query for the cities, then two per city: 3 cities take 1 + 3 × 2 = 7 queries. This
        // method opens no transaction of its own, which is why fetchProviders wraps it.
        final List<City> cities = DaoSupport.list(__db, "SELECT * FROM city", CITY);
        for (City city : cities) {
            // Keyed by the text cityId read from city_id; a city whose city_id is NULL is looked
            // up with a null argument.
            city.contacts = getProviderServices(city.cityId);
            city.payments = getProviderItems(city.cityId);
        }
        return cities;
    }

    @Override
    public Object fetchProviders(final Continuation<? super List<City>> continuation) {
        // Reuses the blocking getProviders inside one DaoSupport.inTransactionAsync work block, so
        // its 1 + 2N reads run as one unit of work instead of each alone.
        return DaoSupport.inTransactionAsync(__db, new DaoSupport.Work<List<City>>() {
            @Override
            public List<City> run() {
                return getProviders();
            }
        }, continuation);
    }

    /** The city table keeps no selection, so this is the first city stored. */
    @Override
    public City getSelectedProvider() {
        // ORDER BY id takes the row with the smallest id, e.g. ids 4, 7 and 9 give the city with
        // id 4; an empty table gives no row to map.
        return DaoSupport.one(__db, "SELECT * FROM city ORDER BY id LIMIT 1", CITY);
    }

    /** Stores the city; one with the same city_id is replaced, and its contacts and payments go with it. */
    @Override
    public Object saveProvider(final City city, final Continuation<? super Long> continuation) {
        // Only the city row is written by this call; contacts and payments are stored separately
        // through saveProviderServices and saveProviderItems.
        return __insertAndReturnIdAsync(__insertionAdapterOfCity, city, continuation);
    }

    @Override
    public Object saveProviderServices(final List<CityContact> contacts, final Continuation<? super Unit> continuation) {
        // Each contact is stored as given; the city_id it carries is what getProviderServices
        // later matches on.
        return __insertAllAsync(__insertionAdapterOfCityContact, contacts, continuation);
    }

    @Override
    public Object saveProviderItems(final List<CityPayment> payments, final Continuation<? super Unit> continuation) {
        return __insertAllAsync(__insertionAdapterOfCityPayment, payments, continuation);
    }

    @Override
    public List<CityContact> getProviderServices(final String cityId) {
        // No ORDER BY, so contacts come back in the order SQLite returns them, unlike payments,
        // which are sorted.
        return DaoSupport.list(__db, "SELECT * FROM city_contact WHERE city_id = ?", CITY_CONTACT, cityId);
    }

    @Override
    public Object fetchProviderServices(final String cityId, final Continuation<? super List<CityContact>> continuation) {
        return DaoSupport.listAsync(__db, "SELECT * FROM city_contact WHERE city_id = ?", CITY_CONTACT, continuation, cityId);
    }

    @Override
    public List<CityPayment> getProviderItems(final String cityId) {
        // Sorted ascending by sort, e.g. values 3, 1, 2 come back as 1, 2, 3; rows that share a
        // sort value have no defined order among themselves.
        return DaoSupport.list(__db, "SELECT * FROM city_payment WHERE city_id = ? ORDER BY sort", CITY_PAYMENT, cityId);
    }

    @Override
    public Object fetchProviderItems(final String cityId, final Continuation<? super List<CityPayment>> continuation) {
        return DaoSupport.listAsync(__db, "SELECT * FROM city_payment WHERE city_id = ? ORDER BY sort", CITY_PAYMENT, continuation, cityId);
    }

    @Override
    public void deleteProviderById(final String cityId) {
        // The statement's SQL names only the city table; every city row with this city_id is
        // deleted, and the call blocks until DaoSupport.execute returns.
        DaoSupport.execute(__db, __preparedStmtOfDeleteCity, cityId);
    }

    @Override
    public Object removeProvider(final String cityId, final Continuation<? super Unit> continuation) {
        // Coroutine form of deleteProviderById, binding the same shared statement with cityId.
        return DaoSupport.executeAsync(__db, __preparedStmtOfDeleteCity, continuation, cityId);
    }

    @Override
    public Object syncProviderList(final List<City> list, final Continuation<? super Boolean> continuation) {
        // RoomDatabaseKt.withTransaction runs OrderDispatchBlock, built with this DAO and the
        // list, as a suspending block inside one Room transaction, and hands its result to the
        // continuation as the Boolean.
        return RoomDatabaseKt.withTransaction(__db, new OrderDispatchBlock(this, list, 2), continuation);
    }

    /** DataStore's own syncProviderList, run inside the transaction that the override opens. */
    Object superSyncProviderList(final List<City> list, final Continuation<? super Boolean> continuation) {
        // A plain syncProviderList call on this object would dispatch to the override above and
        // start another withTransaction; super skips the override and runs DataStore's body
        // directly.
        return super.syncProviderList(list, continuation);
    }

    // ---- tariffs ("services") ----

    @Override
    public List<Tariff> getServicesByProvider(final String cityId) {
        // Tariffs of one city sorted by sort, each with its options through TARIFF, so N tariffs
        // cost N + 1 queries.
        return DaoSupport.list(__db, "SELECT * FROM tariff WHERE city_id = ? ORDER BY sort", TARIFF, cityId);
    }

    @Override
    public Object fetchServices(final String cityId, final Continuation<? super List<Tariff>> continuation) {
        // The option lookups inside TARIFF run as plain blocking queries wherever listAsync reads
        // the cursor.
        return DaoSupport.listAsync(__db, "SELECT * FROM tariff WHERE city_id = ? ORDER BY sort", TARIFF, continuation, cityId);
    }

    @Override
    public Tariff getService(final String tariffId) {
        // LIMIT 1 with no ORDER BY: if two rows share tariff_id, SQLite decides which comes back;
        // the result carries its options like every TARIFF read.
        return DaoSupport.one(__db, "SELECT * FROM tariff WHERE tariff_id = ? LIMIT 1", TARIFF, tariffId);
    }

    @Override
    public Object fetchService(final String tariffId, final Continuation<? super Tariff> continuation) {
        return DaoSupport.oneAsync(__db, "SELECT * FROM tariff WHERE tariff_id = ? LIMIT 1", TARIFF, continuation, tariffId);
    }

    @Override
    public List<Tariff> getAllServices() {
        // Every tariff of every city, sorted by sort alone, so tariffs of different cities with
        // equal sort values interleave.
        return DaoSupport.list(__db, "SELECT * FROM tariff ORDER BY sort", TARIFF);
    }

    @Override
    public Object fetchAllServices(final Continuation<? super List<Tariff>> continuation) {
        return DaoSupport.listAsync(__db, "SELECT * FROM tariff ORDER BY sort", TARIFF, continuation);
    }

    @Override
    public long insertService(final Tariff tariff) {
        // Writes only the tariff row; its options are not stored here, unlike saveService.
        return __insertAndReturnId(__insertionAdapterOfTariff, tariff);
    }

    @Override
    public Object saveService(final Tariff tariff, final Continuation<? super Unit> continuation) {
        // All writes share one inTransactionAsync work block: the tariff row first, then its
        // options in list order, each followed by its own nested options.
        return DaoSupport.inTransactionAsync(__db, new DaoSupport.Work<Unit>() {
            @Override
            public Unit run() {
                __insertionAdapterOfTariff.insert(tariff);
                // the tariff's options go with it, each nested option as a row of its own
                for (TariffOption option : tariff.options) {
                    __insertionAdapterOfTariffOption.insert(option);
                    // Only one level is walked: a nested option's own nestedOption is not stored.
                    // tariff.options and each option's nestedOption are iterated directly, so both
                    // must be non-null. A tariff with 2 options holding 3 nested options each
                    // writes 1 + 2 + 2 × 3 = 9 rows.
                    for (TariffOption nested : option.nestedOption) __insertionAdapterOfTariffOption.insert(nested);
                }
                return Unit.INSTANCE;
            }
        }, continuation);
    }

    /** The tariff's fixed-price flag, preliminary price and price before discount. */
    @Override
    public Object saveProviderSettings(final String tariffId, final boolean isFix, final String predvPrice, final String summaryCostNoDiscount, final Continuation<? super Unit> continuation) {
        // Arguments go to executeAsync in the order isFix, predvPrice, summaryCostNoDiscount,
        // tariffId, and must match UpdateTariffPrices' parameters in that order. Read back, the
        // is_fix column lands in Tariff.isPromo, while predv_price and summary_cost_no_discount
        // fill fields of the same names.
        return DaoSupport.executeAsync(__db, __preparedStmtOfUpdateTariffPrices, continuation, isFix, predvPrice, summaryCostNoDiscount, tariffId);
    }

    // ---- tariff options ("items") ----

    @Override
    public List<TariffOption> getItemsByProvider(final String tariffId) {
        // TARIFF calls this for every tariff it reads. The query filters on tariff_id alone, so
        // any row carrying that tariff_id comes back, whatever its parent_id.
        return DaoSupport.list(__db, "SELECT * FROM tariff_options WHERE tariff_id = ? ORDER BY sort", TARIFF_OPTION, tariffId);
    }

    @Override
    public Object fetchItemsByProvider(final String tariffId, final Continuation<? super List<TariffOption>> continuation) {
        return DaoSupport.listAsync(__db, "SELECT * FROM tariff_options WHERE tariff_id = ? ORDER BY sort", TARIFF_OPTION, continuation, tariffId);
    }

    /** The options nested under one option. */
    @Override
    public List<TariffOption> getItemsByService(final String parentId) {
        // Filters on parent_id alone and sorts by sort; getItemsByProvider is the lookup by
        // tariff.
        return DaoSupport.list(__db, "SELECT * FROM tariff_options WHERE parent_id = ? ORDER BY sort", TARIFF_OPTION, parentId);
    }

    @Override
    public Object fetchItemsByService(final String parentId, final Continuation<? super List<TariffOption>> continuation) {
        return DaoSupport.listAsync(__db, "SELECT * FROM tariff_options WHERE parent_id = ? ORDER BY sort", TARIFF_OPTION, continuation, parentId);
    }

    @Override
    public List<TariffOption> getAllItems() {
        // Every option row, nested ones included, sorted by sort across all tariffs.
        return DaoSupport.list(__db, "SELECT * FROM tariff_options ORDER BY sort", TARIFF_OPTION);
    }

    @Override
    public void insertItem(final TariffOption option) {
        // Drops the row id that __insertAndReturnId returns.
        __insertAndReturnId(__insertionAdapterOfTariffOption, option);
    }

    @Override
    public void deleteItem(final TariffOption option) {
        // Which row goes is decided by what TariffOptionDeletion binds from the entity; the
        // affected-row count is dropped, so deleting an option that is not stored passes without
        // notice.
        __handle(__deletionAdapterOfTariffOption, option);
    }

    @Override
    public Object removeItem(final TariffOption option, final Continuation<? super Unit> continuation) {
        // Same adapter as deleteItem, called directly inside the async work block; the count is
        // dropped and Unit returned.
        return DaoSupport.inTransactionAsync(__db, new DaoSupport.Work<Unit>() {
            @Override
            public Unit run() {
                __deletionAdapterOfTariffOption.handle(option);
                return Unit.INSTANCE;
            }
        }, continuation);
    }

    /** Sets the count of the option with this id. */
    @Override
    public void updateVersion(final long optionId, final int count) {
        // count binds before optionId, following UpdateTariffOptionCount's parameter order;
        // refreshSettings later puts every count back to 0.
        DaoSupport.execute(__db, __preparedStmtOfUpdateTariffOptionCount, count, optionId);
    }

    // ---- car models ----

    /** Car models of the tariff that the user checked. */
    @Override
    public List<CarModel> getAddressesByQuery(final String tariffId) {
        // Only rows whose checked column equals 1 match; rows come back sorted by sort, which the
        // converter stores in transientCount.
        return DaoSupport.list(__db, "SELECT * FROM car_model WHERE tariff_id = ? AND checked = 1 ORDER BY sort", CAR_MODEL, tariffId);
    }

    @Override
    public List<CarModel> getAddresses(final String tariffId) {
        // Checked and unchecked models of the tariff alike; each one's checked flag tells them
        // apart.
        return DaoSupport.list(__db, "SELECT * FROM car_model WHERE tariff_id = ? ORDER BY sort", CAR_MODEL, tariffId);
    }

    @Override
    public Object saveAddresses(final List<CarModel> addresses, final Continuation<? super Unit> continuation) {
        // A null list stores nothing, through __insertAllAsync's null check.
        return __insertAllAsync(__insertionAdapterOfCarModel, addresses, continuation);
    }

    /** Checks or unchecks one car model of a tariff. */
    @Override
    public void setProviderFlag(final String tariffId, final String modelId, final boolean checked) {
        // checked binds first, then tariffId and modelId, following UpdateCarModelChecked's
        // parameters; reordering them changes which value lands in which column.
        DaoSupport.execute(__db, __preparedStmtOfUpdateCarModelChecked, checked, tariffId, modelId);
    }

    // ---- bonus data ----

    @Override
    public long insertBonus(final BonusData data) {
        // Blocking counterpart of saveAddress; both write through the same BonusData adapter and
        // return the row id.
        return __insertAndReturnId(__insertionAdapterOfBonusData, data);
    }

    @Override
    public Object saveAddress(final BonusData data, final Continuation<? super Long> continuation) {
        return __insertAndReturnIdAsync(__insertionAdapterOfBonusData, data, continuation);
    }

    @Override
    public BonusData getAccount(final String tariffId) {
        // LIMIT 1 with no ORDER BY: when a tariff has several bonus rows, one of them comes back,
        // chosen by SQLite.
        return DaoSupport.one(__db, "SELECT * FROM bonus_data WHERE tariff_id = ? LIMIT 1", BONUS_DATA, tariffId);
    }

    @Override
    public Object fetchAccount(final String tariffId, final Continuation<? super BonusData> continuation) {
        return DaoSupport.oneAsync(__db, "SELECT * FROM bonus_data WHERE tariff_id = ? LIMIT 1", BONUS_DATA, continuation, tariffId);
    }

    // ---- referral codes ----

    @Override
    public Referral getProviderInfo(final String cityId) {
        // The referral row of a city, found by city_id; the converter puts id into referralId and
        // referral_id into referralCode.
        return DaoSupport.one(__db, "SELECT * FROM referral_code WHERE city_id = ? LIMIT 1", REFERRAL, cityId);
    }

    @Override
    public long insertProviderInfoRow(final Referral referral) {
        // Inserts and returns the new row id; saveProviderInfo goes through the update adapter
        // instead.
        return __insertAndReturnId(__insertionAdapterOfReferral, referral);
    }

    @Override
    public void saveProviderInfo(final Referral referral) {
        // Only the referral update adapter runs, so nothing is inserted; the updated-row count is
        // dropped.
        __handle(__updateAdapterOfReferral, referral);
    }

    // ---- news ----

    /** INSERT OR IGNORE: -1 when the row was not added. */
    @Override
    public long insertClient(final News news) {
        // Wrapped in DaoSupport.inTransaction like the other single inserts; insertClientRow
        // writes through the update adapter.
        return __insertAndReturnId(__insertionAdapterOfNews, news);
    }

    @Override
    public void insertClientRow(final News news) {
        // Calls the news update adapter's handle; no row is added, and the count of updated rows
        // is dropped.
        __handle(__updateAdapterOfNews, news);
    }

    // ---- app screen config ----

    @Override
    public long insertReceipt(final ScreenConfig screenConfig) {
        // Stores a screen config and returns its id; blocks and cities are found by
        // __loadAppConfig only when their config_id equals that id.
        return __insertAndReturnId(__insertionAdapterOfScreenConfig, screenConfig);
    }

    @Override
    public long insertSession(final ScreenBlock block) {
        // Stores a screen block; it is loaded only under a config whose id matches its config_id.
        return __insertAndReturnId(__insertionAdapterOfScreenBlock, block);
    }

    @Override
    public long insertPayment(final ScreenCity screenCity) {
        // Stores a screen city row, matched to its config the same way through config_id.
        return __insertAndReturnId(__insertionAdapterOfScreenCity, screenCity);
    }

    /** The first stored screen config with its blocks and cities, or null when none is stored. */
    private AppConfig __loadAppConfig() {
        // ORDER BY id LIMIT 1 takes the config with the smallest id, so with configs 3 and 8
        // stored, only 3 and its children are loaded.
        final ScreenConfig config = DaoSupport.one(__db, "SELECT * FROM app_config ORDER BY id LIMIT 1", SCREEN_CONFIG);
        // An empty app_config table ends the load here, before either child query runs.
        if (config == null) {
            return null;
        }
        final AppConfig appConfig = new AppConfig();
        appConfig.config = config;
        // Both child lists use the configId read from the config row's id and are sorted by sort.
        appConfig.blockList = DaoSupport.list(__db, "SELECT * FROM app_config_block WHERE config_id = ? ORDER BY sort", SCREEN_BLOCK, config.configId);
        appConfig.cityList = DaoSupport.list(__db, "SELECT * FROM app_config_city WHERE config_id = ? ORDER BY sort", SCREEN_CITY, config.configId);
        return appConfig;
    }

    @Override
    public AppConfig getCurrentUser() {
        // The three reads in __loadAppConfig share one DaoSupport.inTransaction, so the config and
        // its children come from the same state of the tables.
        return DaoSupport.inTransaction(__db, new DaoSupport.Work<AppConfig>() {
            @Override
            public AppConfig run() {
                return __loadAppConfig();
            }
        });
    }

    @Override
    public Object fetchCurrentUser(final Continuation<? super AppConfig> continuation) {
        // The true argument asks CoroutinesRoom.execute to run the callable as transactional work;
        // the callable also begins its own transaction on __db around the same three reads.
        return CoroutinesRoom.execute(__db, true, new Callable<AppConfig>() {
            @Override
            public AppConfig call() {
                __db.beginTransaction();
                try {
                    final AppConfig result = __loadAppConfig();
                    // Marked successful only after the load returns; if a read throws,
                    // endTransaction runs without this mark and the transaction is rolled back.
                    __db.setTransactionSuccessful();
                    return result;
                } finally {
                    // In finally, so the transaction is ended on a thrown exception as well as on
                    // return.
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    // ---- clearing: each no-argument member empties one table ----

    /** Cities, and with them their contacts and payment types. */
    @Override
    public Object clearAllData(final Continuation<? super Unit> continuation) {
        // Runs the same DeleteAllCities statement as prefetchData; the two differ only in name.
        return DaoSupport.executeAsync(__db, __preparedStmtOfDeleteAllCities, continuation);
    }

    /** Cities, before syncProviderList stores the new list. */
    @Override
    public Object prefetchData(final Continuation<? super Unit> continuation) {
        return DaoSupport.executeAsync(__db, __preparedStmtOfDeleteAllCities, continuation);
    }

    /** City contacts. */
    @Override
    public Object sendPending(final Continuation<? super Unit> continuation) {
        // Takes no city, so every city's contacts are cleared at once; cities and payments stay.
        return DaoSupport.executeAsync(__db, __preparedStmtOfDeleteCityContacts, continuation);
    }

    /** City payment types. */
    @Override
    public Object uploadChanges(final Continuation<? super Unit> continuation) {
        // Takes no city, so every city's payment types are cleared at once; cities and contacts
        // stay.
        return DaoSupport.executeAsync(__db, __preparedStmtOfDeleteCityPayments, continuation);
    }

    /** News of type fake_news or news. */
    @Override
    public Object purgeExpired(final Continuation<? super Unit> continuation) {
        // Runs DeleteFakeNews with no arguments; downloadAll is its counterpart for promo news.
        return DaoSupport.executeAsync(__db, __preparedStmtOfDeleteFakeNews, continuation);
    }

    /** News of type fake_promo or promo. */
    @Override
    public Object downloadAll(final Continuation<? super Unit> continuation) {
        // Runs DeletePromoNews with no arguments; purgeExpired is its counterpart for the other
        // news types.
        return DaoSupport.executeAsync(__db, __preparedStmtOfDeletePromoNews, continuation);
    }

    /** Sets every tariff option's count back to 0. */
    @Override
    public Object refreshSettings(final Continuation<? super Unit> continuation) {
        // Undoes every count set through updateVersion at once; no option rows are deleted.
        return DaoSupport.executeAsync(__db, __preparedStmtOfResetAllTariffOptionCount, continuation);
    }

    /** Tariffs. */
    @Override
    public void deleteAllServices() {
        // Blocking, unlike the Continuation-taking clears above: it returns only after
        // DaoSupport.execute does.
        DaoSupport.execute(__db, __preparedStmtOfDeleteAllTariffs);
    }

    /** Tariff groups. */
    @Override
    public void beginTransaction() {
        // Runs only the delete; it opens no transaction on __db and is not paired with
        // endTransaction or setTransactionSuccessful below.
        DaoSupport.execute(__db, __preparedStmtOfDeleteAllTariffGroups);
    }

    /** Tariff options. */
    @Override
    public void endTransaction() {
        // Runs only the delete; no transaction on __db is ended or needed.
        DaoSupport.execute(__db, __preparedStmtOfDeleteAllTariffOptions);
    }

    /** Car models. */
    @Override
    public void setTransactionSuccessful() {
        // Runs only the delete; no transaction state changes.
        DaoSupport.execute(__db, __preparedStmtOfDeleteCarModels);
    }

    /** Referral codes. */
    @Override
    public void closeConnection() {
        // Runs only the delete; __db stays open.
        DaoSupport.execute(__db, __preparedStmtOfDeleteAllReferralCodes);
    }

    /** Bonus data. */
    @Override
    public void rollback() {
        // Runs only the delete; no transaction is rolled back.
        DaoSupport.execute(__db, __preparedStmtOfDeleteAllBonusData);
    }

    /** Screen configs. */
    @Override
    public void endSession() {
        // Clears the parent rows only; blocks and cities go through cleanup and release. Once no
        // config remains, __loadAppConfig returns null.
        DaoSupport.execute(__db, __preparedStmtOfDeleteAppConfigs);
    }

    /** Screen config blocks. */
    @Override
    public void cleanup() {
        // Blocks of all configs at once.
        DaoSupport.execute(__db, __preparedStmtOfDeleteAppConfigBlocks);
    }

    /** Screen config cities. */
    @Override
    public void release() {
        // Cities of all screen configs at once; the city table itself is untouched.
        DaoSupport.execute(__db, __preparedStmtOfDeleteAppConfigCities);
    }

    /**
     * Looks up each column by name; CursorUtil.getColumnIndex gives -1 when the cursor lacks it,
     * and the field then keeps City's default. id fills rowId, lat and lon fill latitude and
     * longitude.
     */
    private static City __entityCursorConverter_city(Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfCityId = CursorUtil.getColumnIndex(cursor, "city_id");
        final int _cursorIndexOfCityName = CursorUtil.getColumnIndex(cursor, "city_name");
        final int _cursorIndexOfLat = CursorUtil.getColumnIndex(cursor, "lat");
        final int _cursorIndexOfLon = CursorUtil.getColumnIndex(cursor, "lon");
        final int _cursorIndexOfCurrency = CursorUtil.getColumnIndex(cursor, "currency");
        final int _cursorIndexOfPhone = CursorUtil.getColumnIndex(cursor, "phone");
        final int _cursorIndexOfPolygon = CursorUtil.getColumnIndex(cursor, "polygon");
        final City _entity = new City();
        if (_cursorIndexOfId != -1) {
            _entity.rowId = cursor.getLong(_cursorIndexOfId);
        }
        if (_cursorIndexOfCityId != -1) {
            // Text columns keep SQL NULL as null; lat and lon are read with getDouble without a
            // null check.
            _entity.cityId = cursor.isNull(_cursorIndexOfCityId) ? null : cursor.getString(_cursorIndexOfCityId);
        }
        if (_cursorIndexOfCityName != -1) {
            _entity.cityName = cursor.isNull(_cursorIndexOfCityName) ? null : cursor.getString(_cursorIndexOfCityName);
        }
        if (_cursorIndexOfLat != -1) {
            _entity.latitude = cursor.getDouble(_cursorIndexOfLat);
        }
        if (_cursorIndexOfLon != -1) {
            _entity.longitude = cursor.getDouble(_cursorIndexOfLon);
        }
        if (_cursorIndexOfCurrency != -1) {
            _entity.currency = cursor.isNull(_cursorIndexOfCurrency) ? null : cursor.getString(_cursorIndexOfCurrency);
        }
        if (_cursorIndexOfPhone != -1) {
            _entity.phone = cursor.isNull(_cursorIndexOfPhone) ? null : cursor.getString(_cursorIndexOfPhone);
        }
        if (_cursorIndexOfPolygon != -1) {
            _entity.polygon = cursor.isNull(_cursorIndexOfPolygon) ? null : cursor.getString(_cursorIndexOfPolygon);
        }
        return _entity;
    }

    /**
     * Many fields differ from their columns: id to key, is_bonus to visible,
     * client_can_offer_price to isDefault, offer_price_step to deliveryNote, offer_price_reduction
     * to extraNote, car_class_id to order, min_pre_order_time to price, is_fix to isPromo,
     * for_shop to isExpress, require_prepayment to isPickup, unit_price to priceDiscount, sort to
     * priority, step_by_step_creation to isActive. Find a field through this mapping, not its
     * name.
     */
    private static Tariff __entityCursorConverter_tariff(Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfTariffId = CursorUtil.getColumnIndex(cursor, "tariff_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
        final int _cursorIndexOfIcon = CursorUtil.getColumnIndex(cursor, "icon");
        final int _cursorIndexOfIconMini = CursorUtil.getColumnIndex(cursor, "icon_mini");
        final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(cursor, "description");
        final int _cursorIndexOfAddressCount = CursorUtil.getColumnIndex(cursor, "address_count");
        final int _cursorIndexOfCityId = CursorUtil.getColumnIndex(cursor, "city_id");
        final int _cursorIndexOfTariffLink = CursorUtil.getColumnIndex(cursor, "tariff_link");
        final int _cursorIndexOfTariffLinkUrl = CursorUtil.getColumnIndex(cursor, "tariff_link_url");
        final int _cursorIndexOfIsBonus = CursorUtil.getColumnIndex(cursor, "is_bonus");
        final int _cursorIndexOfClientTypes = CursorUtil.getColumnIndex(cursor, "client_types");
        final int _cursorIndexOfClientCompanies = CursorUtil.getColumnIndex(cursor, "client_companies");
        final int _cursorIndexOfClientCanOfferPrice = CursorUtil.getColumnIndex(cursor, "client_can_offer_price");
        final int _cursorIndexOfOfferPriceStep = CursorUtil.getColumnIndex(cursor, "offer_price_step");
        final int _cursorIndexOfOfferPriceReduction = CursorUtil.getColumnIndex(cursor, "offer_price_reduction");
        final int _cursorIndexOfCarClassId = CursorUtil.getColumnIndex(cursor, "car_class_id");
        final int _cursorIndexOfTariffGroupId = CursorUtil.getColumnIndex(cursor, "tariff_group_id");
        final int _cursorIndexOfPositionId = CursorUtil.getColumnIndex(cursor, "position_id");
        final int _cursorIndexOfMinPreOrderTime = CursorUtil.getColumnIndex(cursor, "min_pre_order_time");
        final int _cursorIndexOfProviderId = CursorUtil.getColumnIndex(cursor, "provider_id");
        final int _cursorIndexOfPredvPrice = CursorUtil.getColumnIndex(cursor, "predv_price");
        final int _cursorIndexOfSummaryCostNoDiscount = CursorUtil.getColumnIndex(cursor, "summary_cost_no_discount");
        final int _cursorIndexOfIsFix = CursorUtil.getColumnIndex(cursor, "is_fix");
        final int _cursorIndexOfForShop = CursorUtil.getColumnIndex(cursor, "for_shop");
        final int _cursorIndexOfDeliveryCalculationType = CursorUtil.getColumnIndex(cursor, "delivery_calculation_type");
        final int _cursorIndexOfRequirePrepayment = CursorUtil.getColumnIndex(cursor, "require_prepayment");
        final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndex(cursor, "unit_price");
        final int _cursorIndexOfUnitTitle = CursorUtil.getColumnIndex(cursor, "unit_title");
        final int _cursorIndexOfUnitName = CursorUtil.getColumnIndex(cursor, "unit_name");
        final int _cursorIndexOfSort = CursorUtil.getColumnIndex(cursor, "sort");
        final int _cursorIndexOfStepByStepCreation = CursorUtil.getColumnIndex(cursor, "step_by_step_creation");
        final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndex(cursor, "is_selected");
        final Tariff _entity = new Tariff();
        if (_cursorIndexOfId != -1) {
            _entity.key = cursor.getLong(_cursorIndexOfId);
        }
        if (_cursorIndexOfTariffId != -1) {
            _entity.tariffId = cursor.isNull(_cursorIndexOfTariffId) ? null : cursor.getString(_cursorIndexOfTariffId);
        }
        if (_cursorIndexOfName != -1) {
            _entity.name = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
        }
        if (_cursorIndexOfIcon != -1) {
            _entity.tariffIcon = cursor.isNull(_cursorIndexOfIcon) ? null : cursor.getString(_cursorIndexOfIcon);
        }
        if (_cursorIndexOfIconMini != -1) {
            _entity.tariffIconMini = cursor.isNull(_cursorIndexOfIconMini) ? null : cursor.getString(_cursorIndexOfIconMini);
        }
        if (_cursorIndexOfType != -1) {
            _entity.tariffType = cursor.isNull(_cursorIndexOfType) ? null : cursor.getString(_cursorIndexOfType);
        }
        if (_cursorIndexOfDescription != -1) {
            _entity.description = cursor.isNull(_cursorIndexOfDescription) ? null : cursor.getString(_cursorIndexOfDescription);
        }
        if (_cursorIndexOfAddressCount != -1) {
            _entity.addressCount = cursor.isNull(_cursorIndexOfAddressCount) ? null : cursor.getString(_cursorIndexOfAddressCount);
        }
        if (_cursorIndexOfCityId != -1) {
            _entity.cityId = cursor.isNull(_cursorIndexOfCityId) ? null : cursor.getString(_cursorIndexOfCityId);
        }
        if (_cursorIndexOfTariffLink != -1) {
            _entity.tariffLink = cursor.isNull(_cursorIndexOfTariffLink) ? null : cursor.getString(_cursorIndexOfTariffLink);
        }
        if (_cursorIndexOfTariffLinkUrl != -1) {
            _entity.tariffLinkUrl = cursor.isNull(_cursorIndexOfTariffLinkUrl) ? null : cursor.getString(_cursorIndexOfTariffLinkUrl);
        }
        if (_cursorIndexOfIsBonus != -1) {
            // Booleans are stored as integers; any nonzero value, e.g. 2, reads as true.
            _entity.visible = cursor.getInt(_cursorIndexOfIsBonus) != 0;
        }
        if (_cursorIndexOfClientTypes != -1) {
            _entity.clientTypes = cursor.isNull(_cursorIndexOfClientTypes) ? null : cursor.getString(_cursorIndexOfClientTypes);
        }
        if (_cursorIndexOfClientCompanies != -1) {
            _entity.clientCompanies = cursor.isNull(_cursorIndexOfClientCompanies) ? null : cursor.getString(_cursorIndexOfClientCompanies);
        }
        if (_cursorIndexOfClientCanOfferPrice != -1) {
            _entity.isDefault = cursor.getInt(_cursorIndexOfClientCanOfferPrice) != 0;
        }
        if (_cursorIndexOfOfferPriceStep != -1) {
            _entity.deliveryNote = cursor.isNull(_cursorIndexOfOfferPriceStep) ? null : cursor.getString(_cursorIndexOfOfferPriceStep);
        }
        if (_cursorIndexOfOfferPriceReduction != -1) {
            _entity.extraNote = cursor.isNull(_cursorIndexOfOfferPriceReduction) ? null : cursor.getString(_cursorIndexOfOfferPriceReduction);
        }
        if (_cursorIndexOfCarClassId != -1) {
            _entity.order = cursor.getInt(_cursorIndexOfCarClassId);
        }
        if (_cursorIndexOfTariffGroupId != -1) {
            _entity.tariffGroupId = cursor.isNull(_cursorIndexOfTariffGroupId) ? null : cursor.getString(_cursorIndexOfTariffGroupId);
        }
        if (_cursorIndexOfPositionId != -1) {
            _entity.positionId = cursor.isNull(_cursorIndexOfPositionId) ? null : cursor.getString(_cursorIndexOfPositionId);
        }
        if (_cursorIndexOfMinPreOrderTime != -1) {
            _entity.price = cursor.getDouble(_cursorIndexOfMinPreOrderTime);
        }
        if (_cursorIndexOfProviderId != -1) {
            _entity.providerId = cursor.isNull(_cursorIndexOfProviderId) ? null : cursor.getString(_cursorIndexOfProviderId);
        }
        if (_cursorIndexOfPredvPrice != -1) {
            _entity.predvPrice = cursor.isNull(_cursorIndexOfPredvPrice) ? null : cursor.getString(_cursorIndexOfPredvPrice);
        }
        if (_cursorIndexOfSummaryCostNoDiscount != -1) {
            _entity.summaryCostNoDiscount = cursor.isNull(_cursorIndexOfSummaryCostNoDiscount) ? null : cursor.getString(_cursorIndexOfSummaryCostNoDiscount);
        }
        if (_cursorIndexOfIsFix != -1) {
            _entity.isPromo = cursor.getInt(_cursorIndexOfIsFix) != 0;
        }
        if (_cursorIndexOfForShop != -1) {
            _entity.isExpress = cursor.getInt(_cursorIndexOfForShop) != 0;
        }
        if (_cursorIndexOfDeliveryCalculationType != -1) {
            _entity.deliveryCalcType = cursor.isNull(_cursorIndexOfDeliveryCalculationType) ? null : cursor.getString(_cursorIndexOfDeliveryCalculationType);
        }
        if (_cursorIndexOfRequirePrepayment != -1) {
            _entity.isPickup = cursor.getInt(_cursorIndexOfRequirePrepayment) != 0;
        }
        if (_cursorIndexOfUnitPrice != -1) {
            _entity.priceDiscount = cursor.getDouble(_cursorIndexOfUnitPrice);
        }
        if (_cursorIndexOfUnitTitle != -1) {
            _entity.unitTitle = cursor.isNull(_cursorIndexOfUnitTitle) ? null : cursor.getString(_cursorIndexOfUnitTitle);
        }
        if (_cursorIndexOfUnitName != -1) {
            _entity.unitName = cursor.isNull(_cursorIndexOfUnitName) ? null : cursor.getString(_cursorIndexOfUnitName);
        }
        if (_cursorIndexOfSort != -1) {
            _entity.priority = cursor.getInt(_cursorIndexOfSort);
        }
        if (_cursorIndexOfStepByStepCreation != -1) {
            _entity.isActive = cursor.getInt(_cursorIndexOfStepByStepCreation) != 0;
        }
        if (_cursorIndexOfIsSelected != -1) {
            _entity.isSelected = cursor.getInt(_cursorIndexOfIsSelected) != 0;
        }
        return _entity;
    }

    /**
     * sort fills transientCount, the column getAddresses and getAddressesByQuery order by; checked
     * reads any nonzero integer as true.
     */
    private static CarModel __entityCursorConverter_carModel(Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfBrand = CursorUtil.getColumnIndex(cursor, "brand");
        final int _cursorIndexOfModel = CursorUtil.getColumnIndex(cursor, "model");
        final int _cursorIndexOfBrandId = CursorUtil.getColumnIndex(cursor, "brand_id");
        final int _cursorIndexOfModelId = CursorUtil.getColumnIndex(cursor, "model_id");
        final int _cursorIndexOfChecked = CursorUtil.getColumnIndex(cursor, "checked");
        final int _cursorIndexOfTariffId = CursorUtil.getColumnIndex(cursor, "tariff_id");
        final int _cursorIndexOfSort = CursorUtil.getColumnIndex(cursor, "sort");
        final CarModel _entity = new CarModel();
        if (_cursorIndexOfId != -1) {
            _entity.id = cursor.getLong(_cursorIndexOfId);
        }
        if (_cursorIndexOfBrand != -1) {
            _entity.brand = cursor.isNull(_cursorIndexOfBrand) ? null : cursor.getString(_cursorIndexOfBrand);
        }
        if (_cursorIndexOfModel != -1) {
            _entity.model = cursor.isNull(_cursorIndexOfModel) ? null : cursor.getString(_cursorIndexOfModel);
        }
        if (_cursorIndexOfBrandId != -1) {
            _entity.brandId = cursor.isNull(_cursorIndexOfBrandId) ? null : cursor.getString(_cursorIndexOfBrandId);
        }
        if (_cursorIndexOfModelId != -1) {
            _entity.modelId = cursor.isNull(_cursorIndexOfModelId) ? null : cursor.getString(_cursorIndexOfModelId);
        }
        if (_cursorIndexOfChecked != -1) {
            _entity.checked = cursor.getInt(_cursorIndexOfChecked) != 0;
        }
        if (_cursorIndexOfTariffId != -1) {
            _entity.tariffId = cursor.isNull(_cursorIndexOfTariffId) ? null : cursor.getString(_cursorIndexOfTariffId);
        }
        if (_cursorIndexOfSort != -1) {
            _entity.transientCount = cursor.getInt(_cursorIndexOfSort);
        }
        return _entity;
    }

    /**
     * id fills referralId, referral_id fills referralCode and is_active fills active; text columns
     * keep SQL NULL as null.
     */
    private static Referral __entityCursorConverter_referral(Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfCityId = CursorUtil.getColumnIndex(cursor, "city_id");
        final int _cursorIndexOfReferralId = CursorUtil.getColumnIndex(cursor, "referral_id");
        final int _cursorIndexOfContent = CursorUtil.getColumnIndex(cursor, "content");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "title");
        final int _cursorIndexOfText = CursorUtil.getColumnIndex(cursor, "text");
        final int _cursorIndexOfCode = CursorUtil.getColumnIndex(cursor, "code");
        final int _cursorIndexOfIsActive = CursorUtil.getColumnIndex(cursor, "is_active");
        final Referral _entity = new Referral();
        if (_cursorIndexOfId != -1) {
            _entity.referralId = cursor.getLong(_cursorIndexOfId);
        }
        if (_cursorIndexOfCityId != -1) {
            _entity.cityId = cursor.isNull(_cursorIndexOfCityId) ? null : cursor.getString(_cursorIndexOfCityId);
        }
        if (_cursorIndexOfReferralId != -1) {
            _entity.referralCode = cursor.isNull(_cursorIndexOfReferralId) ? null : cursor.getString(_cursorIndexOfReferralId);
        }
        if (_cursorIndexOfContent != -1) {
            _entity.content = cursor.isNull(_cursorIndexOfContent) ? null : cursor.getString(_cursorIndexOfContent);
        }
        if (_cursorIndexOfTitle != -1) {
            _entity.title = cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursorIndexOfText != -1) {
            _entity.text = cursor.isNull(_cursorIndexOfText) ? null : cursor.getString(_cursorIndexOfText);
        }
        if (_cursorIndexOfCode != -1) {
            _entity.code = cursor.isNull(_cursorIndexOfCode) ? null : cursor.getString(_cursorIndexOfCode);
        }
        if (_cursorIndexOfIsActive != -1) {
            _entity.active = cursor.getInt(_cursorIndexOfIsActive) != 0;
        }
        return _entity;
    }

    /**
     * Nine values go to the TariffOption constructor in a fixed order: id, option_id, parent_id,
     * price, max_quantity, logo, name, tariff_id, required. A missing column passes 0, null or
     * false in its place, price is read as text and tariff_id with getInt, and count, sort and
     * nesting are set afterwards.
     */
    private static TariffOption __entityCursorConverter_tariffOption(Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfOptionId = CursorUtil.getColumnIndex(cursor, "option_id");
        final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(cursor, "parent_id");
        final int _cursorIndexOfPrice = CursorUtil.getColumnIndex(cursor, "price");
        final int _cursorIndexOfMaxQuantity = CursorUtil.getColumnIndex(cursor, "max_quantity");
        final int _cursorIndexOfLogo = CursorUtil.getColumnIndex(cursor, "logo");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
        final int _cursorIndexOfTariffId = CursorUtil.getColumnIndex(cursor, "tariff_id");
        final int _cursorIndexOfRequired = CursorUtil.getColumnIndex(cursor, "required");
        final int _cursorIndexOfCount = CursorUtil.getColumnIndex(cursor, "count");
        final int _cursorIndexOfSort = CursorUtil.getColumnIndex(cursor, "sort");
        final int _cursorIndexOfNesting = CursorUtil.getColumnIndex(cursor, "nesting");
        final TariffOption _entity = new TariffOption(_cursorIndexOfId == -1 ? 0L : (cursor.getLong(_cursorIndexOfId)), _cursorIndexOfOptionId == -1 ? null : (cursor.isNull(_cursorIndexOfOptionId) ? null : cursor.getString(_cursorIndexOfOptionId)), _cursorIndexOfParentId == -1 ? null : (cursor.isNull(_cursorIndexOfParentId) ? null : cursor.getString(_cursorIndexOfParentId)), _cursorIndexOfPrice == -1 ? null : (cursor.isNull(_cursorIndexOfPrice) ? null : cursor.getString(_cursorIndexOfPrice)), _cursorIndexOfMaxQuantity == -1 ? 0 : (cursor.getInt(_cursorIndexOfMaxQuantity)), _cursorIndexOfLogo == -1 ? null : (cursor.isNull(_cursorIndexOfLogo) ? null : cursor.getString(_cursorIndexOfLogo)), _cursorIndexOfName == -1 ? null : (cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName)), _cursorIndexOfTariffId == -1 ? 0 : (cursor.getInt(_cursorIndexOfTariffId)), _cursorIndexOfRequired == -1 ? false : (cursor.getInt(_cursorIndexOfRequired) != 0));
        if (_cursorIndexOfCount != -1) {
            _entity.count = cursor.getInt(_cursorIndexOfCount);
        }
        if (_cursorIndexOfSort != -1) {
            _entity.sort = cursor.getInt(_cursorIndexOfSort);
        }
        if (_cursorIndexOfNesting != -1) {
            _entity.nesting = cursor.getInt(_cursorIndexOfNesting) != 0;
        }
        return _entity;
    }

    /**
     * A missing column or SQL NULL becomes the empty string for all four constructor values, so a
     * contact read here carries no null text; id is set afterwards into contactId.
     */
    private static CityContact __entityCursorConverter_cityContact(Cursor cursor) {
        final int _cursorIndexOfCityId = CursorUtil.getColumnIndex(cursor, "city_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
        final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
        final int _cursorIndexOfValue = CursorUtil.getColumnIndex(cursor, "value");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final CityContact _entity = new CityContact(_cursorIndexOfCityId == -1 ? "" : (cursor.isNull(_cursorIndexOfCityId) ? "" : cursor.getString(_cursorIndexOfCityId)), _cursorIndexOfName == -1 ? "" : (cursor.isNull(_cursorIndexOfName) ? "" : cursor.getString(_cursorIndexOfName)), _cursorIndexOfType == -1 ? "" : (cursor.isNull(_cursorIndexOfType) ? "" : cursor.getString(_cursorIndexOfType)), _cursorIndexOfValue == -1 ? "" : (cursor.isNull(_cursorIndexOfValue) ? "" : cursor.getString(_cursorIndexOfValue)));
        if (_cursorIndexOfId != -1) {
            _entity.contactId = cursor.getLong(_cursorIndexOfId);
        }
        return _entity;
    }

    /**
     * city_id and type fall back to the empty string and sort to 0 when missing; id goes into
     * paymentId after construction.
     */
    private static CityPayment __entityCursorConverter_cityPayment(Cursor cursor) {
        final int _cursorIndexOfCityId = CursorUtil.getColumnIndex(cursor, "city_id");
        final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
        final int _cursorIndexOfSort = CursorUtil.getColumnIndex(cursor, "sort");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final CityPayment _entity = new CityPayment(_cursorIndexOfCityId == -1 ? "" : (cursor.isNull(_cursorIndexOfCityId) ? "" : cursor.getString(_cursorIndexOfCityId)), _cursorIndexOfType == -1 ? "" : (cursor.isNull(_cursorIndexOfType) ? "" : cursor.getString(_cursorIndexOfType)), _cursorIndexOfSort == -1 ? 0 : (cursor.getInt(_cursorIndexOfSort)));
        if (_cursorIndexOfId != -1) {
            _entity.paymentId = cursor.getLong(_cursorIndexOfId);
        }
        return _entity;
    }

    /**
     * All values go through the constructor: id as 0 when missing, tariff_id and payment_method as
     * the empty string when missing or NULL, max_payment_type and max_payment as null.
     */
    private static BonusData __entityCursorConverter_bonusData(Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfTariffId = CursorUtil.getColumnIndex(cursor, "tariff_id");
        final int _cursorIndexOfPaymentMethod = CursorUtil.getColumnIndex(cursor, "payment_method");
        final int _cursorIndexOfMaxPaymentType = CursorUtil.getColumnIndex(cursor, "max_payment_type");
        final int _cursorIndexOfMaxPayment = CursorUtil.getColumnIndex(cursor, "max_payment");
        final BonusData _entity = new BonusData(_cursorIndexOfId == -1 ? 0L : (cursor.getLong(_cursorIndexOfId)), _cursorIndexOfTariffId == -1 ? "" : (cursor.isNull(_cursorIndexOfTariffId) ? "" : cursor.getString(_cursorIndexOfTariffId)), _cursorIndexOfPaymentMethod == -1 ? "" : (cursor.isNull(_cursorIndexOfPaymentMethod) ? "" : cursor.getString(_cursorIndexOfPaymentMethod)), _cursorIndexOfMaxPaymentType == -1 ? null : (cursor.isNull(_cursorIndexOfMaxPaymentType) ? null : cursor.getString(_cursorIndexOfMaxPaymentType)), _cursorIndexOfMaxPayment == -1 ? null : (cursor.isNull(_cursorIndexOfMaxPayment) ? null : cursor.getString(_cursorIndexOfMaxPayment)));
        return _entity;
    }

    /**
     * type_screen becomes the empty string on NULL; configId read from id is the key
     * __loadAppConfig uses for both child queries.
     */
    private static ScreenConfig __entityCursorConverter_screenConfig(Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfTypeScreen = CursorUtil.getColumnIndex(cursor, "type_screen");
        final ScreenConfig _entity = new ScreenConfig();
        if (_cursorIndexOfId != -1) {
            _entity.configId = cursor.getLong(_cursorIndexOfId);
        }
        if (_cursorIndexOfTypeScreen != -1) {
            _entity.screenType = cursor.isNull(_cursorIndexOfTypeScreen) ? "" : cursor.getString(_cursorIndexOfTypeScreen);
        }
        return _entity;
    }

    /**
     * view fills value; config_id ties the block to the screen config whose id it equals.
     */
    private static ScreenBlock __entityCursorConverter_screenBlock(Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfConfigId = CursorUtil.getColumnIndex(cursor, "config_id");
        final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
        final int _cursorIndexOfView = CursorUtil.getColumnIndex(cursor, "view");
        final int _cursorIndexOfSort = CursorUtil.getColumnIndex(cursor, "sort");
        final ScreenBlock _entity = new ScreenBlock();
        if (_cursorIndexOfId != -1) {
            _entity.blockId = cursor.getLong(_cursorIndexOfId);
        }
        if (_cursorIndexOfConfigId != -1) {
            _entity.configId = cursor.getLong(_cursorIndexOfConfigId);
        }
        if (_cursorIndexOfType != -1) {
            _entity.type = cursor.isNull(_cursorIndexOfType) ? null : cursor.getString(_cursorIndexOfType);
        }
        if (_cursorIndexOfView != -1) {
            _entity.value = cursor.isNull(_cursorIndexOfView) ? null : cursor.getString(_cursorIndexOfView);
        }
        if (_cursorIndexOfSort != -1) {
            _entity.sort = cursor.getInt(_cursorIndexOfSort);
        }
        return _entity;
    }

    /**
     * id fills cityBlockId; city_id and tariff_name fall back to the empty string on NULL, while
     * tariff_id and provider_id stay null.
     */
    private static ScreenCity __entityCursorConverter_screenCity(Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfConfigId = CursorUtil.getColumnIndex(cursor, "config_id");
        final int _cursorIndexOfCityId = CursorUtil.getColumnIndex(cursor, "city_id");
        final int _cursorIndexOfTariffId = CursorUtil.getColumnIndex(cursor, "tariff_id");
        final int _cursorIndexOfTariffName = CursorUtil.getColumnIndex(cursor, "tariff_name");
        final int _cursorIndexOfProviderId = CursorUtil.getColumnIndex(cursor, "provider_id");
        final int _cursorIndexOfSort = CursorUtil.getColumnIndex(cursor, "sort");
        final ScreenCity _entity = new ScreenCity();
        if (_cursorIndexOfId != -1) {
            _entity.cityBlockId = cursor.getLong(_cursorIndexOfId);
        }
        if (_cursorIndexOfConfigId != -1) {
            _entity.configId = cursor.getLong(_cursorIndexOfConfigId);
        }
        if (_cursorIndexOfCityId != -1) {
            _entity.cityId = cursor.isNull(_cursorIndexOfCityId) ? "" : cursor.getString(_cursorIndexOfCityId);
        }
        if (_cursorIndexOfTariffId != -1) {
            _entity.tariffId = cursor.isNull(_cursorIndexOfTariffId) ? null : cursor.getString(_cursorIndexOfTariffId);
        }
        if (_cursorIndexOfTariffName != -1) {
            _entity.tariffName = cursor.isNull(_cursorIndexOfTariffName) ? "" : cursor.getString(_cursorIndexOfTariffName);
        }
        if (_cursorIndexOfProviderId != -1) {
            _entity.providerId = cursor.isNull(_cursorIndexOfProviderId) ? null : cursor.getString(_cursorIndexOfProviderId);
        }
        if (_cursorIndexOfSort != -1) {
            _entity.sort = cursor.getInt(_cursorIndexOfSort);
        }
        return _entity;
    }

    @Override
    public void clearSelectedCity() {
        // Builds a fresh statement on every call instead of keeping one in a field, and has no
        // WHERE clause, so city_id is set to the empty string in every profile row; the city table
        // is not touched.
        DaoSupport.execute(__db, DaoSupport.statement(__db, "UPDATE profile SET city_id = ''"));
    }
}
