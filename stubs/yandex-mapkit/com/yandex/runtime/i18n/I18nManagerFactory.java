// Stand-in for Yandex MapKit (not served by any registry): com.yandex.runtime.i18n.I18nManagerFactory: keeps the locale set.
package com.yandex.runtime.i18n;

public final class I18nManagerFactory {
    private static String locale;

    private I18nManagerFactory() {}

    public static void setLocale(String locale) { I18nManagerFactory.locale = locale; }

    public static String getLocale() { return locale; }
}
