// Stand-in for Yandex MapKit (not served by any registry): com.yandex.mapkit.map.CameraUpdateReason.
package com.yandex.mapkit.map;

public enum CameraUpdateReason { GESTURES, APPLICATION }
