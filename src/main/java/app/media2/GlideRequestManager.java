package app.media2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import app.lifecycle.Lifecycle;
import app.lifecycle.RequestManagerTreeNode;

import s3.RequestOptions;

public final class GlideRequestManager extends RequestManager {

    @Override
    public void p(RequestOptions options) {
        // Options of any other class are copied into a new GlideRequestOptions. This keeps the
        // casts in GlideRequestOptions valid for options set through this method.
        if (options instanceof GlideRequestOptions) {
            super.p(options);
        } else {
            GlideRequestOptions newOptions = new GlideRequestOptions().applyOptions(options);
            super.p(newOptions);
        }
    }

    public GlideRequestBuilder<Drawable> loadUri(Uri uri) {
        return (GlideRequestBuilder<Drawable>) k().T(uri);
    }

    public GlideRequestBuilder<Drawable> loadObject(Object model) {
        return (GlideRequestBuilder<Drawable>) k().U(model);
    }

    @Override
    public GlideRequestBuilder<Drawable> m(String string) {
        return (GlideRequestBuilder<Drawable>) k().V(string);
    }

    @Override
    public RequestBuilder i(Class resourceClass) {
        // Builders made here are GlideRequestBuilder, which the casts in j, k and the load methods
        // depend on.
        return new GlideRequestBuilder<>(c, this, resourceClass, q);
    }

    @Override
    public GlideRequestBuilder<Bitmap> j() {
        return (GlideRequestBuilder<Bitmap>) super.j();
    }

    @Override
    public RequestBuilder k() {
        return (GlideRequestBuilder) super.k();
    }

    public GlideRequestManager(
            Glide glide,
            Lifecycle lifecycle,
            RequestManagerTreeNode treeNode,
            Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
