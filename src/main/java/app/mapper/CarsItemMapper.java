/*
 * Converts one CarsItem response into a Car, parsing the coordinates and heading from text and
 * treating only a free flag of 1 as free.
 */
package app.mapper;

import app.common.Mapper;

import app.model.Car;

import com.calrinor.client.data.network.response.CarsItem;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class CarsItemMapper implements Mapper {
	@Override
	public final Object map(Object obj) {
		CarsItem carsItem = (CarsItem) obj;
		Intrinsics.checkNotNullParameter(carsItem, "item");
		String carLat = carsItem.getCarLat();
		Double latitude = carLat == null ? null : StringsKt.toDoubleOrNull(carLat);
		String carLon = carsItem.getCarLon();
		Double longitude = null;
		if (carLon != null) {
			longitude = StringsKt.toDoubleOrNull(carLon);
		}
		String degree = carsItem.getDegree();
		// The heading is parsed with Float.parseFloat: null or empty text gives 0.0f, and any
		// other text must be numeric. A null free flag counts as 0, so that car is not free.
		return new Car(latitude == null ? 0.0d : latitude, longitude == null ? 0.0d : longitude, (degree == null || degree.length() == 0) ? 0.0f : Float.parseFloat(carsItem.getDegree() == null ? "0" : carsItem.getDegree()), carsItem.getCarNumber() == null ? "" : carsItem.getCarNumber(), carsItem.getCarClass() == null ? "" : carsItem.getCarClass(), (carsItem.getCarIsFree() == null ? 0 : carsItem.getCarIsFree().intValue()) == 1);
	}
}
