// Stand-in for FaceUnity's beauty renderer (Nama), which no package registry here serves and
// whose face tracking and filters are native code. It applies no effect: every frame comes out
// as it went in, and the camera and orientation settings change nothing.
package com.faceunity.nama;

import android.content.Context;

/**
 * The one beauty renderer of the app; it hands each frame back untouched.
 */
public class FURenderer {
    private static FURenderer instance;

    private FURenderer() {
    }

    public static synchronized FURenderer getInstance(Context context) {
        if (instance == null) {
            instance = new FURenderer();
        }
        return instance;
    }

    public void setUserScene(String userScene) {
    }

    public void setmInputTextureType(int inputTextureType) {
    }

    public void setmCameraFacing(int cameraFacing) {
    }

    public void setmInputImageOrientation(int inputImageOrientation) {
    }

    public void onSurfaceCreated(String scene) {
    }

    public void onSurfaceDestroyed() {
    }

    public void onCameraChanged(int cameraFacing, int cameraOrientation) {
    }

    public void onDeviceOrientationChanged(int deviceOrientation) {
    }

    /**
     * Renders the texture's frame; with no effect applied, the result is the same texture.
     */
    public int onDrawFrameSingleInput(int textureId, int width, int height) {
        return textureId;
    }

    /**
     * Renders an image buffer into a texture; no texture is made here, so the result is 0, the
     * id of no texture.
     */
    public int onDrawFrameSingleInput(byte[] image, int width, int height, int format) {
        return 0;
    }
}
