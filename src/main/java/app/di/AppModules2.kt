/*
 * Gathers the app's Koin dependency definitions into four modules and exposes them as one list for
 * the container to load. The first module holds long-lived singles: the preferences store, the
 * Room database and the DAOs taken from it. The second registers the repositories as factories.
 * The third holds the API and geo services and Gson as singles, plus the mappers and stores as
 * factories, and the fourth adds the order UI mapper. A definition does not run when the list is
 * loaded; it runs when its type is requested, and every get() inside it resolves from the same
 * container, so a definition may depend on a type declared in a later module.
 */
package app.di

import androidx.room.Room
import app.api.ApiService
import app.api.GeoService
import app.client.repository.ClientRepository
import app.mapper.AccessibleCarsMapper
import app.mapper.AcceptedProfileMapper
import app.mapper.CarsItemMapper
import app.mapper.MapObjectsMapper
import app.mapper.PromoCodeMapper
import app.mapper.ProfileFormMapper
import app.mapper.ProfileMapper
import app.mapper2.AddressItemMapper
import app.mapper2.OrderUiMapper
import app.mapper2.MessageMapper
import app.mapper2.OrderInfoMapper
import app.mapper2.OrderListItemMapper
import app.mapper2.TimeIntervalMapper
import app.mapper2.WorkerOfferMapper
import app.mapper3.AutocompleteMapper
import app.mapper3.CartItemMapper
import app.mapper3.DeliveryTypeMapper
import app.mapper3.ProviderAddressMapper
import app.mapper3.ProviderMapper
import app.mapping.DefaultBookingStore
import app.mapping.PaymentItemMapper
import app.mapping.ProviderListStore
import app.mapping.ProviderSearchStore
import app.mapping.ReferralMapper
import app.mapper4.SegmentMapper
import app.order5.OrderRepository
import app.common.PrefsStore
import app.profile.api.ClientApi
import app.provider.ProviderItemFactory
import app.repository.AuthRepository
import app.repository.BoatRepository
import app.repository.GeoRepository
import app.repository.ShopRepository
import app.repository.TripRepository
import app.shop.dao.ConfigDao
import app.shop.dao.DataStore
import app.shop.dao.DictionaryDao
import app.shop.dao.OrderDao2
import app.shop.dao.OrderDaoBase
import app.shop.mapper.ProductItemMapper
import app.shop.mapper.ProviderItemMapper
import app.shop.mapper.PropertiesItemMapper
import app.shop.mapper.SectionsItemMapper
import app.shop.mapper.SectionsResultItemMapper
import app.shop.mapper.SpecializationItemMapper
import app.shop.mapper.TypesItemMapper
import app.tariff.mapping.BonusDataMapper
import app.tariff.mapping.TariffGroupMapper
import com.calrinor.client.data.storage.AppDatabase
import com.google.gson.Gson
import mapper.BoatForOrderMapper
import mapper.BoatResultMapper
import mapper.DockInfoMapper
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The modules are built once, when the object is first accessed, so every read of modules returns
 * the same Module instances.
 */
