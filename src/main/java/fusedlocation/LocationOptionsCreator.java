/*
 * Rebuilds LocationOptions from a SafeParcel-encoded parcel. It reads tagged fields up to the
 * object's end and keeps a default for each field that is absent.
 */
package fusedlocation;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.SafeParcelReader;

public final class LocationOptionsCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		// Defaults hold for fields missing from the parcel. For example, a parcel carrying only
		// field 2 = 200 yields duration 200, maxWaitTime Long.MAX_VALUE, and the other values as
		// set here.
		long duration = 50L;
		long maxWaitTime = Long.MAX_VALUE;
		boolean deferUntilStationary = true;
		float deferralRequiredAccuracyMeters = 0.0F;
		int maxUpdates = Integer.MAX_VALUE;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// The low 16 bits of the header select the field id. Unknown ids are skipped, not
			// rejected.
			switch ((char) header) {
			case 1:
				deferUntilStationary = SafeParcelReader.readBoolean(parcel, header);
				break;
			case 2:
				duration = SafeParcelReader.readLong(parcel, header);
				break;
			case 3:
				deferralRequiredAccuracyMeters = SafeParcelReader.readFloat(parcel, header);
				break;
			case 4:
				maxWaitTime = SafeParcelReader.readLong(parcel, header);
				break;
			case 5:
				maxUpdates = SafeParcelReader.readInt(parcel, header);
				break;
			default:
				SafeParcelReader.skipUnknownField(parcel, header);
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new LocationOptions(deferUntilStationary, duration, deferralRequiredAccuracyMeters, maxWaitTime, maxUpdates);
	}

	@Override
	public final Object[] newArray(int size) {
		return new LocationOptions[size];
	}
}
