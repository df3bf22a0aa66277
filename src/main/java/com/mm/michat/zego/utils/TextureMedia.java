/*
 * Plays one looping video URL on a TextureView through a MediaPlayer supplied by the caller. The
 * constructor registers this object as the view's surface listener and as the player's listeners,
 * then sets the data source and starts asynchronous preparation on a new thread. When preparation
 * ends, onPrepared jumps to a random second and starts playback on the surface created in
 * onSurfaceTextureAvailable. That surface is detached and released when the view's texture is
 * destroyed, and one playback error after a successful prepare restarts the player from the URL.
 */
package com.mm.michat.zego.utils;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;
import java.util.Random;

public class TextureMedia implements TextureView.SurfaceTextureListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    public TextureView textureView;
    public MediaPlayer mediaPlayer;
    /**
     * Built from the view's SurfaceTexture. It may still be null when onPrepared runs, and in that
     * case onSurfaceTextureAvailable attaches it once the texture exists.
     */
    public Surface surface;
    public String url;
    private boolean prepared;

    public TextureMedia(TextureView textureView, MediaPlayer mediaPlayer, String url) {
        this.textureView = textureView;
        this.mediaPlayer = mediaPlayer;
        this.url = url;
        create();
    }


    /**
     * Runs setDataSource and prepareAsync off the calling thread. Exceptions are only printed, so
     * a failure here leaves the player unprepared and onPrepared never runs.
     */
    public class PlayerVideoThread extends Thread {
        private PlayerVideoThread() {
        }

        @Override
        public void run() {
            try {
                TextureMedia.this.mediaPlayer.setDataSource(TextureMedia.this.url);
                TextureMedia.this.mediaPlayer.setVideoScalingMode(2);
                TextureMedia.this.mediaPlayer.prepareAsync();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void create() {
        this.textureView.setSurfaceTextureListener(this);
        this.mediaPlayer.setLooping(true);
        this.mediaPlayer.setOnErrorListener(this);
        this.mediaPlayer.setOnPreparedListener(this);
        this.mediaPlayer.setScreenOnWhilePlaying(true);
        this.mediaPlayer.setOnCompletionListener(this);
        this.mediaPlayer.setAudioStreamType(3);
        (new PlayerVideoThread()).start();
    }

    public void pause() {
        this.mediaPlayer.pause();
    }

    public void release() {
        try {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.stop();
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resets the player and prepares the same url again; playback resumes through onPrepared,
     * which seeks and starts.
     */
    public void restar() {
        try {
            this.mediaPlayer.stop();
            this.mediaPlayer.reset();
            this.mediaPlayer.setDataSource(this.url);
            this.mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks a random start second that leaves at least five seconds before the end when the video
     * is long enough. With a 30 s video, a draw of 27 leaves 3 s, so it becomes 25, and a 3 s
     * video always clamps to 0. A duration under one second makes nextInt(0) throw, which is
     * caught and leaves the position unchanged.
     */
    public void seekTo() {
        try {

            int videoDuation = this.mediaPlayer.getDuration() / 1000;
            Log.i("TextureMedia", "videoDuation = " + videoDuation);

            int rndint = (new Random()).nextInt(videoDuation);
            if (videoDuation - rndint < 5) {
                rndint = Math.max(0, videoDuation - 5);
            }

            Log.i("TextureMedia", "rndint = " + rndint);
            if (this.mediaPlayer != null) {
                this.mediaPlayer.seekTo(rndint * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setVolume(int volume) {
        this.mediaPlayer.setVolume((float) volume, (float) volume);
    }

    public void start() {
        this.mediaPlayer.start();
    }

    public void stop() {
        this.mediaPlayer.stop();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.surface = new Surface(surface);
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setSurface(this.surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setSurface(null);
        }
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        //播放视频过程代码
        prepared = true;
        // The seek comes before start so playback begins at the random position.
        seekTo();
        mp.setSurface(surface);
        mp.start();
    }

    /**
     * The prepared flag allows one restart per successful prepare, so an error during the restart
     * does not loop. Returning true marks the error as handled, so the completion listener is not
     * called for it.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (prepared) {
            prepared = false;
            restar();
        }
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.start();
    }
}
