package app.media2;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;


import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions {

    @Override
    public GlideRequestOptions transform(Transformation transformation) {
        // Replaces the current transformation with this one.
        return (GlideRequestOptions) super.transform(transformation);
    }

    @Override
    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @Override
    public GlideRequestOptions format(DecodeFormat format) {
        // The decode format chooses the bitmap configuration Glide decodes into.
        return (GlideRequestOptions) super.format(format);
    }

    @Override
    public GlideRequestOptions set(Option option, Object value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public GlideRequestOptions signature(com.bumptech.glide.load.Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    @Override
    public GlideRequestOptions circleCrop() {
        // circleCrop, centerCrop and centerInside always apply; their optional counterparts below
        // skip resource types that have no matching transformation.
        return (GlideRequestOptions) super.circleCrop();
    }

    @SafeVarargs
    @Override
    public final GlideRequestOptions transform(Transformation... transformations) {
        // Applies the given transformations together, in the order given.
        return (GlideRequestOptions) super.transform(transformations);
    }

    @Override
    public GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    public GlideRequestOptions applyOptions(BaseRequestOptions<?> options) {
        // Performs the same merge as apply, but its wildcard-typed parameter lets
        // GlideRequestManager pass any options object.
        return (GlideRequestOptions) super.apply(options);
    }

    @Override
    public GlideRequestOptions apply(BaseRequestOptions options) {
        // Values set in the given options overwrite the ones held here.
        return (GlideRequestOptions) super.apply(options);
    }

    @Override
    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    public GlideRequestOptions clone() {
        // The clone can be changed freely, even after this instance is locked.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }


    @Override
    public GlideRequestOptions decode(Class resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    public GlideRequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        // Controls whether the original resource, the transformed one, both or neither are cached
        // on disk.
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    public GlideRequestOptions error(int resourceId) {
        // Shown when the request fails.
        return (GlideRequestOptions) super.error(resourceId);
    }

    @Override
    public GlideRequestOptions error(Drawable drawable) {
        return (GlideRequestOptions) super.error(drawable);
    }

    @Override
    public GlideRequestOptions lock() {
        // Locked options reject further changes; clone them first to get a mutable copy.
        return (GlideRequestOptions) super.lock();
    }

    @Override
    public GlideRequestOptions dontTransform() {
        // Removes every transformation, including those set earlier in the chain.
        return (GlideRequestOptions) super.dontTransform();
    }

    @Override
    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    public GlideRequestOptions override(int width, int height) {
        // Sets a fixed target size in pixels for the loaded resource.
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public GlideRequestOptions placeholder(int placeholderResId) {
        // Shown while the request loads.
        return (GlideRequestOptions) super.placeholder(placeholderResId);
    }

    @Override
    public GlideRequestOptions placeholder(Drawable placeholder) {
        return (GlideRequestOptions) super.placeholder(placeholder);
    }

    @Override
    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }
}
