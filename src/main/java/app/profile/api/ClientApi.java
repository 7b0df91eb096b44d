/*
 * Declares the profile repository used across the client: stored profile, cart and payment-type
 * data, cards, addresses, and the network calls that fetch profile details, balances, promo codes
 * and cards. Methods taking a Continuation are Kotlin suspend functions as Java sees them, and the
 * four ApiCallback methods report their outcome through the callback. Default methods give other
 * callers their own names for some stored-data methods, and Defaults supplies the default
 * arguments of fetchCartItems.
 */
package app.profile.api;

import app.model.Country;
import app.model.PaymentType;
import app.model.Profile;
import app.model3.City;
import app.model3.CityPayment;
import app.model3.ProviderAddress;
import app.repository.BaseRepository;
import app.response.ApiCallback;
import app.response.Result;
import com.calrinor.client.data.network.response.ClientBalancesResponse;
import com.calrinor.client.data.network.response.ClientProfileResponse;
import com.calrinor.client.data.network.response.PromoCodeResponse;
import com.calrinor.client.data.network.response.profile.DeleteProfileResponse;
import com.calrinor.client.data.network.response.profile.UpdateProfileResponse;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.collections.EmptyList;

public interface ClientApi  extends BaseRepository {

    public void removeItem(String clientPhone);

    public Profile updateCart(Profile profile, PaymentType existing);

    public void clearCart(Profile profile);

    public void saveCart(Profile profile);

    public void restoreCart(Profile client);

    public void clearCache();

    /**
     * As seen from Java, each such method returns either its result or a marker that it has
     * suspended, and it delivers a late result through the continuation.
     */
    public Object createCard(long profileId, String cardId, String cardNumber, Continuation<? super Unit> continuation);

    public void deleteCard(long profileId, String cardId);

    public void updateCard(long profileId, String cardId, String cardNumber, String title);

    public void createAddress(long profileId, String addressId, String title, String address);

    public void selectAddress(long profileId, String title);

    public Object removeAddress(long profileId, String addressId, Continuation<? super Unit> continuation);

    public Object fetchProfile(Continuation<? super Unit> continuation);

    public Object syncData(Continuation<? super Unit> continuation);

    public Object saveItem(PaymentType paymentType, Continuation<? super Unit> continuation);

    public Object insertItem(PaymentType paymentType, Continuation<? super Long> continuation);

    public Object saveAddresses(List<PaymentType> addresses, Continuation<? super Unit> continuation);

    public boolean isLoggedIn();

    public Profile getCart();

    public List<Country> getAddresses();

    public List<Country> searchAddresses(String query);

    public Country findAddress(String addressId);

    public Object fetchProfileDetails(Profile profile, Continuation<? super Result<ClientProfileResponse>> continuation);

    public Object fetchPromoCode(Profile profile, Continuation<? super Result<PromoCodeResponse>> continuation);

    public Object fetchCards(boolean isCardList, Continuation<? super Profile> continuation);

    public Object loadItems(Continuation<? super List<PaymentType>> continuation);

    public List<PaymentType> getItems2();

    public Object findAddressById(String clientId, Continuation<? super PaymentType> continuation);

    public List<CityPayment> buildRequest(List<City> providers, String tag);

    public Profile mergeCart(Profile data);

    public Object updateCartItems(Profile profile, Continuation<? super Unit> continuation);

    /**
     * Java callers that want the default third and fourth arguments go through
     * Defaults.fetchCartItems with a mask.
     */
    public Object fetchCartItems(Profile profile, List<City> cities, List<String> orderings, ClientBalancesResponse orderIds, ProviderAddress provider,
                                 Continuation<? super List<PaymentType>> continuation);

    public PaymentType findItemById(String phone);

    public PaymentType findItemByName(String clientPhone);

    int getCartSize(Profile client);

    /**
     * countItems, setItemCount and setQuantity are also reached under other names through the
     * default methods below.
     */
    int countItems(long c_id, String c_name);

    void setItemCount(long itemCount, int clientProject);

    void setQuantity(long clientProject, int clientAddress);

    // ---- The names other callers use, joined to the methods above ----

    /** The stored profile (getCart). */
    default Profile getProfile() {
        return getCart();
    }

    /** The stored payment types, by sort (getItems2). */
    default List<PaymentType> getItems() {
        return getItems2();
    }

    /** Stores the profile's language; the count of rows changed (countItems). */
    default int updateLanguage(long profileId, String language) {
        // language is passed as countItems' second argument, and the int it returns comes back
        // unchanged.
        return countItems(profileId, language);
    }

    /** Writes the whole profile back (restoreCart). */
    default void saveProfile(Profile profile) {
        restoreCart(profile);
    }

    /** Stores the profile's theme style (setQuantity). */
    default void updateTheme(long profileId, int theme) {
        // profileId and theme map to setQuantity's long and int parameters in that order.
        setQuantity(profileId, theme);
    }

    /** Stores the profile's map service (setItemCount). */
    default void updateMapService(long profileId, int mapType) {
        // mapType fills setItemCount's int parameter and profileId its long one.
        setItemCount(profileId, mapType);
    }

    /** Same as updateMapService. */
    default void updateMapProvider(long profileId, int mapType) {
        setItemCount(profileId, mapType);
    }

    /** Stores the profile's payment type, card and company (createAddress). */
    default void sendPaymentUpdate(long profileId, String paymentType, String pan, String company) {
        // Arguments pass in order, so paymentType lands in createAddress's addressId slot, pan in
        // title and company in address.
        createAddress(profileId, paymentType, pan, company);
    }

    /**
     * Holds the default-argument form of fetchCartItems; i is a bit mask naming which arguments to
     * replace.
     */
    final class Defaults {
        public static Object fetchCartItems(ClientApi Model, Profile client, List orders, List list, ClientBalancesResponse data, ProviderAddress providerAddress, Continuation continuation, int i, Object obj) {

            // Bit 4 replaces the third argument with EmptyList.INSTANCE, whatever the caller passed.
            if ((i & 4) != 0) {
                list = EmptyList.INSTANCE;
            }
            // Bit 8 passes null for the balances response instead of the one given.
            if ((i & 8) != 0) {
                data = null;
            }
            // The provider argument is passed on as given, and obj is not read. For
            // example, i = 12 replaces both list and data.
            return Model.fetchCartItems(client, orders, list, data, providerAddress, continuation);
        }
    }

    public Object deleteProfile(Profile client, Continuation<? super Result<DeleteProfileResponse>> continuation);

    public Object updateProfile(Profile client, String accountId, String lastLogin, String profile, Continuation<? super Result<UpdateProfileResponse>> continuation);

    public Object fetchBalances(Profile  data, ProviderAddress client, Continuation<? super Result<ClientBalancesResponse>> continuation);

    public Object loadAddresses(Continuation<? super Profile> continuation);

    public Object loadProfile(Continuation<? super Profile> continuation);

    /**
     * These four return nothing; outcomes reach the ApiCallback, the same callback type that
     * ErrorConsumer and ResponseConsumer in this package feed from reactive streams.
     */
    public void requestCardList(Profile client, ApiCallback listener);

    public void requestBalances(Profile client, ApiCallback listener);

    public void checkBankCard(Profile client, String bankIdCard, ApiCallback listener);

    public void changeAddress(Profile client, String idProfile, ApiCallback listener);
}
