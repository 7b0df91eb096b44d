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
import com.calrinor.client.data.network.response.tenant.info_pages.AgreementPageResponse;
import com.calrinor.client.data.network.response.tenant.info_pages.ConfidentialPageResponse;
import com.calrinor.client.data.network.response.tenant.tariff.TariffListResponse;
import com.google.android.gms.maps.model.LatLng;

import dj.h_2;

import ak.d;

import java.util.List;

import wj.s_2;

/**
 * Offers three access styles side by side. Methods with an ApiCallback parameter report their
 * result through that listener and return nothing. Methods returning Object take a last parameter
 * named continuation, whose type argument names the value they produce. The remaining get*, save*,
 * clear* and insert* methods return their data or act directly, with no callback or continuation.
 */
public interface ClientRepository extends BaseRepository {
   void requestProviderNews(Profile profile, String id, ApiCallback callback);

   Object syncSettings(d<? super s_2> continuation);

   Object loadSettings(Profile profile, d<? super Result<SettingsResponse>> continuation);

   /**
    * The page is passed as a String, not a number.
    */
   Object loadProviderNewsList(Profile profile, String providerId, String page, d<? super Result<ProviderNewsListResponse>> continuation);

   h_2<ConfidentialPageResponse> getConfidentialPage(Profile profile);

   void clearProfileData();

   void requestReferralActivation(Profile profile, String code, ApiCallback callback);

   /**
    * The result's type argument is a wildcard over BaseResponse, so a caller gets some subtype and
    * must not count on one response class.
    */
   Object sendCode(Profile profile, String code, d<? super Result<? extends BaseResponse>> continuation);

   Object clearCityData(d<? super s_2> continuation);

   List<Tariff> getTariffs();

   Object loadTariffList(Profile profile, d<? super Result<TariffListResponse>> continuation);

   BonusData getBonusData(String id);

   void saveScreenCity(ScreenCity screenCity);

   Object deleteByCityId(String cityId, d<? super s_2> continuation);

   Object loadCityPayments(String cityId, d<? super List<CityPayment>> continuation);

   Object loadTariffs(d<? super List<Tariff>> continuation);

   void saveCarModel(String id, CarModel carModel);

   Object loadTariffOptions(String tariffId, d<? super List<TariffOption>> continuation);

   Object loadHistoryAddresses(Profile profile, d<? super Result<ClientHistoryAddressesResponse>> continuation);

   Object loadRefillPersonal(Profile profile, String id, d<? super Result<GetRefillPersonalResponse>> continuation);

   void saveTariffOption(TariffOption option);

   List<CarModel> getCarModels(String id);

   void clearCarModels();

   Object clearTariffOptions(d<? super s_2> continuation);

   h_2<AgreementPageResponse> getAgreementPage(Profile profile);

   List<CarModel> getSelectedCarModels(String id);

   /**
    * insertCities and updateCities report a Boolean through the continuation, not a list of
    * cities.
    */
   Object insertCities(List<City> cities, d<? super Boolean> continuation);

   void requestDownloadLinks(Profile profile, ApiCallback callback);

   Object loadClientOwnAddress(Profile profile, d<? super Result<ClientOwnAddressResponse>> continuation);

   h_2<CompanyInfoResponse> getCompanyInfo(Profile profile);

   List<Tariff> getAllTariffs();

   /**
    * Returns a long from the insert, unlike the other save methods, which return nothing.
    */
   long insertScreenConfig(ScreenConfig screenConfig);

   void clearScreenConfigs();

   Referral getReferral(String id);

   /**
    * Every argument is passed through as given, including the list of car models and the chosen
    * tariff.
    */
   Object loadCars(Profile profile, LatLng location, List<CarModel> carModels, Tariff tariff, String cityId, d<? super Result<GetCarsResponse>> continuation);

   List<Tariff> getTariffsByCity(String cityId);

   Object loadTariffsByCity(String cityId, d<? super List<Tariff>> continuation);

   /**
    * The continuation here has no type argument, so the result type is not fixed by this
    * signature.
    */
   Object sendFeedback(Profile profile, String subject, String text, String phone, String email, d continuation);

   Tariff getTariff(String id);

   Object loadCities(d<? super List<City>> continuation);

   Object updateCities(List<City> cities, d<? super Boolean> continuation);

   void clearCities();

   Object saveTariffs(List<Tariff> tariffs, d<? super s_2> continuation);

   void saveReferral(Referral referral);

   void saveScreenBlock(ScreenBlock screenBlock);

   void clearReferrals();

   void requestCallbackToWorker(Profile profile, String phone, ApiCallback callback);

   void clearScreenBlocks();

   Object loadTariff(String id, d<? super Tariff> continuation);

   void deleteTariffs(String cityId);

   void requestAccessibleCars(Profile profile, String id, ApiCallback callback);

   void deleteReferral(Referral referral);

   List<TariffOption> getTariffOptions(String tariffId);

   Object loadTenantCities(Profile profile, d<? super Result<TenantCityResult>> continuation);

   Object loadStories(Profile profile, d<? super Result<GetStoryListResponse>> continuation);

   Object loadCity(String id, d<? super City> continuation);

   Object clearTariffData(d<? super s_2> continuation);

   Object saveAddress(Profile profile, Address address, String id, d<? super Result<? extends BaseResponse>> continuation);

   List<TariffOption> getSelectedTariffOptions(String tariffId);

   List<City> getCities();

   Object saveCarModels(List<CarModel> carModels, d<? super s_2> continuation);

   void saveTariff(Tariff tariff);

   void saveNews(News news);

   /**
    * The flag, name and value are stored against the given id. Completion is signalled through the
    * continuation with no data.
    */
   Object saveUserData(String id, boolean enabled, String name, String value, d<? super s_2> continuation);

   Object deleteAddress(Profile profile, Address address, d<? super Result<? extends BaseResponse>> continuation);

   List<CityContact> getCityContacts(String cityId);

   AppConfig getAppConfig();

   Object loadAppConfig(d<? super AppConfig> continuation);

   Object clearAppConfig(d<? super s_2> continuation);

   void requestReferralList(Profile profile, ApiCallback callback);

   void clearTariffs();

   void requestReferralSystem(Profile profile, ApiCallback callback);

   void clearAll();

   void requestTariffList(Profile profile, ApiCallback callback);

   Object clearReferralData(d<? super s_2> continuation);

   City getCity(String id);

   Object clearScreenData(d<? super s_2> continuation);

   void clearNews();

   void requestClientOwnAddress(Profile profile, String id, ApiCallback callback);
}
