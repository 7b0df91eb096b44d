package app.media2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import a3.Option;
import a3.Transformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;

import j3.DownsampleStrategy;

import s3.BaseRequestOptions;
import s3.RequestListener;

/**
 * Every override casts back to GlideRequestBuilder so chained calls keep the subclass type.
 */
public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    public GlideRequestBuilder(Glide glide,
                               RequestManager requestManager,
                               Class<TranscodeType> transcodeClass,
                               Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public BaseRequestOptions E(Transformation transformation) {
        return (GlideRequestBuilder) F(transformation, true);
    }

    @Override
    public RequestBuilder T(Uri uri) {
        // T, U and V all go through W; only the model type differs.
        return (GlideRequestBuilder) W(uri);
    }

    @Override
    public RequestBuilder U(Object obj) {
        return (GlideRequestBuilder) W(obj);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> V(String string) {
        return (GlideRequestBuilder) W(string);
    }

    @Override
    public BaseRequestOptions A(Option option, Object value) {
        return (GlideRequestBuilder) super.A(option, value);
    }

    @Override
    public BaseRequestOptions C(a3.f_2 key) {
        return (GlideRequestBuilder) super.C(key);
    }

    @Override
    public BaseRequestOptions D() {
        return (GlideRequestBuilder) super.D();
    }

    @Override
    public BaseRequestOptions J() {
        return (GlideRequestBuilder) super.J();
    }

    @Override
    public RequestBuilder K(RequestListener listener) {
        return (GlideRequestBuilder) super.K(listener);
    }

    @Override
    public RequestBuilder L_2(BaseRequestOptions options) {
        return (GlideRequestBuilder) super.L_2(options);
    }

    @Override
    public RequestBuilder Y(TransitionOptions transitionOptions) {
        return (GlideRequestBuilder) super.Y(transitionOptions);
    }

    public GlideRequestBuilder<TranscodeType> setOptions(BaseRequestOptions<?> options) {
        // Same as L_2, typed so callers need no cast.
        return (GlideRequestBuilder) super.L_2(options);
    }

    public GlideRequestBuilder<TranscodeType> copyBuilder() {
        // Returns whatever d() gives, cast to this builder type.
        return (GlideRequestBuilder) d();
    }

    @Override
    public BaseRequestOptions b(BaseRequestOptions options) {
        // Delegates to L_2 rather than super.b, so on this builder b and L_2 behave the same. Keep
        // the two in step if either changes.
        return (GlideRequestBuilder) super.L_2(options);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> g(c3.k_2 strategy) {
        return (GlideRequestBuilder) super.g(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> k(int resourceId) {
        return (GlideRequestBuilder) super.k(resourceId);
    }

    @Override
    public BaseRequestOptions e_5() {
        // Goes through clone, so the copy keeps the GlideRequestBuilder type.
        return clone();
    }

    public GlideRequestBuilder<TranscodeType> S(RequestListener<TranscodeType> listener) {
        return (GlideRequestBuilder) super.S(listener);
    }

    @Override
    public BaseRequestOptions f(Class resourceClass) {
        return (GlideRequestBuilder) super.f(resourceClass);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> v(int placeholderResId) {
        return (GlideRequestBuilder) super.v(placeholderResId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> w(Drawable placeholder) {
        return (GlideRequestBuilder) super.w(placeholder);
    }

    @Override
    public BaseRequestOptions j(DownsampleStrategy strategy) {
        return (GlideRequestBuilder) super.j(strategy);
    }

    @Override
    public BaseRequestOptions l(Drawable errorDrawable) {
        return (GlideRequestBuilder) super.l(errorDrawable);
    }

    @Override
    public BaseRequestOptions p() {
        // Sets the flag on this builder and returns it, rather than calling the parent's p, the
        // same as in GlideRequestOptions.
        I = true;
        return this;
    }

    @Override
    public BaseRequestOptions q() {
        return (GlideRequestBuilder) super.q();
    }

    @Override
    public BaseRequestOptions r() {
        return (GlideRequestBuilder) super.r();
    }

    @Override
    public BaseRequestOptions s() {
        return (GlideRequestBuilder) super.s();
    }

    @Override
    public BaseRequestOptions u(int width, int height) {
        return (GlideRequestBuilder) super.u(width, height);
    }

    @Override
    public BaseRequestOptions x() {
        return (GlideRequestBuilder) super.x();
    }
}
