package app.shop.dao;

import java.util.List;

import app.model.trip.Trip;
import app.model.trip.TripPoint;

/**
 * Contract only: every method is abstract and has no body here.
 */
public abstract class ConfigDao
{
  public abstract void deleteAll();
  
  public abstract List<Trip> getAllBlocks();
  
  public abstract List<TripPoint> getContactsByCity(String cityId);
  
  public abstract void insertBlock(Trip trip);
  
  public abstract void insertContact(TripPoint point);
}
