// Stand-in for Yandex MapKit (not served by any registry): com.yandex.mapkit.logo.VerticalAlignment.
package com.yandex.mapkit.logo;

public enum VerticalAlignment { TOP, BOTTOM }
