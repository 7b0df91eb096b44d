/*
 * Names the kinds of profile settings rows; each ProfileSettingItem carries one.
 */
package app.profile.settings;

public enum ProfileItemType {
    EMAIL,
    ORDERS,
    ADDRESSES,
    PAYMENT,
    S_ACCOUNT,
    S_LANGUAGE,
    S_CITY,
    S_COLOR,
    S_MAP,
    LOGOUT,
    ABOUT,
    DELETE
}
