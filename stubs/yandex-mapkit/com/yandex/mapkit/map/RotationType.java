// Stand-in for Yandex MapKit (not served by any registry): com.yandex.mapkit.map.RotationType.
package com.yandex.mapkit.map;

public enum RotationType { NO_ROTATION, ROTATE }
