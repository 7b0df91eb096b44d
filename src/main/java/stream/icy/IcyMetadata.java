/*
 * Holds one block of stream metadata as raw bytes plus an optional title and URL, and can travel
 * through an Android Parcel. The Parcel constructor reads the fields in the same order
 * writeToParcel writes them: bytes, then title, then URL. Equality and hash consider only the raw
 * bytes, and only the title is passed on to a MediaMetadata builder.
 */
package stream.icy;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaMetadata;

import java.util.Arrays;
import java.util.Objects;

import com.google.android.exoplayer2.metadata.Metadata;

public final class IcyMetadata implements Metadata.Entry {
    /**
     * Used by Parcel to rebuild instances; it delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<IcyMetadata> CREATOR = new Parcelable.Creator<IcyMetadata>() {
        @Override
        public final IcyMetadata createFromParcel(Parcel parcel) {
            return new IcyMetadata(parcel);
        }

        @Override
        public final IcyMetadata[] newArray(int size) {
            return new IcyMetadata[size];
        }
    };
    public final byte[] rawMetadata;
    public final String streamTitle;
    public final String streamUrl;

    /**
     * Throws a NullPointerException if the parcel held a null byte array; the title and URL may
     * come back null.
     */
    public IcyMetadata(Parcel parcel) {
        byte[] bytes = parcel.createByteArray();
        Objects.requireNonNull(bytes);
        rawMetadata = bytes;
        streamTitle = parcel.readString();
        streamUrl = parcel.readString();
    }

    public IcyMetadata(byte[] rawMetadata, String streamTitle, String streamUrl) {
        this.rawMetadata = rawMetadata;
        this.streamTitle = streamTitle;
        this.streamUrl = streamUrl;
    }

    @Override
    public final byte[] getWrappedMetadataBytes() {
        return null;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Requires the exact class, not a subclass. The title and URL are not compared, so two
        // entries with equal bytes but different text are equal.
        if (other == null || other.getClass() != IcyMetadata.class) {
            return false;
        }
        return Arrays.equals(rawMetadata, ((IcyMetadata) other).rawMetadata);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(rawMetadata);
    }

    @Override
    public final void populateMediaMetadata(MediaMetadata.Builder builder) {
        // A null title leaves whatever title the builder already had.
        if (streamTitle != null) {
            builder.setTitle(streamTitle);
        }
    }

    @Override
    public final Format getWrappedMetadataFormat() {
        return null;
    }

    @Override
    public final String toString() {
        return String.format(
                "ICY: title=\"%s\", url=\"%s\", rawMetadata.length=\"%s\"",
                streamTitle,
                streamUrl,
                Integer.valueOf(rawMetadata.length));
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(rawMetadata);
        dest.writeString(streamTitle);
        dest.writeString(streamUrl);
    }
}
