// Stand-in for the SVGA animation player (com.opensource.svgaplayer), which no package registry
// here serves. Decoding SVGA movies needs the player's own renderer, so this parser decodes none:
// every request reports an error to its listener, as a movie that can't be read does.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * Reads SVGA movies from a stream, a URL or the assets and hands the result to a LoadListener on
 * the main thread. The stand-in reads none, so each request ends in onError.
 */
public class SvgaParser {

    /**
     * Told once per request: the decoded movie, or that it could not be read.
     */
    public interface LoadListener {
        void onComplete(SvgaEntity videoItem);

        void onError();
    }

    /**
     * Told of the audio files a movie plays.
     */
    public interface PlayListener {
        void onPlay(List<? extends File> files);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SvgaParser(Context context) {
    }

    public void parse(InputStream inputStream, String cacheKey, LoadListener listener, boolean closeInputStream,
                      PlayListener playListener, String alias) {
        if (closeInputStream) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
                // The stream is not read, so a failing close changes nothing.
            }
        }
        reportError(listener);
    }

    public void parseUrl(URL url, LoadListener listener, PlayListener playListener) {
        reportError(listener);
    }

    public void parseAsset(String name, LoadListener listener, PlayListener playListener) {
        reportError(listener);
    }

    private void reportError(final LoadListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError();
            }
        });
    }
}
