/*
 * Holds the outcome of a geo request, either GeoSuccess with a BaseGeoResponse or GeoError with
 * the Throwable that ended it. Each case compares and hashes by its single field, so two results
 * holding equal data are equal and hash alike.
 */
package app.response;

import com.calrinor.client.data.network.response.base.BaseGeoResponse;

import kotlin.jvm.internal.Intrinsics;

public abstract class GeoResult<T> {

    public static final class GeoSuccess<T extends BaseGeoResponse> extends app.response.GeoResult<T> {

        /**
         * Never null, because the constructor throws on null data.
         */
        public final T data;

        public GeoSuccess(final T data1) {
            Intrinsics.checkNotNullParameter(data1, "data");
            this.data = data1;
        }

        @Override
        public boolean equals(final Object other) {
            if (this == other) return true;
            // Only another GeoSuccess can be equal; a GeoError never is, even though both extend
            // GeoResult.
            if (!(other instanceof app.response.GeoResult.GeoSuccess)) return false;
            final app.response.GeoResult.GeoSuccess that = (app.response.GeoResult.GeoSuccess) other;
            if (!Intrinsics.areEqual(data, that.data)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return data.hashCode();
        }

        @Override
        public String toString() {
            // Prints as Success(...) or Error(...), the same text that Result's cases use, so the
            // log text alone doesn't show which wrapper produced it.
            return "Success(data=" + data + ')';
        }
    }

    public static final class GeoError<T> extends app.response.GeoResult<T> {

        public final Throwable throwable;

        public GeoError(final Throwable throwable1) {
            Intrinsics.checkNotNullParameter(throwable1, "throwable");
            this.throwable = throwable1;
        }

        @Override
        public boolean equals(final Object other) {
            if (this == other) return true;
            if (!(other instanceof app.response.GeoResult.GeoError)) return false;
            final app.response.GeoResult.GeoError that = (app.response.GeoResult.GeoError) other;
            if (!Intrinsics.areEqual(throwable, that.throwable)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return throwable.hashCode();
        }

        @Override
        public String toString() {
            return "Error(throwable=" + throwable + ')';
        }
    }
}
