package app.media2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestManager extends RequestManager {

    @Override
    protected void setRequestOptions(RequestOptions options) {
        // Options already of the subclass are stored as given.
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            // Copies the given settings onto a fresh GlideRequestOptions, so the stored defaults
            // keep the subclass type.
            GlideRequestOptions newOptions = new GlideRequestOptions().applyOptions(options);
            super.setRequestOptions(newOptions);
        }
    }

    public GlideRequestBuilder<Drawable> loadUri(Uri uri) {
        // loadUri and loadObject are typed entry points that start from a drawable builder.
        return (GlideRequestBuilder<Drawable>) asDrawable().load(uri);
    }

    public GlideRequestBuilder<Drawable> loadObject(Object model) {
        return (GlideRequestBuilder<Drawable>) asDrawable().load(model);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(String string) {
        return (GlideRequestBuilder<Drawable>) asDrawable().load(string);
    }

    @Override
    public RequestBuilder as(Class resourceClass) {
        // glide and context are the superclass's fields; returning the subclass here is what makes
        // the casts in the other methods valid.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public RequestBuilder asDrawable() {
        return (GlideRequestBuilder) super.asDrawable();
    }

    public GlideRequestManager(
            Glide glide,
            Lifecycle lifecycle,
            RequestManagerTreeNode treeNode,
            Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
