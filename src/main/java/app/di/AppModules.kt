/*
 * Registers the app's view models and screen presenters with the Koin dependency container, in two
 * modules held in one list. The first module declares three Android view models through Koin's
 * viewModel DSL. The second declares one factory definition for each presenter type. Every entry
 * is built the same way: a shared object, exposed as INSTANCE or instance, is passed to
 * definitionOf, and the result becomes the definition Koin runs when that type is requested.
 * Nothing is constructed when this object loads; instances are created later, each time Koin
 * resolves one of these types.
 */
package app.di

import address.autocomplete.AutocompleteViewModel
import com.calrinor.client.ui.boats.BoatsOrderPresenter
import com.calrinor.client.ui.dialog.address_shop_selection.AddressShopSelectionPresenter
import com.calrinor.client.ui.dialog.address_shop_selection.fragment.ShopAddressListPresenter
import com.calrinor.client.ui.dialog.bonus_selection.BonusSelectionPresenter
import com.calrinor.client.ui.dialog.call.CallPresenter
import com.calrinor.client.ui.dialog.carfilter.CarFilterPresenter
import com.calrinor.client.ui.dialog.date_interval_selection.IntervalSelectionPresenter
import com.calrinor.client.ui.dialog.date_selection.DateSelectionPresenter
import com.calrinor.client.ui.dialog.order_comment.OrderCommentPresenter
import com.calrinor.client.ui.dialog.price_offer.PriceOfferPresenter
import com.calrinor.client.ui.dialog.product_filter.ProductFilterPresenter
import com.calrinor.client.ui.dialog.profile_edit.ProfileEditPresenter
import com.calrinor.client.ui.dialog.promocode.PromoCodePresenter
import com.calrinor.client.ui.dialog.provider_addresses_polygon.ProviderPolygonInfoPresenter
import com.calrinor.client.ui.dialog.quantity_selection.QuantitySelectionPresenter
import com.calrinor.client.ui.dialog.refill_balance.CalneVoPresenter
import com.calrinor.client.ui.dialog.review.ReviewPresenter
import com.calrinor.client.ui.dialog.tips_confirmation.TipsConfirmationPresenter
import com.calrinor.client.ui.dialog.trip_route_selection.TripRouteSelectionPresenter
import com.calrinor.client.ui.dialog.warning.WarningPresenter
import com.calrinor.client.ui.dialog.wishes.OrderWishesPresenter
import com.calrinor.client.ui.login.LoginPresenter
import com.calrinor.client.ui.login.code.LoginCodePresenter
import com.calrinor.client.ui.login.phone.LoginPhonePresenter
import com.calrinor.client.ui.login.profile.LoginProfilePresenter
import com.calrinor.client.ui.main.provider.MainProviderPresenter
import com.calrinor.client.ui.main.taxi.fragments.MainPresenter
import com.calrinor.client.ui.main.taxi.step_creation.StepOrderPresenter
import com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation.OrderCreationPresenter
import com.calrinor.client.ui.map.MapPresenter
import com.calrinor.client.ui.orders.OrdersPresenter
import com.calrinor.client.ui.orders.calendar.OrderCalendarPresenter
import com.calrinor.client.ui.orders.calendar.week_orders.WeekOrdersPresenter
import com.calrinor.client.ui.orders.order_list.OrderListPresenter
import com.calrinor.client.ui.other.country.CountryPresenter
import com.calrinor.client.ui.other.coupons.CouponPresenter
import com.calrinor.client.ui.other.filling_profile.ProfileFillingPresenter
import com.calrinor.client.ui.other.news.NewsPresenter
import com.calrinor.client.ui.other.referral.ReferralPresenter
import com.calrinor.client.ui.other.settings.SettingsPresenter
import com.calrinor.client.ui.other.web_page.WebPagePresenter
import com.calrinor.client.ui.own_addresses.OwnAddressPresenter
import com.calrinor.client.ui.own_addresses.address_edit.AddressEditPresenter
import com.calrinor.client.ui.payment.PaymentPresenter
import com.calrinor.client.ui.profile.ProfilePresenter
import com.calrinor.client.ui.shop.ShopRootPresenter
import com.calrinor.client.ui.shop.cart.CartPresenter
import com.calrinor.client.ui.shop.catalog.CatalogPresenter
import com.calrinor.client.ui.shop.checkout.ShopCheckoutPresenter
import com.calrinor.client.ui.shop.favorite_list.FavoriteListPresenter
import com.calrinor.client.ui.shop.product.ProductDialogPresenter
import com.calrinor.client.ui.shop.providers.ProviderListPresenter
import com.calrinor.client.ui.shop.sections.ShopSectionsPresenter
import com.calrinor.client.ui.splash.SplashPresenter
import com.calrinor.client.ui.tracking.TrackingPresenter
import com.calrinor.client.ui.tracking.detail_order.DetailOrderPresenter
import com.calrinor.client.ui.tracking.offers.OfferListPresenter
import com.calrinor.client.ui.tracking.offers.fake_tracking.FakeTrackingTaxiPresenter
import com.calrinor.client.ui.tracking.shop.TrackingShopPresenter
import com.calrinor.client.ui.tracking.taxi.TrackingTaxiPresenter
import com.calrinor.client.ui.tracking.trip.TrackingTripPresenter
import com.calrinor.client.ui.trips.TripsPresenter
import com.calrinor.client.ui.trips.info.TripInfoPresenter
import com.calrinor.client.ui.trips.own_trips.OwnTripListPresenter
import com.calrinor.client.ui.trips.search.SearchTripPresenter
import app.ui.info.CompanyInfoViewModel
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.taxi.actions.MainTaxiViewModel

