/*
 * Declares data access for tenant settings, cities, tariffs, car models, referrals, news and
 * first-screen configuration, in three call styles. Void request methods report through an
 * ApiCallback, some methods return an RxJava Single, and Object methods ending in a Continuation
 * are Kotlin suspend functions as seen from Java, returning a result or a suspension marker. Get,
 * save and clear methods without a continuation return directly. The defaults at the end add no
 * logic except resetCarFilter: each forwards to one abstract member under the name its callers
 * use.
 */
package app.client.repository;

import app.model.Address;
import app.model.CarModel;
import app.model.Profile;

import app.model3.AppConfig;
import app.model3.City;
import app.model3.CityContact;
import app.model3.CityPayment;
import app.model3.Referral;

import app.catalog.News;

import app.screen.model.ScreenBlock;
import app.screen.model.ScreenCity;
import app.screen.model.ScreenConfig;

import app.tariff.BonusData;
import app.tariff.Tariff;
import app.tariff.TariffOption;

import app.response.ApiCallback;
import app.response.Result;

import app.repository.BaseRepository;

import com.calrinor.client.data.network.response.ClientHistoryAddressesResponse;
import com.calrinor.client.data.network.response.ClientOwnAddressResponse;
import com.calrinor.client.data.network.response.GetCarsResponse;
import com.calrinor.client.data.network.response.base.BaseResponse;
import com.calrinor.client.data.network.response.profile.GetRefillPersonalResponse;
import com.calrinor.client.data.network.response.shop.ProviderNewsListResponse;
import com.calrinor.client.data.network.response.tenant.CompanyInfoResponse;
import com.calrinor.client.data.network.response.tenant.GetStoryListResponse;
import com.calrinor.client.data.network.response.tenant.SettingsResponse;
import com.calrinor.client.data.network.response.tenant.TenantCityResult;
import com.calrinor.client.data.network.response.tenant.UpdatePushTokenResponse;
import com.calrinor.client.data.network.response.tenant.info_pages.AgreementPageResponse;
import com.calrinor.client.data.network.response.tenant.info_pages.ConfidentialPageResponse;
import com.calrinor.client.data.network.response.tenant.tariff.TariffListResponse;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.Single;

import kotlin.coroutines.Continuation;

import java.util.List;

import kotlin.Unit;

public interface ClientRepository extends BaseRepository {
   /**
    * The outcome reaches the ApiCallback instead of a return value, as for every request method
    * here, so nothing is known when the call returns.
    */
   void requestProviderNews(Profile profile, String id, ApiCallback callback);

   /**
    * Completes with Unit only, so a caller learns nothing but completion; removeCar below forwards
    * here and ignores its uid.
    */
   Object syncSettings(Continuation<? super Unit> continuation);

   Object loadSettings(Profile profile, Continuation<? super Result<SettingsResponse>> continuation);

   Object loadProviderNewsList(Profile profile, String providerId, String page, Continuation<? super Result<ProviderNewsListResponse>> continuation);

   Single<ConfidentialPageResponse> getConfidentialPage(Profile profile);

   void clearProfileData();

   void requestReferralActivation(Profile profile, String code, ApiCallback callback);

   Object sendCode(Profile profile, String code, Continuation<? super Result<? extends BaseResponse>> continuation);

   Object clearCityData(Continuation<? super Unit> continuation);

   /**
    * This is the direct twin of loadTariffs: both yield a List<Tariff>, this one returned at once
    * and loadTariffs through the continuation.
    */
   List<Tariff> getTariffs();

   Object loadTariffList(Profile profile, Continuation<? super Result<TariffListResponse>> continuation);

   BonusData getBonusData(String id);

   void saveScreenCity(ScreenCity screenCity);

   Object deleteByCityId(String cityId, Continuation<? super Unit> continuation);

   Object loadCityPayments(String cityId, Continuation<? super List<CityPayment>> continuation);

   Object loadTariffs(Continuation<? super List<Tariff>> continuation);

   void saveCarModel(String id, CarModel carModel);

   Object loadTariffOptions(String tariffId, Continuation<? super List<TariffOption>> continuation);

   Object loadHistoryAddresses(Profile profile, Continuation<? super Result<ClientHistoryAddressesResponse>> continuation);

   Object loadRefillPersonal(Profile profile, String id, Continuation<? super Result<GetRefillPersonalResponse>> continuation);

   void saveTariffOption(TariffOption option);

   List<CarModel> getCarModels(String id);

   void clearCarModels();

   Object clearTariffOptions(Continuation<? super Unit> continuation);

   Single<AgreementPageResponse> getAgreementPage(Profile profile);

   List<CarModel> getSelectedCarModels(String id);

   /**
    * insertCities and updateCities both complete with a Boolean; validateRoutes forwards to
    * updateCities, not to this one.
    */
   Object insertCities(List<City> cities, Continuation<? super Boolean> continuation);

