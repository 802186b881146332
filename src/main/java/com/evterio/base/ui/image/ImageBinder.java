package com.evterio.base.ui.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evterio.base.R;

import java.util.HashMap;

/**
 * Loads images into views through Glide. The int argument is the placeholder, shown while loading
 * and when the load fails (0 for none).
 */
public class ImageBinder {

    /**
     * Still image; a GIF shows its first frame.
     */
    public static void bind(ImageView imageView, String url, int placeholder) {
        Glide.with(imageView).asBitmap().load(url).apply(options(placeholder)).into(imageView);
    }

    public static void bindCircleImage(ImageView imageView, String url, int placeholder) {
        Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform()
                .placeholder(placeholder).error(placeholder)).into(imageView);
    }

    /**
     * Like bind, but a GIF plays.
     */
    public static void bindGifFromNet(ImageView imageView, String url, int placeholder) {
        Glide.with(imageView).load(url).apply(options(placeholder)).into(imageView);
    }

    public static void bindLocalGif(ImageView imageView, int gifRes, int placeholder) {
        Glide.with(imageView).load(gifRes).apply(options(placeholder)).into(imageView);
    }

    /**
     * Shows a frame of the video at videoUrl, read off the main thread.
     */
    public static void bindThumbFromVideo(final ImageView imageView, final String videoUrl, int placeholder) {
        imageView.setImageResource(placeholder);
        imageView.setTag(R.id.base_video_thumb_tag, videoUrl);
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(videoUrl, new HashMap<String, String>());
                    Bitmap frame = retriever.getFrameAtTime();
                    retriever.release();
                    return frame;
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // The view may have been rebound to another video meanwhile.
                if (bitmap != null && videoUrl != null && videoUrl.equals(imageView.getTag(R.id.base_video_thumb_tag))) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reports the original width and height of the image at url once it has loaded.
     */
    public static void getImageWH(View view, String url, final GetWHListener listener) {
        Glide.with(view).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                listener.getWHSuccess(resource.getWidth(), resource.getHeight());
            }
        });
    }

    public static void clear(ImageView imageView) {
        Glide.with(imageView).clear(imageView);
    }

    /**
     * Pauses the loads tied to context. A destroyed activity has no loads left to pause: Glide
     * cleared them with it.
     */
    public static void pauseRequests(Context context) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        Glide.with(context).pauseRequests();
    }

    private static RequestOptions options(int placeholder) {
        return new RequestOptions().placeholder(placeholder).error(placeholder);
    }

    public interface GetWHListener {
        void getWHSuccess(int width, int height);
    }
}
