// Stand-in for Yandex MapKit (not served by any registry): com.yandex.mapkit.MapKitFactory: keeps the API key and one MapKit instance; nothing is loaded.
package com.yandex.mapkit;

import android.content.Context;

public final class MapKitFactory {
    private static String apiKey;
    private static MapKit instance;

    private MapKitFactory() {}

    public static void setApiKey(String key) { apiKey = key; }

    public static synchronized void initialize(Context context) {
        if (apiKey == null) throw new AssertionError("MapKitFactory.setApiKey must be called before initialize");
        if (instance == null) instance = new MapKit();
    }

    public static synchronized MapKit getInstance() {
        if (instance == null) throw new UnsatisfiedLinkError("MapKitFactory.initialize was not called");
        return instance;
    }
}
