// Stand-in for FaceUnity's camera renderer module, which no package registry here serves: the
// listener that BeautyCameraRenderer reports its surface and camera events to.
package com.faceunity.nama.customrenderer;

/**
 * Told of the render surface's life and of each camera frame, which it may render into a
 * texture whose id it returns.
 */
public interface OnRendererStatusListener {

    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    int onDrawFrame(byte[] cameraNv21Byte, int cameraTexture, int cameraWidth, int cameraHeight, int orientation,
                    float[] mvpMatrix, float[] masks, long timeStamp);

    void onSurfaceDestroy();

    void onCameraChanged(int cameraFacing, int cameraOrientation);
}