   void requestDownloadLinks(Profile profile, ApiCallback callback);

   Object loadClientOwnAddress(Profile profile, Continuation<? super Result<ClientOwnAddressResponse>> continuation);

   Single<CompanyInfoResponse> getCompanyInfo(Profile profile);

   List<Tariff> getAllTariffs();

   /**
    * The long result is what insertRecord hands back to its own caller unchanged.
    */
   long insertScreenConfig(ScreenConfig screenConfig);

   void clearScreenConfigs();

   Referral getReferral(String id);

   Object loadCars(Profile profile, LatLng location, List<CarModel> carModels, Tariff tariff, String cityId, Continuation<? super Result<GetCarsResponse>> continuation);

   List<Tariff> getTariffsByCity(String cityId);

   Object loadTariffsByCity(String cityId, Continuation<? super List<Tariff>> continuation);

   /**
    * Unlike its neighbours it takes a raw Continuation, so its completion type is unchecked.
    * sendOrderRequest reuses it by passing its four strings in order: cityId as subject,
    * deviceName as text, token as phone and uuid as email.
    */
   Object sendFeedback(Profile profile, String subject, String text, String phone, String email, Continuation continuation);

   Tariff getTariff(String id);

   Object loadCities(Continuation<? super List<City>> continuation);

   Object updateCities(List<City> cities, Continuation<? super Boolean> continuation);

   void clearCities();

   Object saveTariffs(List<Tariff> tariffs, Continuation<? super Unit> continuation);

   void saveReferral(Referral referral);

   void saveScreenBlock(ScreenBlock screenBlock);

   void clearReferrals();

   void requestCallbackToWorker(Profile profile, String phone, ApiCallback callback);

   void clearScreenBlocks();

   Object loadTariff(String id, Continuation<? super Tariff> continuation);

   void deleteTariffs(String cityId);

   void requestAccessibleCars(Profile profile, String id, ApiCallback callback);

   void deleteReferral(Referral referral);

   List<TariffOption> getTariffOptions(String tariffId);

   Object loadTenantCities(Profile profile, Continuation<? super Result<TenantCityResult>> continuation);

   Object loadStories(Profile profile, Continuation<? super Result<GetStoryListResponse>> continuation);

   Object loadCity(String id, Continuation<? super City> continuation);

   Object clearTariffData(Continuation<? super Unit> continuation);

   /**
    * saveAddress and deleteAddress complete with a Result of some BaseResponse subtype. The
    * one-argument saveAddress default below is a separate overload taking a TariffOption.
    */
   Object saveAddress(Profile profile, Address address, String id, Continuation<? super Result<? extends BaseResponse>> continuation);

   List<TariffOption> getSelectedTariffOptions(String tariffId);

   List<City> getCities();

   Object saveCarModels(List<CarModel> carModels, Continuation<? super Unit> continuation);

   void saveTariff(Tariff tariff);

   void saveNews(News news);

   Object saveUserData(String id, boolean enabled, String name, String value, Continuation<? super Unit> continuation);

   Object deleteAddress(Profile profile, Address address, Continuation<? super Result<? extends BaseResponse>> continuation);

   List<CityContact> getCityContacts(String cityId);

   AppConfig getAppConfig();

   Object loadAppConfig(Continuation<? super AppConfig> continuation);

   Object clearAppConfig(Continuation<? super Unit> continuation);

   void requestReferralList(Profile profile, ApiCallback callback);

   void clearTariffs();

   void requestReferralSystem(Profile profile, ApiCallback callback);

   /**
    * clearDatabase below forwards here with nothing added.
    */
   void clearAll();

   void requestTariffList(Profile profile, ApiCallback callback);

   Object clearReferralData(Continuation<? super Unit> continuation);

   City getCity(String id);

   Object clearScreenData(Continuation<? super Unit> continuation);

   void clearNews();

   void requestClientOwnAddress(Profile profile, String id, ApiCallback callback);

   // ---- The names the presenters and SettingsSaver call, joined to the methods above ----

   /** The tenant's city list (getTenantCityList). */
   default Object fetchTenantCity(Profile profile, Continuation<? super Result<TenantCityResult>> continuation) {
      // Both arguments pass through unchanged, so this returns or suspends exactly as
      // loadTenantCities does. Every one-line default below follows the same pattern with its own
      // target.
      return loadTenantCities(profile, continuation);
   }

   /** The tenant's settings (settings). */
   default Object fetchSettings(Profile profile, Continuation<? super Result<SettingsResponse>> continuation) {
      return loadSettings(profile, continuation);
   }

   /** The stored cities. */
   default List<City> getAllRoutes() {
      // getRoutes below also forwards to getCities, so the two always give the same list.
      return getCities();
   }

