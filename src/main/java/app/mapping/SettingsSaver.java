/*
 * Persists a tenant settings response and then rebuilds the stored first-screen layout. Flags and
 * strings are first written to PrefsStore, then the client repository's session, user and cache
 * are cleared, and finally the first-screen configuration is inserted and its blocks and cities
 * are saved under the returned record id. The call order matters: the clears run before the
 * inserts on every call, so layout data saved from earlier settings is cleared before new rows are
 * added. Used as a Mapper, map runs this for its side effects and returns Unit.
 */
package app.mapping;

import com.calrinor.client.data.network.response.tenant.FirstScreenBlock;
import com.calrinor.client.data.network.response.tenant.FirstScreenCity;
import com.calrinor.client.data.network.response.tenant.FirstScreenConfiguration;
import com.calrinor.client.data.network.response.tenant.InitialReview;
import com.calrinor.client.data.network.response.tenant.Settings;

import kotlin.jvm.internal.Intrinsics;
import app.common.Mapper;
import app.common.PrefsStore;
import app.profile.api.ClientApi;
import app.client.repository.ClientRepository;
import app.screen.model.ScreenBlock;
import app.screen.model.ScreenCity;
import app.screen.model.ScreenConfig;
import kotlin.text.StringsKt;
import kotlin.Unit;

import java.util.List;

public final class SettingsSaver implements Mapper {
    public final PrefsStore preferences;
    public final ClientApi profileRepository;
    /**
     * Receives all clear and insert calls made by saveSettings.
     */
    public final ClientRepository tenantRepository;

    public SettingsSaver(PrefsStore prefsStore, ClientApi clientApi, ClientRepository clientRepository) {
        Intrinsics.checkNotNullParameter(prefsStore, "preferencesHelper");
        Intrinsics.checkNotNullParameter(clientApi, "profileRepository");
        Intrinsics.checkNotNullParameter(clientRepository, "tenantRepository");
        this.preferences = prefsStore;
        this.profileRepository = clientApi;
        this.tenantRepository = clientRepository;
    }

