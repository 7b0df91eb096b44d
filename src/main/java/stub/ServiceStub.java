package stub;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of the binder stubs the location service calls back into: incoming transactions are
 * checked against the interface descriptor and handed to dispatchTransaction.
 */
public abstract class ServiceStub extends Binder implements IInterface {
    public final String descriptor;
    public final int interfaceVersion;

    protected ServiceStub(String descriptor, int interfaceVersion) {
        this.descriptor = descriptor;
        this.interfaceVersion = interfaceVersion;
        if (descriptor != null) {
            attachInterface(this, descriptor);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else if (descriptor != null) {
            data.enforceInterface(descriptor);
        }
        return dispatchTransaction(code, data, reply, flags);
    }

    /** Handles one call; false when the code is not one this interface knows. */
    public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException;
}
