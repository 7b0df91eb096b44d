package app.mapper;

import app.address.BaseAddress;
import app.address.Point2;

import app.common.Mapper;

import app.model.trip.TripPoint;

import ik.Intrinsics;

public final class ProfileFormMapper implements Mapper {
	@Override
	public final Object map(Object obj) {
		TripPoint tripPoint = (TripPoint) obj;
		Intrinsics.f(tripPoint, "item");
		// The point is built as a BaseAddress from the trip point's location and address fields.
		Point2 point = new BaseAddress(tripPoint.title, tripPoint.latitude, tripPoint.longitude, tripPoint.street, tripPoint.house, tripPoint.city, tripPoint.comment, tripPoint.placeId);
		// Entrance and apartment are not constructor arguments, so they are copied afterwards.
		point.entrance = tripPoint.entrance;
		point.apartment = tripPoint.apartment;
		return point;
	}
}
