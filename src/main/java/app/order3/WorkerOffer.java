/*
 * Holds one worker's response to an order: identity, photo, rating, price text, car and time to
 * the client. The nine constructor fields are final and drive equals, hashCode and toString, while
 * retryCount and pendingCount are mutable counters outside that equality. Every instance goes
 * through the nine-argument constructor, directly or via the mask constructor, which the
 * no-argument constructor uses to default every field. Through CostInfo, getPrice returns the call
 * sign as text and getPriceType is fixed at 0.
 */
package app.order3;

import app.address.CostInfo;
import kotlin.jvm.internal.Intrinsics;

public final class WorkerOffer implements CostInfo {
  public final int workerCallSign;
  public final String workerPhotoUrl;
  public final String workerResponseUuid;
  public final String workerName;
  public final double rating;
  public final String orderPrice;
  public final String workerLastName;
  public final String carInfo;
  public final int timeToClient;

  /**
   * These counters are not in equals, hashCode or toString, so changing them never alters the
   * offer's identity; retryCount starts at 0 and pendingCount at null.
   */
  public int retryCount;
  public Integer pendingCount;

  /**
   * Only workerPhotoUrl, workerResponseUuid and carInfo are checked for null; workerName,
   * orderPrice and workerLastName may be null.
   */
  public WorkerOffer(int workerCallSign, String workerPhotoUrl, String workerName, double rating, String orderPrice, String workerResponseUuid, String workerLastName, String carInfo, int timeToClient) {
    Intrinsics.checkNotNullParameter(workerPhotoUrl, "workerPhotoUrl");
    Intrinsics.checkNotNullParameter(workerResponseUuid, "workerResponseUuid");
    Intrinsics.checkNotNullParameter(carInfo, "carInfo");
    this.workerCallSign = workerCallSign;
    this.workerPhotoUrl = workerPhotoUrl;
    this.workerName = workerName;
    this.rating = rating;
    this.orderPrice = orderPrice;
    this.workerResponseUuid = workerResponseUuid;
    this.workerLastName = workerLastName;
    this.carInfo = carInfo;
    this.timeToClient = timeToClient;
  }

  // Each set bit of mask replaces the matching argument with its default value.
  public WorkerOffer(int workerCallSign, String workerPhotoUrl, String workerName, double rating, String orderPrice, String workerResponseUuid, String workerLastName, String carInfo, int timeToClient, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
    // Defaults are 0 for the ints, 0.0 for rating, empty text for the photo URL, response id and
    // car info, and null for name, price and last name.
    this((mask & 1) != 0 ? 0 : workerCallSign,
        (mask & 2) != 0 ? "" : workerPhotoUrl,
        (mask & 4) != 0 ? null : workerName,
        (mask & 8) != 0 ? 0.0d : rating,
        (mask & 16) != 0 ? null : orderPrice,
        (mask & 32) != 0 ? "" : workerResponseUuid,
        (mask & 64) == 0 ? workerLastName : null,
        (mask & 128) == 0 ? carInfo : "",
        (mask & 256) == 0 ? timeToClient : 0);
  }

  @Override public String getPrice() {
    // For example call sign 42 gives "42".
    return String.valueOf(this.workerCallSign);
  }

  @Override public int getPriceType() {
    return 0;
  }

  @Override public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof WorkerOffer)) return false;
    WorkerOffer workerOffer = (WorkerOffer) obj;
    if (this.workerCallSign != workerOffer.workerCallSign) return false;
    if (!Intrinsics.areEqual(this.workerPhotoUrl, workerOffer.workerPhotoUrl)) return false;
    if (!Intrinsics.areEqual(this.workerName, workerOffer.workerName)) return false;
    // Boxing both ratings uses Double.equals, under which NaN equals NaN but 0.0 and -0.0 differ,
    // in line with the bit-based hash below.
    if (!Intrinsics.areEqual(Double.valueOf(this.rating), Double.valueOf(workerOffer.rating))) return false;
    if (!Intrinsics.areEqual(this.orderPrice, workerOffer.orderPrice)) return false;
    if (!Intrinsics.areEqual(this.workerResponseUuid, workerOffer.workerResponseUuid)) return false;
    if (!Intrinsics.areEqual(this.workerLastName, workerOffer.workerLastName)) return false;
    if (!Intrinsics.areEqual(this.carInfo, workerOffer.carInfo)) return false;
    if (this.timeToClient != workerOffer.timeToClient) return false;
    return true;
  }

  @Override public int hashCode() {
    String name = this.workerName;
    int result = (((this.workerCallSign * 31) + this.workerPhotoUrl.hashCode()) * 31) + (name == null ? 0 : name.hashCode());
    long ratingBits = Double.doubleToLongBits(this.rating);
    // Mixes the 64 rating bits into an int by XOR of the high and low halves, as Double.hashCode
    // does.
    result = (result * 31) + (int) (ratingBits ^ (ratingBits >>> 32));
    String price = this.orderPrice;
    result = ((result * 31) + (price == null ? 0 : price.hashCode())) * 31;
    result = (result + this.workerResponseUuid.hashCode()) * 31;
    String lastName = this.workerLastName;
    result = (result + (lastName == null ? 0 : lastName.hashCode())) * 31;
    return ((result + this.carInfo.hashCode()) * 31) + this.timeToClient;
  }

  @Override public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("WorkerOffer(workerCallSign=");
    sb.append(this.workerCallSign);
    sb.append(", workerPhotoUrl=");
    sb.append(this.workerPhotoUrl);
    sb.append(", workerName=");
    sb.append(this.workerName);
    sb.append(", rating=");
    sb.append(this.rating);
    sb.append(", orderPrice=");
    sb.append(this.orderPrice);
    sb.append(", workerResponseUuid=");
    sb.append(this.workerResponseUuid);
    sb.append(", workerLastName=");
    sb.append(this.workerLastName);
    sb.append(", carInfo=");
    sb.append(this.carInfo);
    sb.append(", timeToClient=");
    sb.append(this.timeToClient);
    sb.append(')');
    return sb.toString();
  }

  public WorkerOffer() {
    // Mask 511 sets all nine bits, so each null here is replaced by its default and the not-null
    // checks pass.
    this(0, null, null, 0.0d, null, null, null, null, 0, 511, null);
  }
}
