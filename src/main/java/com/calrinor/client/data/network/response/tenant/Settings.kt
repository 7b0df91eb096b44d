/*
 * Holds tenant-wide client configuration that Gson fills from the upper-case keys named in each
 * @SerializedName. Nearly all values arrive as raw strings, so callers must parse any flags,
 * numbers or lists encoded in them, because nothing here does. Only three fields are structured:
 * firstScreen, searchProductHints and initialReview.
 */
package com.calrinor.client.data.network.response.tenant

import com.google.gson.annotations.SerializedName

/**
 * Property names do not always repeat their key; for example, BLOCK_EMPLOYEE_WITH_BAD_REVIEW lands
 * in allowBlockDriverAfterOrderCompletion. Gson reads the annotation string, not the Kotlin name,
 * so when adding or renaming a field, match it by the annotation, and a rename keeps parsing
 * intact only while the annotation stays. Every parameter defaults to null, which gives the class
 * a no-argument constructor. Any key the server leaves out therefore stays null, and callers must
 * treat null as unset rather than as false.
 */
class Settings(

    @SerializedName("BLOCK_EMPLOYEE_WITH_BAD_REVIEW")
    val allowBlockDriverAfterOrderCompletion: String? = null,

    @SerializedName("TIPS_VALUES")
    val tipsValues: String? = null,

    @SerializedName("DISPLAY_ADDITIONAL_TEXT_IN_THE_CLIENT_APPLICATION")
    val displayAdditionalText: String? = null,

    @SerializedName("SHOW_CALL_BUTTON")
    val showCallButton: String? = null,

    @SerializedName("SHOW_CLIENT_BONUSES_ON_THE_MAP")
    val showBonusOnMapButton: String? = null,

    @SerializedName("SHOW_ADDRESS_SELECT")
    val showAddressSelection: String? = null,
    @SerializedName("AUTO_FIND_FIRST_ADDRESS")
    val autoFindFirstAddress: String? = null,

    @SerializedName("SHOW_TAXIMETER_PRICE")
    val showTaximeterPrice: String? = null,

    @SerializedName("TEXT_ON_ORDER_SCREEN")
    val textOnOrderScreen: String? = null,

    @SerializedName("CARD_BINDING_ON_AUTHORIZATION_PAGE")
    val cardBindingOnAuthorizationPage: String? = null,

    @SerializedName("FREEZE_ORDER_AT_CREATION")
    val freezeOrderAtCreation: String? = null,

    @SerializedName("GREETING_TITLE")
    val greetingsTitle: String? = null,

    @SerializedName("GREETING_TEXT")
    val greetingsText: String? = null,

    @SerializedName("ITEMS_WITH_BADGES")
    val itemsWithBadges: String? = null,

    @SerializedName("SHOW_ORDER_CALENDAR")
    val showOrderCalendar: String? = null,

    @SerializedName("USE_STEP_BY_STEP_CREATING_ORDER")
    val useStepByStepCreatingOrder: String? = null,

    @SerializedName("REQUIRE_FILING_PROFILE")
    val requireFilingProfile: String? = null,

    @SerializedName("SMS_LIFETIME")
    val smsLifeTime: String? = null,

    @SerializedName("TYPE_VIEW_ACTIVE_ORDER")
    val typeViewActiveOrder: String? = null,

    @SerializedName("FIRST_SCREEN")
    val firstScreen: FirstScreenConfiguration? = null,

    @SerializedName("DISPLAY_NEWS")
    val displayNews: String? = null,

    @SerializedName("DISPLAY_TRIPS")
    val displayTrips: String? = null,

    @SerializedName("SETTING_CARGO_TRIPS_ENABLE")
    val displayCargoTrips: String? = null,

    @SerializedName("ORDER_REJECT_CAUSES")
    val orderRejectCauses: String? = null,

    @SerializedName("DISPLAY_CARD_TERMINAL")
    val displayCardTerminal: String? = null,

    @SerializedName("RESENDING_SMS_VIA")
    val resendingSmsVia: String? = null,

    @SerializedName("DISPLAY_TIPS")
    val displayTips: String? = null,

    @SerializedName("FILING_PROFILE_FIELDS")
    val fieldsFiling: String? = null,

    @SerializedName("SHOWING_PROFILE_FIELDS")
    val fieldsShowing: String? = null,

    @SerializedName("SEARCH_HINTS")
    val searchProductHints: List<String>? = null,

    @SerializedName("DISABLE_UNAUTHORIZED_CLIENT")
    val disableUnauthorizedClient: String? = null,

    @SerializedName("SHOW_DELETE_PROFILE_BUTTON")
    val showDeleteProfile: String? = null,

    @SerializedName("INITIAL_REVIEW")
    val initialReview: InitialReview? = null,
)
