/*
 * Immutable wrapper around a list of log requests, with equals, hashCode and toString all
 * delegating to that list. The constructor keeps the reference it is given, so later changes to
 * that list show through getLogRequests and alter equality and hash.
 */
package app.logging;

import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.android.datatransport.cct.internal.LogRequest;

import java.util.List;

public final class AutoValue_BatchedLogRequest extends BatchedLogRequest {

  public final List<LogRequest> logRequests;

  public AutoValue_BatchedLogRequest(List<LogRequest> logRequests) {
    this.logRequests = logRequests;
  }

  @Override
  public List<LogRequest> getLogRequests() {
    return logRequests;
  }

  @Override
  public String toString() {
    return "BatchedLogRequest{"
        + "logRequests=" + logRequests
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BatchedLogRequest) {
      BatchedLogRequest that = (BatchedLogRequest) o;
      return this.logRequests.equals(that.getLogRequests());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // For an empty list, whose hash is 1, the result is 1000003 ^ 1 = 1000002.
    h$ *= 1000003;
    h$ ^= logRequests.hashCode();
    return h$;
  }

}
