/*
 * Rebuilds a LocationRequestInternal from a SafeParcel-encoded parcel, field by field up to the
 * object's end, with defaults for absent fields.
 */
package fusedlocation;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import safeparcel.SafeParcelReader;

public final class RequestCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		WorkSource workSource = new WorkSource();
		// Values go to the constructor by position, not by these names. Field 1 fills the slot
		// LocationRequestCall fills with maxUpdateAgeMillis. Field 3 fills the priority slot, with
		// default 102, an accepted priority. Field 4 fills the duration slot.
		int expiration = 102;
		long maxUpdateAge = 0x7fffffffffffffffL;
		long interval = 0x7fffffffffffffffL;
		int minimum = 0;
		boolean explicit = false;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			switch ((char) header) {
			case 1:
				interval = SafeParcelReader.readLong(parcel, header);
				break;
			case 2:
				minimum = SafeParcelReader.readInt(parcel, header);
				break;
			case 3:
				expiration = SafeParcelReader.readInt(parcel, header);
				break;
			case 4:
				maxUpdateAge = SafeParcelReader.readLong(parcel, header);
				break;
			case 5:
				explicit = SafeParcelReader.readBoolean(parcel, header);
				break;
			case 6:
				// Field 6 replaces the empty default WorkSource.
				workSource = SafeParcelReader.createParcelable(parcel, header, WorkSource.CREATOR);
				break;
			default:
				SafeParcelReader.skipUnknownField(parcel, header);
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new LocationRequestInternal(interval, minimum, expiration, maxUpdateAge, explicit, workSource);
	}

	@Override
	public final Object[] newArray(int size) {
		return new LocationRequestInternal[size];
	}
}
