/*
 * Builds a multipart form from a scene, a type and two files, wraps it so that every write reports
 * progress, and sends it in the background with OkHttp. The answer is parsed with Gson as an
 * ActionResult, and each outcome is posted through one main-looper Handler, so onSuccess and
 * onFail run on the UI thread while onProgress runs on the thread writing the body.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.mm.michat.personal.entity.UpCoverBean;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Uploads a video with its cover picture to the app's server ("video/upload"), for a scene (the
 * list that it joins). While the files go out it reports the fraction sent; the answer comes on
 * the main thread: success with the server's data, or failure with its code and message (-1 when
 * the network failed).
 */
public class VideoUploadHelper {
    private static final Gson GSON = new Gson();
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    private final OkHttpClient http = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void uploadVideoWithCover(String scene, String type, File video, File cover, final UploadCallback<UpCoverBean> callback) {
        // Both files go as raw octet streams under their own file names, so the form's total
        // length can be known from the file sizes.
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("scene", scene)
                .addFormDataPart("type", type)
                .addFormDataPart("video", video.getName(), RequestBody.create(OCTET, video))
                .addFormDataPart("cover", cover.getName(), RequestBody.create(OCTET, cover))
                .build();
        Request request;
        // OkHttp's Request.Builder.url throws IllegalArgumentException on a base url it cannot
        // parse; that becomes a failure with code -1, and no request is sent.
        try {
            request = new Request.Builder().url(ApiClient.getBaseUrl() + "/video/upload")
                    .post(new ProgressBody(form, callback)).build();
        } catch (RuntimeException e) {
            fail(callback, -1, "no server address: " + ApiClient.getBaseUrl());
            return;
        }
        http.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                ActionResult result = null;
                try {
                    // The body is read whole and then closed in finally whatever happens; a body
                    // that Gson cannot read as an ActionResult leaves result null.
                    result = GSON.fromJson(response.body().string(), ActionResult.class);
                } catch (Exception ignored) {
                    // not the server's answer
                } finally {
                    response.close();
                }
                if (result == null) {
                    // With no parsable answer the code tells why: -2 when HTTP itself reported
                    // success, else the HTTP status, e.g. an HTML error page with status 502 fails
                    // with 502 and its reason phrase.
                    fail(callback, response.isSuccessful() ? -2 : response.code(), response.message());
                } else if (result.getCode() != 0) {
                    // A parsed answer with a nonzero code is the server refusing, and its own code
                    // and message go to onFail.
                    fail(callback, result.getCode(), result.getMessage());
                } else {
                    // The data is parsed on OkHttp's thread; if parsing yields null, onSuccess
                    // gets an empty UpCoverBean rather than null.
                    final UpCoverBean data = GSON.fromJson(result.getData(), UpCoverBean.class);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(data != null ? data : new UpCoverBean());
                        }
                    });
                }
            }
        });
    }

    /**
     * Every failure path comes through here, so onFail runs on the main thread whichever thread
     * found the failure.
     */
    private void fail(final UploadCallback<UpCoverBean> callback, final int code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(code, message);
            }
        });
    }

    /** The form as it is, counting the bytes written and reporting each step to the callback. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final UploadCallback<UpCoverBean> callback;

        ProgressBody(RequestBody body, UploadCallback<UpCoverBean> callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // This is the multipart total, or -1 when some part's length is unknown; the guard
            // below then skips progress rather than dividing by it.
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long sent;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Bytes are counted only after the real sink accepts them, so a write that
                    // throws is not reported; e.g. 250 of 1000 bytes reports 0.25.
                    super.write(source, byteCount);
                    sent += byteCount;
                    if (total > 0) {
                        callback.onProgress((float) sent / total, sent, total);
                    }
                }
            });
            body.writeTo(counting);
            // The Okio buffer holds bytes until flushed; without this the last bytes, and the
            // final progress step, would not reach the sink.
            counting.flush();
        }
    }
}