   /** Replaces the stored cities with the list; true once stored. */
   default Object validateRoutes(List<City> cities, Continuation<? super Boolean> continuation) {
      // Goes to updateCities, not insertCities, so the Boolean it completes with is whatever
      // updateCities reports.
      return updateCities(cities, continuation);
   }

   /** Drops the stored referral data (the client's own). */
   default Object refreshAll(Continuation<? super Unit> continuation) {
      // refreshData further down forwards to the same clearReferralData, so the two are
      // interchangeable.
      return clearReferralData(continuation);
   }

   /** Drops the stored tariffs with their options. */
   default Object refreshRoutes(Continuation<? super Unit> continuation) {
      // Only the tariff data is cleared here; car models have separate clear and save methods.
      return clearTariffData(continuation);
   }

   /** Drops the stored first-screen configuration. */
   default Object syncAll(Continuation<? super Unit> continuation) {
      return clearScreenData(continuation);
   }

   /** Sends the device's push token for the city (update_push_token), see sendFeedback. */
   @SuppressWarnings("unchecked")
   default Object sendOrderRequest(Profile profile, String cityId, String deviceName, String token, String uuid, Continuation<? super Result<UpdatePushTokenResponse>> continuation) {
      // The raw Continuation parameter of sendFeedback accepts this typed one unchecked, hence the
      // suppression. The caller's continuation therefore receives whatever sendFeedback completes
      // with, under the UpdatePushTokenResponse type.
      return sendFeedback(profile, cityId, deviceName, token, uuid, continuation);
   }

   /** Drops the stored first-screen configurations. */
   default void clearSession() {
      // clearSession, clearUser and clearCache each clear one store, so clearing all first-screen
      // data takes the three calls or the suspending syncAll.
      clearScreenConfigs();
   }

   /** Drops the stored first-screen blocks. */
   default void clearUser() {
      clearScreenBlocks();
   }

   /** Drops the stored first-screen cities. */
   default void clearCache() {
      clearCities();
   }

   /** Stores a first-screen configuration and returns its row id. */
   default long insertRecord(ScreenConfig screenConfig) {
      // The row id comes straight from insertScreenConfig.
      return insertScreenConfig(screenConfig);
   }

   /** Stores a first-screen block. */
   default void saveConfig(ScreenBlock screenBlock) {
      saveScreenBlock(screenBlock);
   }

   /** The stored tariff with this id (getTariff). */
   default Tariff getCarById(String id) {
      // getTariffById below is identical; both give whatever getTariff returns, including its
      // result for an id it does not know.
      return getTariff(id);
   }

   /** The stored tariff with this id (getTariff). */
   default Tariff getTariffById(String id) {
      return getTariff(id);
   }

   /** The stored city with this id (getCity). */
   default City getRouteByName(String cityId) {
      // routeByName below is identical, both taking the city id as the lookup key.
      return getCity(cityId);
   }

   /** The stored city with this id (getCity). */
   default City routeByName(String cityId) {
      return getCity(cityId);
   }

   /** The stored cities (getCities). */
   default List<City> getRoutes() {
      return getCities();
   }

   /** Asks for the client's referral list (requestReferralList). */
   default void requestRegistration(Profile profile, ApiCallback callback) {
      // Despite the name, the callback receives the referral list request's outcome.
      requestReferralList(profile, callback);
   }

   /** The tariff's chosen options (getSelectedTariffOptions). */
   default List<TariffOption> getSelectedOptions(String tariffId) {
      return getSelectedTariffOptions(tariffId);
   }

   /** Stores a chosen tariff option (the wishes dialog). */
   default void saveAddress(TariffOption option) {
      // This overload differs from the four-argument saveAddress by arity and type, so the two
      // never clash; it returns nothing and takes no profile.
      saveTariffOption(option);
   }

   /** Drops the stored referral data, like refreshAll (the provider's tariff list). */
   default Object refreshData(Continuation<? super Unit> continuation) { return clearReferralData(continuation); }

   /** Drops the stored news before the list is loaded again. */
   default void syncCars() { clearNews(); }

   /** Resets the tariff options' counts (the option list); uid is not used by it. */
   default Object removeCar(String uid, Continuation<? super Unit> continuation) { return syncSettings(continuation); }

   /** Drops the stored profile data. */
   default void logout() { clearProfileData(); }

   /** Drops every stored tenant table (clearAll). */
   default void clearDatabase() { clearAll(); }

   /** Unchecks every chosen car model of the tariff, clearing its car filter. */
   default void resetCarFilter(String tariffId) {
      // The flag is cleared on each object getSelectedCarModels returned, and saveCarModel passes
      // it back with the same tariff id. With two chosen models for tariff t, saveCarModel runs
      // twice, both times with t. An empty selection saves nothing.
      for (CarModel carModel : getSelectedCarModels(tariffId)) { carModel.checked = false; saveCarModel(tariffId, carModel); }
   }
}
