/*
 * Remote call with an enabled flag that UnregisterCall clears and RemoveListenerCall checks.
 */
package fusedlocation;

import com.google.android.gms.common.api.internal.RemoteCall;

public abstract class ListenerBase implements RemoteCall {
	public boolean enabled = true;
}
