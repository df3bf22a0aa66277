// Stand-in for FaceUnity's camera helper module, which no package registry here serves: the
// lookup of a camera's sensor orientation.
package com.faceunity.nama.utils;

import android.hardware.Camera;

/**
 * Camera helpers.
 */
public class CameraUtils {

    private CameraUtils() {
    }

    /**
     * The sensor orientation in degrees of the first camera with the given facing, or 0 when the
     * device has none.
     */
    public static int getCameraOrientation(int cameraFacing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraFacing) {
                return info.orientation;
            }
        }
        return 0;
    }
}
