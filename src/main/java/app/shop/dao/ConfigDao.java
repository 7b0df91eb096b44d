/*
 * Declares the trip data operations: clearing everything, reading all trips or one city's points,
 * and inserting single trips or points.
 */
package app.shop.dao;

import java.util.List;

import app.model.trip.Trip;
import app.model.trip.TripPoint;

public abstract class ConfigDao
{
  public abstract void deleteAll();
  
  public abstract List<Trip> getTrips();
  
  public abstract List<TripPoint> getPoints(String cityId);
  
  public abstract void insertTrip(Trip trip);
  
  public abstract void insertPoint(TripPoint point);
}
