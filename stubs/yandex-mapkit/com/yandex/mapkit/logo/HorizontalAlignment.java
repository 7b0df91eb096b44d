// Stand-in for Yandex MapKit (not served by any registry): com.yandex.mapkit.logo.HorizontalAlignment.
package com.yandex.mapkit.logo;

public enum HorizontalAlignment { LEFT, CENTER, RIGHT }
