/*
 * Holds an array of metadata entries and carries it across a Parcel. Each entry is itself a
 * Parcelable that can expose raw data and a Format, and can fill a MediaMetadata builder.
 * writeToParcel stores the count followed by every entry, and the Parcel constructor, used by
 * CREATOR, reads them back in that same order. Equality and hash are taken element by element over
 * the array.
 */
package app.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

/** Декодированные метаданные из медиапотока. */
public final class MetadataEntries implements Parcelable {
    public static final Creator<MetadataEntries> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new MetadataEntries(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            return new MetadataEntries[i];
        }
    };

    /** Один элемент метаданных. */
    public interface MetadataEntry extends Parcelable {
        byte[] getData();

        void populateMediaMetadata(com.google.android.exoplayer2.MediaMetadata.Builder builder);

        com.google.android.exoplayer2.Format getFormat();
    }

    public final MetadataEntry[] entries;

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * The varargs array is kept as is, so an array the caller passes in is shared with this
     * object.
     */
    public MetadataEntries(MetadataEntry... entryArr) {
        this.entries = entryArr;
    }

    public MetadataEntries(List<? extends MetadataEntry> list) {
        // toArray copies the list into a new array, so later changes to the list do not reach the
        // entries.
        this.entries = (MetadataEntry[]) list.toArray(new MetadataEntry[0]);
    }

    public MetadataEntries(Parcel parcel) {
        // Reads the count that writeToParcel wrote first, then fills one slot per entry using
        // MetadataEntry's class loader.
        this.entries = new MetadataEntry[parcel.readInt()];
        int i = 0;
        while (true) {
            MetadataEntry[] metadataEntryArr = this.entries;
            if (i < metadataEntryArr.length) {
                metadataEntryArr[i] = (MetadataEntry) parcel.readParcelable(MetadataEntry.class.getClassLoader());
                i++;
            } else {
                return;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || MetadataEntries.class != obj.getClass()) {
            return false;
        }
        return Arrays.equals(this.entries, ((MetadataEntries) obj).entries);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.entries);
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(Arrays.toString(this.entries));
        // Two entries give "entries=[a, b]", and an empty array gives "entries=[]".
        return valueOf.length() != 0 ? "entries=".concat(valueOf) : new String("entries=");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.entries.length);
        for (MetadataEntry writeParcelable : this.entries) {
            parcel.writeParcelable(writeParcelable, 0);
        }
    }
}
