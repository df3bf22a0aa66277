/*
 * Fetches one url with a shared OkHttp client on a new thread and writes the body to a file,
 * reporting progress, completion or failure through the callback. setSavePath must come before
 * start, since the thread reads the path first. Every report passes through deliver, which either
 * posts it to the main thread or runs it on the download thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one url to a file on a background thread, telling its callback the progress in
 * percent, the saved path when done, or the failure: the HTTP status, or -1 when the transfer
 * broke off. With onMainThread the callback runs on the main thread.
 */
public class FileDownloader {

    public interface Callback {
        void downloading(int progress);

        void downloadComplete(String path);

        void downloadFailed(int reason);
    }

    public interface DownloadListener extends Callback {
    }

    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final Callback callback;
    private final boolean onMainThread;
    private String savePath;

    public FileDownloader(String url, Callback callback, boolean onMainThread) {
        this.url = url;
        this.callback = callback;
        this.onMainThread = onMainThread;
    }

    public void setSavePath(String path) {
        savePath = path;
    }

    public void setTargetPath(String path) {
        setSavePath(path);
    }

    public void start() {
        new Thread(this::download, "FileDownloader").start();
    }

    private void download() {
        File file = new File(savePath);
        // Closing the response in try-with-resources frees the connection on every exit, including
        // the early return on a failed status.
        try (Response response = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                deliver(() -> callback.downloadFailed(response.code()));
                return;
            }
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            // This can be -1 when the server gives no length; then no progress is reported, only
            // completion.
            long total = response.body().contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // Multiplying in long avoids overflow: 50,000 of 200,000 bytes gives
                        // 5,000,000 / 200,000 = 25.
                        final int progress = (int) (done * 100 / total);
                        deliver(() -> callback.downloading(progress));
                    }
                }
            }
            deliver(() -> callback.downloadComplete(savePath));
        } catch (IOException e) {
            // Any IOException, whether from the network or from the file write, reports -1 rather
            // than an HTTP status.
            deliver(() -> callback.downloadFailed(-1));
        }
    }

    private void deliver(Runnable call) {
        if (onMainThread) {
            // Handler posts run in order, so progress reports arrive before completion.
            MAIN.post(call);
        } else {
            call.run();
        }
    }
}
