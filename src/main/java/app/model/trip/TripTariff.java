/*
 * Holds one tariff as four strings. The four-argument constructor takes tariffId, cost, name and
 * description in that order and rejects any null before assigning; the no-argument one keeps the
 * defaults, where cost is "0" and the rest are empty.
 */
package app.model.trip;

import kotlin.jvm.internal.Intrinsics;

public final class TripTariff {
  public String cost = "0";
  public String description = "";
  public String name = "";
  public String tariffId = "";

  @Override
  public String toString() {
    return "TripTariff(tariffId='" + tariffId + "', cost='" + cost + "', name='" + name + "', description='" + description + "')";
  }

  public TripTariff(String str, String str2, String str3, String str4) {
    Intrinsics.checkNotNullParameter(str, "tariffId");
    Intrinsics.checkNotNullParameter(str2, "cost");
    Intrinsics.checkNotNullParameter(str3, "name");
    Intrinsics.checkNotNullParameter(str4, "description");
    this.tariffId = str;
    this.cost = str2;
    this.name = str3;
    this.description = str4;
  }

  public TripTariff() {
  }
}
