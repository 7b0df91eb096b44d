/*
 * Rebuilds a SettingsRequest from a SafeParcel-encoded parcel. Field ids 1 to 3 carry the
 * expiration time, the expiration duration and the battery-saver flag.
 */
package fusedlocation;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.SafeParcelReader;

public final class SettingsCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		// These defaults hold for missing fields, so an empty object gives Long.MAX_VALUE, 0 and
		// false.
		long expirationTime = Long.MAX_VALUE;
		int expirationDuration = 0;
		boolean isBatterySaverMightBeOn = false;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// Unknown field ids are skipped, not rejected.
			switch ((char) header) {
			case 1:
				expirationTime = SafeParcelReader.readLong(parcel, header);
				break;
			case 2:
				expirationDuration = SafeParcelReader.readInt(parcel, header);
				break;
			case 3:
				isBatterySaverMightBeOn = SafeParcelReader.readBoolean(parcel, header);
				break;
			default:
				SafeParcelReader.skipUnknownField(parcel, header);
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new SettingsRequest(expirationTime, expirationDuration, isBatterySaverMightBeOn);
	}

	@Override
	public final Object[] newArray(int size) {
		return new SettingsRequest[size];
	}
}
