/*
 * Wraps one ExoPlayer Metadata.Entry so it can travel as this package's MetadataEntry: bytes,
 * format, MediaMetadata filling, parceling, equality and text all go to the wrapped entry.
 */
package app.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.metadata.Metadata;

/** A metadata entry decoded by ExoPlayer, seen as one of MetadataEntries' entries. */
public final class ExoMetadataEntry implements MetadataEntries.MetadataEntry {
    public static final Creator<ExoMetadataEntry> CREATOR = new Creator<ExoMetadataEntry>() {
        @Override
        public ExoMetadataEntry createFromParcel(Parcel parcel) {
            // Reads back the single entry writeToParcel wrote, using this class's loader to find
            // the entry's class.
            return new ExoMetadataEntry(parcel.readParcelable(ExoMetadataEntry.class.getClassLoader()));
        }

        @Override
        public ExoMetadataEntry[] newArray(int size) {
            return new ExoMetadataEntry[size];
        }
    };

    public final Metadata.Entry entry;

    public ExoMetadataEntry(Metadata.Entry entry) {
        this.entry = entry;
    }

    @Override
    public byte[] getData() {
        // ExoPlayer's default for an entry that wraps no other metadata is null, as it is for
        // getWrappedMetadataFormat.
        return entry.getWrappedMetadataBytes();
    }

    @Override
    public void populateMediaMetadata(MediaMetadata.Builder builder) {
        entry.populateMediaMetadata(builder);
    }

    @Override
    public Format getFormat() {
        return entry.getWrappedMetadataFormat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(entry, flags);
    }

    @Override
    public boolean equals(Object o) {
        // Two wrappers are equal when their entries are, matching hashCode below, so equal entries
        // collapse in sets and maps.
        return o instanceof ExoMetadataEntry && entry.equals(((ExoMetadataEntry) o).entry);
    }

    @Override
    public int hashCode() {
        return entry.hashCode();
    }

    @Override
    public String toString() {
        return entry.toString();
    }
}
