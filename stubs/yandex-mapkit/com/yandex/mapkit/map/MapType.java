// Stand-in for Yandex MapKit (not served by any registry): com.yandex.mapkit.map.MapType.
package com.yandex.mapkit.map;

public enum MapType { NONE, MAP, SATELLITE, HYBRID, VECTOR_MAP }
