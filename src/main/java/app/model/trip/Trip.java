/*
 * Holds one trip's data as public mutable fields, with non-null string defaults except carId, plus
 * a toString for logging. The named setters reject null through the Kotlin runtime check before
 * storing, while direct field writes skip that check. The alias methods at the end map other names
 * onto the same fields, so getType reads tariffType and setCarColor goes through setColor.
 */
package app.model.trip;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.collections.EmptyList;

public final class Trip {
  public long id;
  public int seatsCount;
  /**
   * Starts null, unlike the other strings, and toString prints it unquoted as carId=null.
   */
  public String carId;
  public String carName = "";
  public String carPhoto = "";
  public String color = "";
  public String comment = "";
  public String currency = "";
  public long departureTime;
  public String gosNumber = "";
  public int occupiedSeats;
  /**
   * Starts as the shared read-only empty list, so callers assign a new list rather than add to
   * this one.
   */
  public List<TripPoint> pointList = EmptyList.INSTANCE;
  public String statusId = "";
  public String tariffType = "TYPE_PASSENGER";
  public String tripId = "";
  public String tripNumber = "";

  @Override
  public String toString() {
    // tariffType is left out of this text.
    return "Trip(id=" + id + ", tripId='" + tripId + "', tripNumber='" + tripNumber + "', departureTime=" + departureTime + ", seatsCount=" + seatsCount + ", statusId='" + statusId + "', carId=" + carId + ", carName='" + carName + "', gosNumber='" + gosNumber + "', color='" + color + "', carPhoto='" + carPhoto + "', comment='" + comment + "', currency='" + currency + "', pointList=" + pointList + ", occupiedSeats=" + occupiedSeats + ')';
  }

  public final void setCarName(String str) {
    // Throws when str is null; each setter here runs this check, directly or through the setter it
    // delegates to.
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    this.carName = str;
  }

  public final void setCarPhoto(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    this.carPhoto = str;
  }

  public final void setColor(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    this.color = str;
  }

  public final void setGosNumber(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    this.gosNumber = str;
  }

  public final void setStatusId(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    this.statusId = str;
  }

  public final void setTripId(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    this.tripId = str;
  }

  public final void setTripNumber(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    this.tripNumber = str;
  }

  // Names the callers use for the fields above.
  public final String getType() { return tariffType; }
  public final String getPhotoUrl() { return carPhoto; }
  public final void setCarColor(String str) { setColor(str); }
  public final void setCarGosNumber(String str) { setGosNumber(str); }
}
