/*
 * Holds a request's outcome as one of three cases: Success with a non-null BaseResponse, Warning
 * with a message and a response that may be null, or Error with the Throwable behind the failure.
 * Each case compares its fields with Intrinsics.areEqual, which treats two nulls as equal, and
 * hashes from the same fields, so equal results hash alike.
 */
package app.response;

import com.calrinor.client.data.network.response.base.BaseResponse;

import kotlin.jvm.internal.Intrinsics;

public abstract class Result<T> {

    public static final class Warning<T> extends app.response.Result<T> {

        public final String info;
        /**
         * May be null, unlike Success.data. info is required and checked in the constructor.
         */
        public final T      response;

        public Warning(final String info1, final T response1) {
            Intrinsics.checkNotNullParameter(info1, "info");
            this.info = info1;
            this.response = response1;
        }

        @Override
        public boolean equals(final Object other) {
            if (this == other) return true;
            if (!(other instanceof app.response.Result.Warning)) return false;
            final app.response.Result.Warning that = (app.response.Result.Warning) other;
            if (!Intrinsics.areEqual(info, that.info)) return false;
            if (!Intrinsics.areEqual(response, that.response)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            int result = info.hashCode();
            // The result is 31 times the hash of info plus the response's hash, or 0 for a null
            // response. For example, info "a" has hash 97, so a Warning with no response hashes to
            // 31 * 97 + 0 = 3007.
            result = 31 * result + (response == null ? 0 : response.hashCode());
            return result;
        }

        @Override
        public String toString() {
            return "Warning(info=" + info + ", response=" + response + ')';
        }
    }

    public static final class Success<T extends BaseResponse> extends app.response.Result<T> {

        public final T data;

        public Success(final T data1) {
            Intrinsics.checkNotNullParameter(data1, "data");
            this.data = data1;
        }

        @Override
        public boolean equals(final Object other) {
            if (this == other) return true;
            // A Warning or Error never equals a Success, even with matching content.
            if (!(other instanceof app.response.Result.Success)) return false;
            final app.response.Result.Success that = (app.response.Result.Success) other;
            if (!Intrinsics.areEqual(data, that.data)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return data.hashCode();
        }

        @Override
        public String toString() {
            return "Success(data=" + data + ')';
        }
    }

    public static final class Error<T> extends app.response.Result<T> {

        public final Throwable throwable;

        /**
         * Throws on a null throwable, so an Error always carries a cause.
         */
        public Error(final Throwable throwable1) {
            Intrinsics.checkNotNullParameter(throwable1, "throwable");
            this.throwable = throwable1;
        }

        @Override
        public boolean equals(final Object other) {
            if (this == other) return true;
            if (!(other instanceof app.response.Result.Error)) return false;
            final app.response.Result.Error that = (app.response.Result.Error) other;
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
