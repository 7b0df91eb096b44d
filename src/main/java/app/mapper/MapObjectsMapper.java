/*
 * Flattens a map-objects response into one mixed list of Car, DockInfo2 and BoatDetails objects.
 * Cars come first, then docks, then boats, and any group whose list is null is skipped.
 * Coordinates and boat ids are parsed strictly from text, so malformed numeric text throws rather
 * than falling back to a default.
 */
package app.mapper;

import boats.BoatDetails;
import boats.DockInfo2;

import app.common.Mapper;

import com.calrinor.client.data.network.response.CarsItem;
import com.calrinor.client.data.network.response.boats.BoatsItem;
import com.calrinor.client.data.network.response.boats.DocksItem;
import com.calrinor.client.data.network.response.boats.GetMapObjects;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

import app.model.Car;

public final class MapObjectsMapper implements Mapper {
	@Override
	public final Object map(Object obj) {
		GetMapObjects getMapObjects = (GetMapObjects) obj;
		Intrinsics.checkNotNullParameter(getMapObjects, "item");
		// This raw list holds three unrelated types, so anyone reading it has to check each
		// element's type.
		ArrayList arrayList = new ArrayList();
		Iterable cars = getMapObjects.getCars();
		if (cars != null) {
			Iterator it = cars.iterator();
			while (it.hasNext()) {
				CarsItem carsItem = (CarsItem) it.next();
				String degree = carsItem.getDegree();
				// The conversion matches CarsItemMapper except for the coordinates, which use
				// Double.parseDouble: null gives 0.0, but non-numeric text throws
				// NumberFormatException.
				arrayList.add(new Car(carsItem.getCarLat() == null ? 0.0d : Double.parseDouble(carsItem.getCarLat()), carsItem.getCarLon() == null ? 0.0d : Double.parseDouble(carsItem.getCarLon()), (degree == null || degree.length() == 0) ? 0.0f : Float.parseFloat(carsItem.getDegree() == null ? "0" : carsItem.getDegree()), carsItem.getCarNumber() == null ? "" : carsItem.getCarNumber(), carsItem.getCarClass() == null ? "" : carsItem.getCarClass(), (carsItem.getCarIsFree() == null ? 0 : carsItem.getCarIsFree().intValue()) == 1));
			}
		}
		Iterable docks = getMapObjects.getDocks();
		if (docks != null) {
			Iterator it2 = docks.iterator();
			while (it2.hasNext()) {
				DocksItem docksItem = (DocksItem) it2.next();
				// A dock without coordinates is built with the id-only constructor; otherwise its
				// latitude and longitude text are parsed to doubles.
				arrayList.add(docksItem.getCoordinates() != null ? new DockInfo2(docksItem.getId(), Double.parseDouble(docksItem.getCoordinates().getLat()), Double.parseDouble(docksItem.getCoordinates().getLon())) : new DockInfo2(docksItem.getId()));
			}
		}
		Iterable boats = getMapObjects.getBoats();
		if (boats != null) {
			Iterator it3 = boats.iterator();
			while (it3.hasNext()) {
				BoatsItem boatsItem = (BoatsItem) it3.next();
				// Boat ids arrive as text and are parsed with Integer.parseInt, so "12" becomes
				// 12. The status is passed only when coordinates exist.
				arrayList.add(boatsItem.getCoordinates() != null ? new BoatDetails(Integer.parseInt(boatsItem.getId()), Double.parseDouble(boatsItem.getCoordinates().getLat()), Double.parseDouble(boatsItem.getCoordinates().getLon()), boatsItem.getStatus()) : new BoatDetails(Integer.parseInt(boatsItem.getId())));
			}
		}
		return arrayList;
	}
}
