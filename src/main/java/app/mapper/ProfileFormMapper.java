package app.mapper;

import app.address.BaseAddress;
import app.model.Address;

import app.common.Mapper;

import app.model.trip.TripPoint;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileFormMapper implements Mapper {
	@Override
	public final Object map(Object obj) {
		TripPoint tripPoint = (TripPoint) obj;
		Intrinsics.checkNotNullParameter(tripPoint, "item");
		// The point is built as an Address from the trip point's location and address fields.
		Address point = new Address();
		point.lat = tripPoint.lat;
		point.lon = tripPoint.lon;
		point.label = tripPoint.label;
		point.city = tripPoint.city;
		point.street = tripPoint.street;
		point.house = tripPoint.house;
		point.comment = tripPoint.comment;
		point.cityId = tripPoint.cityId;
		// Entrance and apartment are not BaseAddress fields, so they are copied afterwards.
		point.entrance = tripPoint.porch == null ? "" : tripPoint.porch;
		point.apt = tripPoint.apt == null ? "" : tripPoint.apt;
		return point;
	}
}