object AppModules2 {
    /**
     * Every type a definition resolves with get() must be declared somewhere in this list or in
     * another module loaded into the same container; otherwise Koin throws when that type is first
     * requested, not at startup.
     */
    val modules: List<Module> = listOf(
        module {
            // The PrefsStore constructor argument is resolved by type from the container, and the
            // store is created on first request and then reused.
            single { PrefsStore(get()) }
            // As a single, the database is built once, on first request. Turning this into a
            // factory would open several Room instances on the same file. AppDatabase.create
            // builds it with its migrations and allows the screens' main-thread reads.
            single<AppDatabase>(definition = definitionOf(AppDatabaseDefinition.INSTANCE))
            // get() here resolves the AppDatabase single, so each DAO below comes from that one
            // database, and all five are kept as singles tied to it.
            single<DataStore> { (get() as AppDatabase).dataStore() }
            single<OrderDaoBase> { (get() as AppDatabase).orderDaoBase() }
            single<OrderDao2> { (get() as AppDatabase).orderDao2() }
            single<ConfigDao> { (get() as AppDatabase).configDao() }
            single<DictionaryDao> { (get() as AppDatabase).dictionaryDao() }
        },
        module {
            // Factory means every injection of GeoRepository runs the definition again and gets a
            // new repository; state that consumers must share cannot live in a repository instance
            // and belongs in the singles of the first module.
            factory<GeoRepository>(definition = definitionOf(ContextUtilsFactory.INSTANCE))

            factory<AuthRepository>(definition = definitionOf(ContextServiceFactory.INSTANCE))

            factory<ShopRepository>(definition = definitionOf(ShopDataFactory.INSTANCE))


            factory<BoatRepository>(definition = definitionOf(ShopServiceFactory.INSTANCE))


            factory<TripRepository>(definition = definitionOf(TripRepositoryDefinition.INSTANCE))

            // OrderRepository, ClientApi and ClientRepository follow the same per-request rule, so
            // two screens asking for one of them each get their own instance.
            factory<OrderRepository>(definition = definitionOf(OrderRepositoryImplDefinition.INSTANCE))

            factory<ClientApi>(definition = definitionOf(ProfileRepositoryImplDefinition.INSTANCE))
            factory<ClientRepository>(definition = definitionOf(TenantRepositoryImplDefinition.INSTANCE))

        },
        module {
            // ClientApiFactory.INSTANCE is called with the Koin scope as this and the definition
            // parameters as it, the same arguments a definition lambda receives, and its result is
            // cached as a single.
            single { ClientApiFactory.INSTANCE(this, it) }
            // The cast registers the result under GeoService, so consumers must ask for GeoService
            // rather than for the concrete type the definition returns.
            single { DistanceMatrixGeoApiDefinition.INSTANCE(this, it) as GeoService }
            // One shared Gson instance serves every consumer that requests Gson.
            single { Gson() }

            // All mappers in this module are factories, so each consumer gets a fresh mapper and
            // no mapper state crosses between consumers.
            factory<AccessibleCarsMapper>(definition = definitionOf(EmptyFactory.INSTANCE))
            // The fully qualified names here and below name the type directly without adding an
            // import.
            factory<app.shop.mapper.AdditiveItemMapper>(definition = definitionOf(DefaultServiceFactory.INSTANCE))
            factory<AddressItemMapper>(definition = definitionOf(SimpleFactory.INSTANCE))
            factory<BoatResultMapper>(definition = definitionOf(BoatResultMapperFactory.INSTANCE))
            factory<BoatForOrderMapper>(definition = definitionOf(BoatForOrderMapperFactory.INSTANCE))
            factory<BonusDataMapper>(definition = definitionOf(BonusDataMapperDefinition.INSTANCE))
            factory<CarsItemMapper>(definition = definitionOf(ShopModelFactory.instance))
            factory<CartItemMapper>(definition = definitionOf(ShopTrackingHelperFactory.instance))
            factory<ProfileMapper>(definition = definitionOf(ProfileModelFactory.instance))
            // PaymentItemMapper has no dependencies, so the lambda just constructs it on each
            // request.
            factory { PaymentItemMapper() }
            factory<DeliveryTypeMapper>(definition = definitionOf(EmptyStateHolderFactory.INSTANCE))
            factory<DockInfoMapper>(definition = definitionOf(DefaultStoreFactory.INSTANCE))
            factory<WorkerOfferMapper>(definition = definitionOf(DefaultRouteStoreFactory.INSTANCE))
            // The single MessageMapper argument is resolved by its declared parameter type; the
            // same holds for the one-argument mappers that follow.
            factory {
                MessageMapper(
                    get()
                )
            }
            factory {
                OrderInfoMapper(
                    get()
                )
            }
            factory { OrderListItemMapper(get()) }
            factory<ProductItemMapper>(definition = definitionOf(CartStoreFactory.INSTANCE))
            factory { ProviderAddressMapper(get()) }
            factory<AutocompleteMapper>(definition = definitionOf(ReviewStoreFactory.INSTANCE))
            factory<ProviderItemFactory>(definition = definitionOf(AddressDataSourceFactory.INSTANCE))
            factory<ProviderItemMapper>(definition = definitionOf(PairPresenterFactory.INSTANCE))
            factory { ProviderMapper(get()) }
            factory<ReferralMapper>(definition = definitionOf(StandaloneFactory.INSTANCE))
            factory<ProviderListStore>(definition = definitionOf(PlainFactory.INSTANCE))
            factory<MapObjectsMapper>(definition = definitionOf(MapObjectsMapperFactory.INSTANCE))
            factory<SectionsResultItemMapper>(definition = definitionOf(SectionsResultItemMapperDefinition.INSTANCE))
            factory<AcceptedProfileMapper>(definition = definitionOf(AcceptedProfileMapperDefinition.INSTANCE))
            factory<PropertiesItemMapper>(definition = definitionOf(PropertiesItemMapperDefinition.INSTANCE))
            factory { SectionsItemMapper(get()) }
            factory<SegmentMapper>(definition = definitionOf(SegmentMapperDefinition.INSTANCE))
            factory<SpecializationItemMapper>(definition = definitionOf(ProductModelFactory.instance))
            factory<ProviderSearchStore>(definition = definitionOf(OrderModelFactory.instance))
            factory<TariffGroupMapper>(definition = definitionOf(PaymentStateFactory.instance))
            factory<app.tariff.mapping.TariffOptionMapper>(definition = definitionOf(PaymentStateResetFactory.instance))
            factory<app.tariff.mapping.TariffMapper>(definition = definitionOf(PairedServiceFactory.INSTANCE))
            factory<app.store.DefaultCarrier>(definition = definitionOf(DefaultCarrierFactory.INSTANCE))
            factory<TimeIntervalMapper>(definition = definitionOf(DefaultSearchStoreFactory.INSTANCE))
            factory<DefaultBookingStore>(definition = definitionOf(DefaultRouteHelperFactory.INSTANCE))
            factory { ProfileFormMapper() }
            // Both trip info mappers resolve their single dependency from the container each time,
            // so they pick up whatever definition, single or factory, is registered for that type.
            factory { app.mapper4.TripInfoMapper(get()) }
            factory { app.mapper4.TripInfoItemMapper(get()) }
            factory<app.mapper4.TripPointMapper>(definition = definitionOf(ProviderStoreFactory2.INSTANCE))
            factory { TypesItemMapper() }
            factory<PromoCodeMapper>(definition = definitionOf(OrderStoreFactory.INSTANCE))
        },
        module {
            // The module holds one factory; once loaded, OrderUiMapper is resolved from the same
            // container as the definitions above.
            factory<OrderUiMapper>(definition = definitionOf(OrderUiMapperDefinition.INSTANCE))
        }
    )
}
