package app.media2;

import android.graphics.drawable.Drawable;

import a3.DecodeFormat;
import a3.Option;
import a3.Transformation;

import j3.DownsampleStrategy;
import j3.Downsampler;

import gif.stream.GifOptions;

import s3.BaseRequestOptions;
import s3.RequestOptions;

/**
 * Each override casts the parent's result back to GlideRequestOptions, so chained calls keep this
 * type. The cast fails if a parent method returns an instance of a different class.
 */
public final class GlideRequestOptions extends RequestOptions {

    @Override
    public BaseRequestOptions E(Transformation transformation) {
        return (GlideRequestOptions) F(transformation, true);
    }

    @Override
    public BaseRequestOptions m() {
        BaseRequestOptions temp = G(DownsampleStrategy.a, new j3.r_2());
        temp.N = true;
        return (GlideRequestOptions) temp;
    }

    @Override
    public BaseRequestOptions n() {
        // Applies the same DecodeFormat to both the Downsampler option and the GifOptions option,
        // so still images and GIFs decode alike.
        return (GlideRequestOptions) A(Downsampler.f, DecodeFormat.PREFER_ARGB_8888)
                .A(GifOptions.a, DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public BaseRequestOptions A(Option option, Object value) {
        return (GlideRequestOptions) super.A(option, value);
    }

    @Override
    public BaseRequestOptions C(a3.f_2 key) {
        return (GlideRequestOptions) super.C(key);
    }

    @Override
    public BaseRequestOptions D() {
        return (GlideRequestOptions) super.D();
    }

    @SafeVarargs
    @Override
    public final BaseRequestOptions I(Transformation... transformations) {
        return (GlideRequestOptions) super.I(transformations);
    }

    @Override
    public BaseRequestOptions J() {
        return (GlideRequestOptions) super.J();
    }

    /**
     * Same as b but typed as GlideRequestOptions. GlideRequestManager uses it to wrap options of
     * any other class.
     */
    public GlideRequestOptions applyOptions(BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.b(options);
    }

    @Override
    public BaseRequestOptions b(BaseRequestOptions options) {
        return (GlideRequestOptions) super.b(options);
    }

    @Override
    public BaseRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    public Object clone() {
        // Both clone and e_5 go to the parent's e_5, so the two behave identically.
        return (GlideRequestOptions) super.e_5();
    }

    @Override
    public BaseRequestOptions d() {
        return (GlideRequestOptions) super.d();
    }

    @Override
    public BaseRequestOptions e_5() {
        return (GlideRequestOptions) super.e_5();
    }

    @Override
    public BaseRequestOptions f(Class resourceClass) {
        return (GlideRequestOptions) super.f(resourceClass);
    }

    @Override
    public BaseRequestOptions g(c3.k_2 strategy) {
        return (GlideRequestOptions) super.g(strategy);
    }

    @Override
    public BaseRequestOptions j(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.j(strategy);
    }

    @Override
    public BaseRequestOptions k(int resourceId) {
        return (GlideRequestOptions) super.k(resourceId);
    }

    @Override
    public BaseRequestOptions l(Drawable drawable) {
        return (GlideRequestOptions) super.l(drawable);
    }

    @Override
    public BaseRequestOptions p() {
        // Sets the flag on this instance and returns it, rather than calling the parent's p.
        I = true;
        return this;
    }

    @Override
    public BaseRequestOptions q() {
        return (GlideRequestOptions) super.q();
    }

    @Override
    public BaseRequestOptions r() {
        return (GlideRequestOptions) super.r();
    }

    @Override
    public BaseRequestOptions s() {
        return (GlideRequestOptions) super.s();
    }

    @Override
    public BaseRequestOptions u(int width, int height) {
        return (GlideRequestOptions) super.u(width, height);
    }

    @Override
    public BaseRequestOptions v(int placeholderResId) {
        return (GlideRequestOptions) super.v(placeholderResId);
    }

    @Override
    public BaseRequestOptions w(Drawable placeholder) {
        return (GlideRequestOptions) super.w(placeholder);
    }

    @Override
    public BaseRequestOptions x() {
        return (GlideRequestOptions) super.x();
    }
}
