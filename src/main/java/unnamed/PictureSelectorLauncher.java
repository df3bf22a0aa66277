/*
 * Builds PictureSelector gallery requests that pick a single item, either an image or a video,
 * from an activity or a fragment. The IMAGES engine loads each picture the selector shows through
 * Glide. Video requests also carry two callbacks. One hands the selector a sandbox copy keyed by
 * the source path. The other writes the first frame to a cache JPEG and hands back its path keyed
 * by the video path, or "" when that fails.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnVideoThumbnailEventListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Opens the picture selector to pick one picture, or one video. The picked video comes back in onActivityResult
 * under the request code, with a copy in the app's sandbox (where the system wants one) and a
 * thumbnail of its first frame as its cover.
 */
public class PictureSelectorLauncher {
    /**
     * Holds no fields of its own, so the one shared instance can serve any caller.
     */
    private static final PictureSelectorLauncher INSTANCE = new PictureSelectorLauncher();

    public static PictureSelectorLauncher getInstance() {
        return INSTANCE;
    }

    /**
     * The activity and fragment overloads differ only in which one receives the result.
     */
    public void openVideoSelector(Activity activity, int requestCode) {
        videoPicker(PictureSelector.create(activity)).forResult(requestCode);
    }

    public void openVideoSelector(Fragment fragment, int requestCode) {
        videoPicker(PictureSelector.create(fragment)).forResult(requestCode);
    }

    /** One picture from the gallery, back in onActivityResult under the request code. */
    public void openImageSelector(Activity activity, int requestCode) {
        // Unlike the video request, this one sets no sandbox engine and no thumbnail listener.
        PictureSelector.create(activity).openGallery(SelectMimeType.ofImage())
                .setImageEngine(IMAGES)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setMaxSelectNum(1)
                .forResult(requestCode);
    }

    /**
     * Returns the configured model without starting it, so each caller finishes with forResult and
     * its own request code.
     */
    private PictureSelectionModel videoPicker(PictureSelector selector) {
        return selector.openGallery(SelectMimeType.ofVideo())
                .setImageEngine(IMAGES)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setMaxSelectNum(1)
                .setSandboxFileEngine(new UriToFileTransformEngine() {
                    @Override
                    public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
                        // Pairs the original path with its sandbox copy so the selector can match
                        // the two; mineType is passed on as received.
                        call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
                    }
                })
                .setVideoThumbnailListener(new OnVideoThumbnailEventListener() {
                    @Override
                    public void onVideoThumbnail(Context context, String videoPath, OnKeyValueResultCallbackListener call) {
                        // Runs for the picked video; the cover path, or "" on failure, goes back
                        // keyed by the video path.
                        call.onCallback(videoPath, firstFrame(context, videoPath));
                    }
                });
    }

    /** The first frame of the video saved as a JPEG in the cache, or "" when it can't be read. */
    private static String firstFrame(Context context, String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (PictureMimeType.isContent(videoPath)) {
                retriever.setDataSource(context, Uri.parse(videoPath));
            } else {
                retriever.setDataSource(videoPath);
            }
            // Asks for a frame at time 0; getFrameAtTime may return null when no frame can be
            // decoded there, which gives "".
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return "";
            }
            // The current time in the name keeps the covers of different picks apart in the cache
            // directory.
            File cover = new File(context.getCacheDir(), "video_cover_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(cover)) {
                // JPEG at quality 80 out of 100; try-with-resources closes the stream even if
                // compress throws.
                frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return cover.getAbsolutePath();
        } catch (Exception e) {
            Logger2.e(e.getMessage());
            return "";
        } finally {
            // release is wrapped because it can throw itself, and an exception from finally would
            // replace the value already being returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
                // already released
            }
        }
    }

    /** Shows the selector's pictures through Glide. */
    private static final ImageEngine IMAGES = new ImageEngine() {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            // Glide.with(context) ties each load to that context's lifecycle.
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
            // override makes Glide decode at most maxWidth by maxHeight, which keeps large
            // originals small in memory.
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
        }

        @Override
        public void loadAlbumCover(Context context, String url, ImageView imageView) {
            // Album covers and grid cells are center-cropped to fill their image view, while the
            // plain loads above keep Glide's default scaling.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void pauseRequests(Context context) {
            // Pause and resume act on all Glide requests for that context, not only the selector's
            // own.
            Glide.with(context).pauseRequests();
        }

        @Override
        public void resumeRequests(Context context) {
            Glide.with(context).resumeRequests();
        }
    };
}
