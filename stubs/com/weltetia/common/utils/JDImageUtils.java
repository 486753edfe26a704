// Stand-in for the host app's SDK (not available here): shows images through Fresco (a SimpleDraweeView's own pipeline, else a fetched bitmap).
package com.weltetia.common.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

import java.util.Map;
import java.util.WeakHashMap;

public class JDImageUtils {

    /** The URL each plain ImageView was last given (all on the main thread), so a late bitmap is not set. */
    static final Map<ImageView, String> PENDING_URLS = new WeakHashMap<ImageView, String>();

    public static void displayImage(String url, ImageView view) {
        displayImage(url, view, null, false, null, null);
    }

    public static void displayImage(String url, ImageView view, JDDisplayImageOptions options) {
        displayImage(url, view, options, false, null, null);
    }

    /** The host's flag and progress listener (callers pass false and null) are taken and not used. */
    public static void displayImage(String url, ImageView view, JDDisplayImageOptions options, boolean flag,
                                    JDImageLoadingListener listener, Object progressListener) {
        if (view == null) {
            return;
        }
        JDDisplayImageOptions opts = options != null ? options : new JDDisplayImageOptions();
        if (listener != null) {
            listener.onLoadingStarted(url, view);
        }
        if (view instanceof SimpleDraweeView) {
            displayInDrawee(url, (SimpleDraweeView) view, opts, listener);
        } else {
            displayInImageView(url, view, opts, listener);
        }
    }

    private static void displayInDrawee(String url, SimpleDraweeView view, JDDisplayImageOptions opts,
                                        JDImageLoadingListener listener) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        if (opts.getDisplayer() != null) {
            hierarchy.setRoundingParams(opts.getDisplayer().toRoundingParams());
        }
        if (opts.hasImageOnFail()) {
            hierarchy.setFailureImage(opts.getImageOnFail(view.getContext()));
        }
        if (TextUtils.isEmpty(url)) {
            if (opts.hasImageForEmptyUri()) {
                hierarchy.setPlaceholderImage(opts.getImageForEmptyUri(view.getContext()));
            }
            view.setController(null);
            if (listener != null) {
                listener.onLoadingFailed(url, view, new JDFailReason(new IllegalArgumentException("empty image url")));
            }
            return;
        }
        if (opts.hasImageOnLoading()) {
            hierarchy.setPlaceholderImage(opts.getImageOnLoading(view.getContext()));
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setOldController(view.getController())
                .setControllerListener(listener == null ? null : new DraweeLoadListener(url, view, listener))
                .build());
    }

    private static void displayInImageView(String url, ImageView view, JDDisplayImageOptions opts,
                                           JDImageLoadingListener listener) {
        PENDING_URLS.put(view, url);
        if (TextUtils.isEmpty(url)) {
            if (opts.hasImageForEmptyUri()) {
                view.setImageDrawable(opts.getImageForEmptyUri(view.getContext()));
            }
            if (listener != null) {
                listener.onLoadingFailed(url, view, new JDFailReason(new IllegalArgumentException("empty image url")));
            }
            return;
        }
        if (opts.hasImageOnLoading()) {
            view.setImageDrawable(opts.getImageOnLoading(view.getContext()));
        }
        DataSource<CloseableReference<CloseableImage>> source =
                Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(url), null);
        source.subscribe(new BitmapLoadSubscriber(url, view, opts, listener), UiThreadImmediateExecutorService.getInstance());
    }

    /** Reports a drawee's load to the caller's listener. */
    static final class DraweeLoadListener extends BaseControllerListener<ImageInfo> {
        final String url;
        final ImageView view;
        final JDImageLoadingListener listener;

        DraweeLoadListener(String url, ImageView view, JDImageLoadingListener listener) {
            this.url = url;
            this.view = view;
            this.listener = listener;
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            Bitmap bitmap = imageInfo instanceof CloseableStaticBitmap
                    ? ((CloseableStaticBitmap) imageInfo).getUnderlyingBitmap() : null;
            listener.onLoadingComplete(url, view, bitmap);
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            listener.onLoadingFailed(url, view, new JDFailReason(throwable));
        }
    }

    /** Sets a fetched bitmap on a plain ImageView, unless the view was given another URL since. */
    static final class BitmapLoadSubscriber extends BaseBitmapDataSubscriber {
        final String url;
        final ImageView view;
        final JDDisplayImageOptions opts;
        final JDImageLoadingListener listener;

        BitmapLoadSubscriber(String url, ImageView view, JDDisplayImageOptions opts, JDImageLoadingListener listener) {
            this.url = url;
            this.view = view;
            this.opts = opts;
            this.listener = listener;
        }

        @Override
        protected void onNewResultImpl(Bitmap bitmap) {
            if (!url.equals(PENDING_URLS.get(view))) {
                if (listener != null) {
                    listener.onLoadingCancelled(url, view);
                }
                return;
            }
            // The pipeline's bitmap is released after this call: the view keeps a copy.
            Bitmap copy = bitmap == null ? null : bitmap.copy(bitmap.getConfig(), false);
            view.setImageBitmap(copy);
            if (listener != null) {
                listener.onLoadingComplete(url, view, copy);
            }
        }

        @Override
        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            if (url.equals(PENDING_URLS.get(view)) && opts.hasImageOnFail()) {
                view.setImageDrawable(opts.getImageOnFail(view.getContext()));
            }
            if (listener != null) {
                listener.onLoadingFailed(url, view, new JDFailReason(dataSource.getFailureCause()));
            }
        }

        @Override
        public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
            if (listener != null) {
                listener.onLoadingCancelled(url, view);
            }
        }
    }
}