/**
 * Because this is a Kotlin object, modules is built once, on first access to AppModules, and every
 * caller gets the same two Module instances.
 */
object AppModules {
    /**
     * Koin knows these definitions only after this list is loaded into it, for example through
     * modules(...) when Koin starts; until then any get or inject of these types fails. The order
     * of the list, and of the entries in each module, does not change which definition answers a
     * request, because Koin looks definitions up by their declared type. By default Koin also
     * rejects a second definition for the same type across loaded modules unless overriding is
     * allowed, so a type declared here must not also be declared in another loaded module.
     */
    val modules = listOf(
        module {
            // The type argument, not the factory object, is the key Koin stores. A request for
            // MainTaxiViewModel finds this entry, but a request for a supertype does not unless it
            // is bound separately. viewModel definitions are resolved through an Android
            // ViewModelStoreOwner. An activity or fragment that asks twice while its store is
            // alive gets the same instance, and that instance survives configuration changes until
            // the owner's store is cleared.
            viewModel<MainTaxiViewModel>(definition = definitionOf(ProfileViewModelFactory.INSTANCE))
            viewModel<CompanyInfoViewModel>(definition = definitionOf(ContextViewModelFactory.INSTANCE))
            viewModel<AutocompleteViewModel>(definition = definitionOf(ViewModelFactory.INSTANCE))
        },
        module {
            // Unlike the view models above, factory definitions have no lifecycle owner: Koin runs
            // the definition on every get or inject. Two requests for AddressEditPresenter, even
            // from one screen, therefore yield two separate objects that share no state through
            // Koin. A presenter that must outlive a configuration change has to be kept by whoever
            // holds it. Because the definition runs only at resolution, a missing dependency
            // inside it shows up at the injection site rather than when the modules load.
            factory<AddressEditPresenter>(definition = definitionOf(AddressEditPresenterFactory.INSTANCE))
            factory<AddressShopSelectionPresenter>(definition = definitionOf(AddressShopSelectionPresenterDefinition.INSTANCE))
            factory<BoatsOrderPresenter>(definition = definitionOf(BoatsOrderPresenterFactory.INSTANCE))
            factory<BonusSelectionPresenter>(definition = definitionOf(BonusSelectionPresenterFactory.INSTANCE))
            factory<CallPresenter>(definition = definitionOf(CallPresenterFactory.instance))
            factory<CarFilterPresenter>(definition = definitionOf(CarFilterPresenterFactory.INSTANCE))
            factory<CartPresenter>(definition = definitionOf(CartPresenterFactory.INSTANCE))
            factory<CatalogPresenter>(definition = definitionOf(CatalogPresenterFactory.INSTANCE))
            factory<CountryPresenter>(definition = definitionOf(CountryPresenterFactory.INSTANCE))
            factory<CouponPresenter>(definition = definitionOf(CouponPresenterFactory.instance))
            factory<DateSelectionPresenter>(definition = definitionOf(DateSelectionPresenterFactory.instance))
            factory<DetailOrderPresenter>(definition = definitionOf(DetailOrderPresenterFactory.instance))
            factory<FakeTrackingTaxiPresenter>(definition = definitionOf(FakeTrackingTaxiPresenterFactory.instance))
            factory<FavoriteListPresenter>(definition = definitionOf(FavoriteListPresenterFactory.INSTANCE))
            factory<IntervalSelectionPresenter>(definition = definitionOf(IntervalSelectionPresenterFactory.INSTANCE))
            factory<LoginCodePresenter>(definition = definitionOf(LoginCodePresenterFactory.INSTANCE))
            factory<LoginPhonePresenter>(definition = definitionOf(LoginPhonePresenterFactory.INSTANCE))
            factory<LoginPresenter>(definition = definitionOf(LoginPresenterFactory.INSTANCE))
            factory<LoginProfilePresenter>(definition = definitionOf(LoginProfilePresenterFactory.INSTANCE))
            factory<MainPresenter>(definition = definitionOf(MainPresenterFactory.INSTANCE))
            factory<MainProviderPresenter>(definition = definitionOf(MainProviderPresenterFactory.INSTANCE))
            factory<MapPresenter>(definition = definitionOf(MapPresenterFactory.INSTANCE))
            factory<NewsPresenter>(definition = definitionOf(NewsPresenterFactory.INSTANCE))
            factory<OfferListPresenter>(definition = definitionOf(OfferListPresenterFactory.INSTANCE))
            factory<OrderCalendarPresenter>(definition = definitionOf(OrderCalendarPresenterFactory.INSTANCE))
            // WeekOrdersPresenter sits next to OrderCalendarPresenter rather than in alphabetical
            // position; this has no runtime effect, since lookups go by type.
            factory<WeekOrdersPresenter>(definition = definitionOf(WeekOrdersPresenterFactory.INSTANCE))
            factory<OrderCommentPresenter>(definition = definitionOf(OrderCommentPresenterFactory.INSTANCE))
            factory<OrderCreationPresenter>(definition = definitionOf(OrderCreationPresenterFactory.INSTANCE))
            // Some entries pass an object whose name ends in Definition and others one ending in
            // Factory, reached through INSTANCE or instance. All of them go through the same
            // definitionOf call and are registered identically as factories.
            factory<OrderListPresenter>(definition = definitionOf(OrderListPresenterDefinition.INSTANCE))
            factory<OrdersPresenter>(definition = definitionOf(OrdersPresenterDefinition.INSTANCE))
            factory<OrderWishesPresenter>(definition = definitionOf(OrderWishesPresenterDefinition.INSTANCE))
            factory<OwnAddressPresenter>(definition = definitionOf(OwnAddressPresenterDefinition.INSTANCE))
            factory<OwnTripListPresenter>(definition = definitionOf(OwnTripListPresenterFactory.INSTANCE))
            factory<PaymentPresenter>(definition = definitionOf(PaymentPresenterFactory.instance))
            factory<PriceOfferPresenter>(definition = definitionOf(PriceOfferPresenterFactory.instance))
            factory<ProductDialogPresenter>(definition = definitionOf(ProductDialogPresenterFactory.instance))
            factory<ProductFilterPresenter>(definition = definitionOf(ProductFilterPresenterFactory.instance))
            factory<ProfileEditPresenter>(definition = definitionOf(ProfileEditPresenterFactory.instance))
            factory<ProfileFillingPresenter>(definition = definitionOf(ProfileFillingPresenterFactory.INSTANCE))
            factory<ProfilePresenter>(definition = definitionOf(ProfilePresenterFactory.INSTANCE))
            factory<PromoCodePresenter>(definition = definitionOf(PromoCodePresenterFactory.INSTANCE))
            factory<ProviderListPresenter>(definition = definitionOf(ProviderListPresenterFactory.INSTANCE))
            factory<ProviderPolygonInfoPresenter>(definition = definitionOf(ProviderPolygonInfoPresenterFactory.INSTANCE))
            factory<QuantitySelectionPresenter>(definition = definitionOf(QuantitySelectionPresenterFactory.INSTANCE))
            factory<ReferralPresenter>(definition = definitionOf(ReferralPresenterFactory.INSTANCE))
            factory<CalneVoPresenter>(definition = definitionOf(CalneVoPresenterFactory.INSTANCE))
            factory<ReviewPresenter>(definition = definitionOf(ReviewPresenterFactory.INSTANCE))
            factory<SearchTripPresenter>(definition = definitionOf(SearchTripPresenterFactory.INSTANCE))
            factory<SettingsPresenter>(definition = definitionOf(SettingsPresenterFactory.INSTANCE))
            factory<ShopAddressListPresenter>(definition = definitionOf(ShopAddressListPresenterFactory.INSTANCE))
            factory<ShopCheckoutPresenter>(definition = definitionOf(ShopCheckoutPresenterFactory.INSTANCE))
            factory<ShopRootPresenter>(definition = definitionOf(ShopRootPresenterFactory.INSTANCE))
            factory<ShopSectionsPresenter>(definition = definitionOf(ShopSectionsPresenterDefinition.INSTANCE))
            factory<SplashPresenter>(definition = definitionOf(SplashPresenterDefinition.INSTANCE))
            factory<StepOrderPresenter>(definition = definitionOf(StepOrderPresenterDefinition.INSTANCE))
            factory<TipsConfirmationPresenter>(definition = definitionOf(TipsConfirmationPresenterDefinition.INSTANCE))
            factory<TrackingPresenter>(definition = definitionOf(TrackingPresenterDefinition.INSTANCE))
            // The tracking presenters here are independent factory entries, and resolving one
            // never creates or reuses another. Any data they need in common has to reach them
            // through what they are constructed with or through their callers.
            factory<TrackingShopPresenter>(definition = definitionOf(TrackingShopPresenterFactory.instance))
            factory<TrackingTaxiPresenter>(definition = definitionOf(TrackingTaxiPresenterFactory.instance))
            factory<TrackingTripPresenter>(definition = definitionOf(TrackingTripPresenterFactory.instance))
            factory<TripInfoPresenter>(definition = definitionOf(TripInfoPresenterFactory.instance))
            factory<TripRouteSelectionPresenter>(definition = definitionOf(TripRouteSelectionPresenterFactory.INSTANCE))
            factory<TripsPresenter>(definition = definitionOf(TripsPresenterFactory.INSTANCE))
            factory<WarningPresenter>(definition = definitionOf(WarningPresenterFactory.INSTANCE))
            // A presenter type that is injected through Koin but appears in no loaded module makes
            // resolution throw at the injection site. Each new presenter therefore needs an entry
            // like these, with its own type argument.
            factory<WebPagePresenter>(definition = definitionOf(WebPagePresenterFactory.INSTANCE))
        }
    )
}