    public final void saveSettings(Settings settings) {
        Intrinsics.checkNotNullParameter(settings, "item");
        // A flag is true only when the text is exactly "1"; null, "0" or "true" all store false.
        this.preferences.putFlag("CARD_BINDING_ON_AUTHORIZATION_PAGE", Intrinsics.areEqual(settings.getCardBindingOnAuthorizationPage(), "1"));
        this.preferences.putFlag("DISPLAY_ADDITIONAL_TEXT_IN_THE_CLIENT_APPLICATION", Intrinsics.areEqual(settings.getDisplayAdditionalText(), "1"));
        this.preferences.putFlag("TEXT_ON_ORDER_SCREEN", Intrinsics.areEqual(settings.getTextOnOrderScreen(), "1"));
        // The same field also feeds the flag above; here its raw text is stored, null included,
        // with no default.
        this.preferences.putString("PREF_TEXT_INFO_ON_ORDER_SCREEN", settings.getTextOnOrderScreen());
        PrefsStore prefsStore = this.preferences;
        String tipsValues = settings.getTipsValues();
        if (tipsValues == null) {
            tipsValues = "";
        }
        prefsStore.putString("TIPS_VALUES", tipsValues);
        PrefsStore prefsStore2 = this.preferences;
        FirstScreenConfiguration firstScreen = settings.getFirstScreen();
        String screenType = firstScreen == null ? null : firstScreen.getScreenType();
        // Falls back to "map" when either the first-screen block or its type is missing.
        prefsStore2.putString("PREF_FIRST_SCREEN", screenType != null ? screenType : "map");
        // These strings are passed through without a null default, unlike the tips and show-button
        // values.
        this.preferences.putString("GREETING_TITLE", settings.getGreetingsTitle());
        this.preferences.putString("GREETING_TEXT", settings.getGreetingsText());
        this.preferences.putString("ITEMS_WITH_BADGES", settings.getItemsWithBadges());
        this.preferences.putString("ORDER_REJECT_CAUSES", settings.getOrderRejectCauses());
        PrefsStore prefsStore3 = this.preferences;
        String showAddressSelection = settings.getShowAddressSelection();
        // The show-button values default to "0" when missing.
        if (showAddressSelection == null) {
            showAddressSelection = "0";
        }
        prefsStore3.putString("SHOW_ADDRESS_SELECT", showAddressSelection);
        PrefsStore prefsStore4 = this.preferences;
        String showBonusOnMapButton = settings.getShowBonusOnMapButton();
        if (showBonusOnMapButton == null) {
            showBonusOnMapButton = "0";
        }
        prefsStore4.putString("SHOW_BONUS_BUTTON", showBonusOnMapButton);
        PrefsStore prefsStore5 = this.preferences;
        String showCallButton = settings.getShowCallButton();
        if (showCallButton == null) {
            showCallButton = "0";
        }
        prefsStore5.putString("SHOW_CALL_BUTTON", showCallButton);
        this.preferences.putString("SHOWING_PROFILE_FIELDS", settings.getFieldsShowing());
        this.preferences.putString("FILING_PROFILE_FIELDS", settings.getFieldsFiling());
        this.preferences.putString("RESENDING_SMS_VIA", settings.getResendingSmsVia());
        this.preferences.putString("SHOW_DELETE_PROFILE_BUTTON", settings.getShowDeleteProfile());
        PrefsStore prefsStore6 = this.preferences;
        String allowBlockDriverAfterOrderCompletion = settings.getAllowBlockDriverAfterOrderCompletion();
        // True only when the text parses as an integer above zero: "2" gives true, while "0",
        // "-1", "yes" or null give false.
        boolean z = false;
        if (allowBlockDriverAfterOrderCompletion != null) {
            Integer intOrNull = StringsKt.toIntOrNull(allowBlockDriverAfterOrderCompletion);
            if (intOrNull != null && intOrNull.intValue() > 0) {
                z = true;
            }
        }
        prefsStore6.putFlag("ALLOW_BLOCK_DRIVER_ON_COMPLETION", z);
        this.preferences.putFlag("DISABLE_UNAUTHORIZED_CLIENT", Intrinsics.areEqual(settings.getDisableUnauthorizedClient(), "1"));
        this.preferences.putFlag("SHOW_ORDER_CALENDAR", Intrinsics.areEqual(settings.getShowOrderCalendar(), "1"));
        this.preferences.putFlag("REQUIRE_FILING_PROFILE", Intrinsics.areEqual(settings.getRequireFilingProfile(), "1"));
        this.preferences.putFlag("DISPLAY_NEWS", Intrinsics.areEqual(settings.getDisplayNews(), "1"));
        this.preferences.putFlag("DISPLAY_TRIPS", Intrinsics.areEqual(settings.getDisplayTrips(), "1"));
        this.preferences.putFlag("DISPLAY_CARGO_TRIPS", Intrinsics.areEqual(settings.getDisplayCargoTrips(), "1"));
        this.preferences.putFlag("DISPLAY_TIPS", Intrinsics.areEqual(settings.getDisplayTips(), "1"));
        // This flag compares against "with_courier_on_map" rather than "1", so any other view type
        // stores false.
        this.preferences.putFlag("PREF_SHOW_COURIER_ON_THE_MAP", Intrinsics.areEqual(settings.getTypeViewActiveOrder(), "with_courier_on_map"));
        this.preferences.putFlag("SHOW_TAXIMETER_PRICE", Intrinsics.areEqual(settings.getShowTaximeterPrice(), "1"));
        this.preferences.putFlag("SHOW_TAXI_FIRST_STEP", Intrinsics.areEqual(settings.getAutoFindFirstAddress(), "1"));
        List<String> searchProductHints = settings.getSearchProductHints();
        // When the hint list is null the key is not written, so a value saved earlier stays in
        // place.
        if (searchProductHints != null) {
            PrefsStore prefsStore7 = this.preferences;
            StringBuilder sb = new StringBuilder();
            int size = searchProductHints.size();
            int i = 0;
            // Joins the hints with commas and no trailing comma, so ["a", "b", "c"] becomes
            // "a,b,c" and an empty list becomes "".
            while (i < size) {
                int i2 = i + 1;
                sb.append(searchProductHints.get(i));
                // A comma follows each element but the last; concatenating "" adds nothing.
                sb.append(Intrinsics.stringPlus(i == searchProductHints.size() - 1 ? "" : ",", ""));
                i = i2;
            }
            String sb2 = sb.toString();
            Intrinsics.checkNotNullExpressionValue(sb2, "strArray.toString()");
            prefsStore7.putString("SEARCH_PRODUCT_HITNS", sb2);
        }
        InitialReview initialReview = settings.getInitialReview();
        if (initialReview != null) {
            List<String> photo = initialReview.getPhoto();
            // The initial photos are written only when both the review and its photo list are
            // present, and are joined the same way as the hints.
            if (photo != null) {
                PrefsStore prefsStore8 = this.preferences;
                StringBuilder sb3 = new StringBuilder();
                int size2 = photo.size();
                int i3 = 0;
                while (i3 < size2) {
                    int i4 = i3 + 1;
                    sb3.append(photo.get(i3));
                    sb3.append(Intrinsics.stringPlus(i3 == photo.size() - 1 ? "" : ",", ""));
                    i3 = i4;
                }
                String sb4 = sb3.toString();
                Intrinsics.checkNotNullExpressionValue(sb4, "strArray.toString()");
                prefsStore8.putString("INITIAL_PHOTOS", sb4);
            }
        }
        // These three clears run on every call, even when no first-screen block follows.
        this.tenantRepository.clearSession();
        this.tenantRepository.clearUser();
        this.tenantRepository.clearCache();
        FirstScreenConfiguration firstScreen2 = settings.getFirstScreen();
        if (firstScreen2 != null) {
            // The id returned by the insert links each block and city to this configuration.
            long insertRecord = this.tenantRepository.insertRecord(new ScreenConfig(firstScreen2.getScreenType()));
            int i5 = 0;
            // i5 records each block's position from 0 upward, so their order can be kept.
            for (FirstScreenBlock firstScreenBlock : firstScreen2.getBlocks()) {
                int i6 = i5 + 1;
                // Badge blocks store their badge id in the value slot; any other block type stores
                // its view.
                this.tenantRepository.saveConfig(new ScreenBlock(insertRecord, firstScreenBlock.getType(), Intrinsics.areEqual(firstScreenBlock.getType(), "badge") ? firstScreenBlock.getBadgeId() : firstScreenBlock.getView(), i5));
                i5 = i6;
            }
            List<FirstScreenCity> city = firstScreen2.getCity();
            if (city != null) {
                int i7 = 0;
                for (FirstScreenCity firstScreenCity : city) {
                    int i8 = i7 + 1;
                    ClientRepository clientRepository = this.tenantRepository;
                    String tariffName = firstScreenCity.getTariffName();
                    // A null tariff name becomes "", and i7 records the city's position from 0
                    // upward.
                    ScreenCity screenCity = new ScreenCity(insertRecord, firstScreenCity.getCityId(), firstScreenCity.getTariffId(), tariffName == null ? "" : tariffName, firstScreenCity.getProviderId(), i7);
                    clientRepository.saveScreenCity(screenCity);
                    i7 = i8;
                }
            }
        }
    }

    @Override // app.common.Mapper
    public final Object map(Object obj) {
        // A non-Settings argument fails this cast with ClassCastException.
        saveSettings((Settings) obj);
        return Unit.INSTANCE;
    }
}
