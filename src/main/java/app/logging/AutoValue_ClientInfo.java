/*
 * Immutable pair of a client type and an AndroidClientInfo, either of which may be null, compared
 * and hashed field by field. equals matches any ClientInfo through its getters, so the nested
 * androidClientInfo values are compared with their own equals.
 */
package app.logging;

import com.google.android.datatransport.cct.internal.AndroidClientInfo;
import com.google.android.datatransport.cct.internal.ClientInfo;
import com.google.android.datatransport.cct.internal.ClientInfo.ClientType;

public final class AutoValue_ClientInfo extends ClientInfo {

  public final ClientType clientType;
  public final AndroidClientInfo androidClientInfo;

  public AutoValue_ClientInfo(
      ClientType clientType,
      AndroidClientInfo androidClientInfo) {
    this.clientType = clientType;
    this.androidClientInfo = androidClientInfo;
  }

  @Override
  public ClientType getClientType() {
    return clientType;
  }

  @Override
  public AndroidClientInfo getAndroidClientInfo() {
    return androidClientInfo;
  }

  @Override
  public String toString() {
    return "ClientInfo{"
        + "clientType=" + clientType + ", "
        + "androidClientInfo=" + androidClientInfo
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ClientInfo) {
      ClientInfo that = (ClientInfo) o;
      return ((this.clientType == null) ? (that.getClientType() == null) : this.clientType.equals(that.getClientType()))
          && ((this.androidClientInfo == null) ? (that.getAndroidClientInfo() == null) : this.androidClientInfo.equals(that.getAndroidClientInfo()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Same scheme as the other values here: with both fields null, 1 * 1000003 * 1000003 overflows
    // int and wraps to -721379959.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (clientType == null) ? 0 : clientType.hashCode();
    h$ *= 1000003;
    h$ ^= (androidClientInfo == null) ? 0 : androidClientInfo.hashCode();
    return h$;
  }

  /**
   * Holds only a client type in a public mutable field; nothing shown reads it.
   */
  public static final class ClientInfoBuilder {
    public ClientType clientType;
  }

}
