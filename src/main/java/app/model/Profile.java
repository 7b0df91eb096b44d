/*
 * Mutable user profile with dozens of fields, most of them defaulting to "" and set through
 * setters that reject null. The second half adds accessors under other names, many of which read
 * and write fields declared above rather than fields of their own, so one stored value can surface
 * under several names. A static initializer builds a ProfileCompanion once when the class loads,
 * and toString prints a fixed subset of the fields.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Profile {
    static {
        // The new instance is not stored anywhere; the only effect is running the companion
        // constructor when the class loads.
        new ProfileCompanion(null);
    }

    public String address = "";
    public String apiKey = "";
    public String appId = "";
    public boolean authorized;
    /**
     * bonusId and status start at 1, not 0, and notificationsEnabled starts true, so a fresh
     * profile is not all zeros and false.
     */
    public int bonusId = 1;
    public int bonusType;
    public String bonusValue = "";
    public String balanceCurrency = "";
    public String balanceValue = "";
    public String birth = "";
    public String cityId = "";
    public String clientId = "";
    public String clientType = "";
    public String company = "";
    public String country = "";
    public String countryCode = "";
    public String creditLimit = "";
    public String documentNumber = "";
    public String email = "";
    public boolean notificationsEnabled = true;
    public String gender = "";
    public String inn = "";
    /**
     * Defaults to "ru"; it is the only string field here with a non-empty default.
     */
    public String language = "ru";
    /**
     * Also holds the theme style id, through getThemeStyleId and setThemeStyleId.
     */
    public long lastSeen;
    public String locale = "";
    public int loyaltyLevel;
    public String middleName = "";
    public String name = "";
    public String pan = "";
    public String nickname = "";
    public String patronymic = "";
    public String paymentType = "";
    /**
     * Read as both getPayWithBonus and getBonusLevel, and written by setBonusLevel.
     */
    public int paymentBonus;
    public String phone = "";
    public String phoneMask = "";
    public String photo = "";
    /**
     * profileId, bonusType, loyaltyLevel and updatedAt have no setter of any name here, so they
     * change only by direct field assignment; getId reads profileId.
     */
    public long profileId;
    /**
     * Also backs getTheme and setTheme.
     */
    public int revision;
    public String secondaryPhone = "";
    /**
     * Backs getMapType and setMapType, so its default of 1 is also the default map type.
     */
    public int status = 1;
    public String surname = "";
    public String tenantId = "";
    public long updatedAt;


    /**
     * Holds no state; its constructor takes only the marker argument and does nothing.
     */
    public static final class ProfileCompanion {
        public ProfileCompanion(DefaultConstructorMarker marker) {
        }
    }

    @Override
    public String toString() {
        // Omits address, bonusType, documentNumber, email, notificationsEnabled, gender, inn,
        // language, lastSeen, locale, loyaltyLevel, middleName, nickname, secondaryPhone, status,
        // revision, updatedAt and every field declared after the setters.
        return "Profile(id=" + this.profileId + ", clientId='" + this.clientId + "', name='" + this.name + "', surname='" + this.surname + "', patronymic='" + this.patronymic + "', birth='" + this.birth + "', photo='" + this.photo + "', phone='" + this.phone + "', phoneMask='" + this.phoneMask + "', country='" + this.country + "', countryCode='" + this.countryCode + "', cityId='" + this.cityId + "', balanceValue='" + this.balanceValue + "', creditLimit='" + this.creditLimit + "', balanceCurrency='" + this.balanceCurrency + "', bonusValue='" + this.bonusValue + "', paymentType='" + this.paymentType + "', pan='" + this.pan + "', company='" + this.company + "', authorized=" + this.authorized + ", tenantId='" + this.tenantId + "', paymentBonus=" + this.paymentBonus + ", bonusId=" + this.bonusId + ",  clientType='" + this.clientType + "', apiKey='" + this.apiKey + "', appId='" + this.appId + "')";
    }

    public Profile() {}

    /**
     * Runs the field initializers first, then sets seven identity fields after rejecting null in
     * any of them; all other fields keep their defaults.
     */
    public Profile(String clientId, String name, String surname, String patronymic, String birth, String photo, String email) {
        this();
        Intrinsics.checkNotNullParameter(clientId, "clientId");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(surname, "surname");
        Intrinsics.checkNotNullParameter(patronymic, "patronymic");
        Intrinsics.checkNotNullParameter(birth, "birth");
        Intrinsics.checkNotNullParameter(photo, "photo");
        Intrinsics.checkNotNullParameter(email, "email");
        this.clientId = clientId;
        this.name = name;
        this.surname = surname;
        this.patronymic = patronymic;
        this.birth = birth;
        this.photo = photo;
        this.email = email;
    }

    /**
     * Every setter from here through setPatronymic checks for null before assigning, so these
     * fields cannot become null through a setter.
     */
    public final void setPaymentType(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.paymentType = value;
    }

    public final void setPhone(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.phone = value;
    }

    public final void setPhoneMask(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.phoneMask = value;
    }

    public final void setPhoto(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.photo = value;
    }

    public final void setSurname(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.surname = value;
    }

    public final void setTenantId(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.tenantId = value;
    }

    public final void setDocumentNumber(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.documentNumber = value;
    }

    public final void setApiKey(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.apiKey = value;
    }

    public final void setAppId(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.appId = value;
    }

    public final void setBalanceCurrency(String balanceCurrency) {
        Intrinsics.checkNotNullParameter(balanceCurrency, "<set-?>");
        this.balanceCurrency = balanceCurrency;
    }

    public final void setBalanceValue(String balanceValue) {
        Intrinsics.checkNotNullParameter(balanceValue, "<set-?>");
        this.balanceValue = balanceValue;
    }

    public final void setBirth(String birth) {
        Intrinsics.checkNotNullParameter(birth, "<set-?>");
        this.birth = birth;
    }

    public final void setBonusValue(String bonusValue) {
        Intrinsics.checkNotNullParameter(bonusValue, "<set-?>");
        this.bonusValue = bonusValue;
    }

    public final void setCityId(String cityId) {
        Intrinsics.checkNotNullParameter(cityId, "<set-?>");
        this.cityId = cityId;
    }

    public final void setClientId(String clientId) {
        Intrinsics.checkNotNullParameter(clientId, "<set-?>");
        this.clientId = clientId;
    }

    public final void setClientType(String clientType) {
        Intrinsics.checkNotNullParameter(clientType, "<set-?>");
        this.clientType = clientType;
    }

    public final void setCompany(String company) {
        Intrinsics.checkNotNullParameter(company, "<set-?>");
        this.company = company;
    }

    public final void setInn(String inn) {
        Intrinsics.checkNotNullParameter(inn, "<set-?>");
        this.inn = inn;
    }

    public final void setMiddleName(String middleName) {
        Intrinsics.checkNotNullParameter(middleName, "<set-?>");
        this.middleName = middleName;
    }

    public final void setSecondaryPhone(String secondaryPhone) {
        Intrinsics.checkNotNullParameter(secondaryPhone, "<set-?>");
        this.secondaryPhone = secondaryPhone;
    }

    public final void setGender(String gender) {
        Intrinsics.checkNotNullParameter(gender, "<set-?>");
        this.gender = gender;
    }

    public final void setCountry(String country) {
        Intrinsics.checkNotNullParameter(country, "<set-?>");
        this.country = country;
    }

    public final void setCountryCode(String countryCode) {
        Intrinsics.checkNotNullParameter(countryCode, "<set-?>");
        this.countryCode = countryCode;
    }

    public final void setCreditLimit(String creditLimit) {
        Intrinsics.checkNotNullParameter(creditLimit, "<set-?>");
        this.creditLimit = creditLimit;
    }

    public final void setEmail(String email) {
        Intrinsics.checkNotNullParameter(email, "<set-?>");
        this.email = email;
    }

    public final void setAddress(String address) {
        Intrinsics.checkNotNullParameter(address, "<set-?>");
        this.address = address;
    }

    public final void setLocale(String locale) {
        Intrinsics.checkNotNullParameter(locale, "<set-?>");
        this.locale = locale;
    }

    public final void setLanguage(String language) {
        Intrinsics.checkNotNullParameter(language, "<set-?>");
        this.language = language;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setPan(String pan) {
        Intrinsics.checkNotNullParameter(pan, "<set-?>");
        this.pan = pan;
    }

    public final void setNickname(String nickname) {
        Intrinsics.checkNotNullParameter(nickname, "<set-?>");
        this.nickname = nickname;
    }

    public final void setPatronymic(String patronymic) {
        Intrinsics.checkNotNullParameter(patronymic, "<set-?>");
        this.patronymic = patronymic;
    }

    // Names the callers use for the fields above.
    public String companyName = "";
    /**
     * selectedTab and extendedAddressBlock have no setters or aliases here and start at 0 and
     * false.
     */
    public int selectedTab;
    public boolean extendedAddressBlock;
    public final long getId() { return profileId; }
    public final String getUserId() { return clientId; }
    public final boolean isAuth() { return authorized; }
    public final String getLastName() { return surname; }
    public final String getCurrency() { return balanceCurrency; }
    public final String getBonus() { return bonusValue; }
    public final int getPayWithBonus() { return paymentBonus; }
    public final int getBonusLevel() { return paymentBonus; }
    /**
     * Writes paymentBonus without a check, so it also changes what getPayWithBonus returns.
     */
    public final void setBonusLevel(int value) { paymentBonus = value; }
    public final String getBirthday() { return birth; }
    /**
     * Goes through setBirth and so rejects null, unlike setBonusLevel.
     */
    public final void setBirthday(String value) { setBirth(value); }
    public final String getCompanyId() { return company; }
    public final String getCorporateId() { return company; }
    /**
     * getAccountType and getPaymentTypeFamily both read clientType; setPaymentTypeFamily writes it
     * through setClientType, which keeps the null check.
     */
    public final String getAccountType() { return clientType; }
    public final String getPaymentTypeFamily() { return clientType; }
    public final void setPaymentTypeFamily(String value) { setClientType(value); }
    public final int getMapType() { return status; }
    /**
     * Plain assignment to status with no range check, so any int is stored.
     */
    public final void setMapType(int value) { status = value; }
    public final int getTheme() { return revision; }
    public final void setTheme(int value) { revision = value; }
    public final long getThemeStyleId() { return lastSeen; }
    public final void setThemeStyleId(long value) { lastSeen = value; }
    /**
     * getPassport and getCorpInn share nickname with setNickname, so a value set through
     * setPassport is returned by getCorpInn and the reverse; the last write wins.
     */
    public final String getPassport() { return nickname; }
    public final void setPassport(String value) { setNickname(value); }
    public final String getCorpInn() { return nickname; }
    public final void setCorpInn(String value) { setNickname(value); }
    /**
     * getCorpKpp reads secondaryPhone and getCorpAddress reads inn. Their setters go through
     * setSecondaryPhone and setInn, so the same null checks apply and the original names see the
     * new values.
     */
    public final String getCorpKpp() { return secondaryPhone; }
    public final void setCorpKpp(String value) { setSecondaryPhone(value); }
    public final String getCorpAddress() { return inn; }
    public final void setCorpAddress(String value) { setInn(value); }
    /**
     * setCorpName assigns directly, so unlike setName it accepts null.
     */
    public final String getCorpName() { return companyName; }
    public final void setCorpName(String value) { companyName = value; }
    /**
     * Only forwards to setCityId and does not touch cityName, which updateCityName sets on its own
     * without a null check.
     */
    public final void updateCityId(String value) { setCityId(value); }
    /** The name of the city cityId names, as the map last resolved it. */
    public String cityName = "";
    public final void updateCityName(String value) { cityName = value; }
}
